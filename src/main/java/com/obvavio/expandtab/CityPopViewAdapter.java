/*
 * Adapts a private copy of a CityValueBean list to rows of the pop-up list layout, showing each
 * bean's title. selectedPosition, which starts at -1 for no row, picks the background and text
 * colour of each row. A row click stores its position, redraws all rows and then calls the
 * listener. setList and clear both reset the selection.
 */
package com.obvavio.expandtab;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the region pop-up: a list of CityValueBean titles. The clicked row becomes the
 * selected one (selected background) and is reported to the OnItemClickListener.
 */
public class CityPopViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<CityValueBean> mList = new ArrayList<>();
    /**
     * -1 means no row is highlighted; it is reset whenever the list changes, so a stale position
     * never points into new data.
     */
    private int selectedPosition = -1;
    private int textSize;
    private int selectedResId;
    private int normalResId;
    private OnItemClickListener mListener;

    public CityPopViewAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<CityValueBean> list) {
        mList.clear();
        // Copies the elements so later changes to the caller's list do not reach the adapter.
        mList.addAll(list);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Text size of the rows, in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Backgrounds of the selected row and of the other rows.
     */
    public void setSelectorResId(int selectedResId, int normalResId) {
        this.selectedResId = selectedResId;
        this.normalResId = normalResId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.widget_pop_list_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.widget_pop_item_text);
        tv.setText(mList.get(position).getTitle());
        // Zero, the default, keeps the size from the row layout.
        if (textSize > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        int background = position == selectedPosition ? selectedResId : normalResId;
        // A resource id of 0 means no selector was set, so the row keeps the background it already
        // has.
        if (background != 0) {
            convertView.setBackgroundResource(background);
        }
        tv.setTextColor(mContext.getResources().getColor(position == selectedPosition
                ? R.color.widget_pop_item_selected_text : R.color.widget_pop_item_text));
        // The listener is bound again on each getView because a recycled row may now show a
        // different position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking row 1 of A, B, C sets selectedPosition to 1, and notifyDataSetChanged
                // redraws B as selected and A, C as normal before the listener runs.
                selectedPosition = position;
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemClick(CityPopViewAdapter.this, position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(CityPopViewAdapter adapter, int position);
    }
}
