/*
 * Shows a list of KeyValueBean values in one ListView and tracks the chosen row by its value
 * string, not by position. A row click records the value, redraws the list, closes the pop-up of
 * the ExpandPopTabView passed in, puts the value on that view's last opened tab and then passes
 * key and value to the listener. setCallBackAndData must run before the list has rows, and
 * setDefaultSelectByValue can preset the highlight.
 */
package com.obvavio.expandtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-list pop-up content for ExpandPopTabView. Picking a row highlights it, closes the
 * pop-up, shows the row's value on the tab and reports (key, value).
 */
public class PopOneListView extends LinearLayout {
    private ListView listView;
    private final List<KeyValueBean> mList = new ArrayList<>();
    /**
     * Matching by value means every row whose value equals it is highlighted, and a row with a
     * null value never is.
     */
    private String selectedValue;
    private ExpandPopTabView mExpandPopTabView;
    private OnSelectListener mListener;
    private final BaseAdapter mAdapter = new BaseAdapter() {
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
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.widget_pop_list_item, parent, false);
            }
            final KeyValueBean bean = mList.get(position);
            TextView tv = (TextView) convertView.findViewById(R.id.widget_pop_item_text);
            tv.setText(bean.getValue());
            boolean selected = bean.getValue() != null && bean.getValue().equals(selectedValue);
            tv.setTextColor(getResources().getColor(selected
                    ? R.color.widget_pop_item_selected_text : R.color.widget_pop_item_text));
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedValue = bean.getValue();
                    notifyDataSetChanged();
                    if (mExpandPopTabView != null) {
                        // The row is clicked while the pop-up is open, so onExpandPopView closes
                        // it; it is called before setToggleButtonText, which then changes the text
                        // of the tab that was open.
                        mExpandPopTabView.onExpandPopView();
                        mExpandPopTabView.setToggleButtonText(bean.getValue());
                    }
                    if (mListener != null) {
                        mListener.getValue(bean.getKey(), bean.getValue());
                    }
                }
            });
            return convertView;
        }
    };

    public PopOneListView(Context context) {
        super(context);
        init(context);
    }

    public PopOneListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_pop_one_list, this, true);
        listView = (ListView) findViewById(R.id.widget_pop_one_list);
        listView.setAdapter(mAdapter);
    }

    /**
     * Highlights the row whose value equals the given text.
     */
    public void setDefaultSelectByValue(String value) {
        // A value that no row holds, or null, leaves every row unhighlighted.
        selectedValue = value;
        mAdapter.notifyDataSetChanged();
    }

    public void setCallBackAndData(List<KeyValueBean> list, ExpandPopTabView expandPopTabView, OnSelectListener listener) {
        mList.clear();
        // Copies the elements into the view's own list; the pop-up view and listener may each be
        // null, and each step that uses them is then skipped.
        mList.addAll(list);
        mExpandPopTabView = expandPopTabView;
        mListener = listener;
        mAdapter.notifyDataSetChanged();
    }

    public interface OnSelectListener {
        void getValue(String key, String value);
    }
}
