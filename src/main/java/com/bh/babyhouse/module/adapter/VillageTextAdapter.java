/*
 * Fills label and value cells from VillageText items. The item's data goes to tv_data and its
 * title goes to tv_title. Every cell gets a click that passes its position to the listener, if one
 * is set. A view is inflated only when none is offered for reuse.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.VillageText;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * Label/value cells of the detail screens: the label (data) and its value (title). Tapping a cell
 * reports its index in the list.
 */
public class VillageTextAdapter extends BaseAdapter {

    private Context mContext;
    private List<VillageText> mList;
    private OnItemClickListener mListener;

    public VillageTextAdapter(Context context, List<VillageText> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VillageText getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_village_text, parent, false);
        }
        VillageText item = mList.get(position);
        TextView tvData = convertView.findViewById(R.id.tv_data);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        // Note the crossing: data is shown as the label and title as the value, which is the
        // opposite of ScoreTextAdapter, where title is the main figure.
        TextManager.setText(tvData, item.getData());
        TextManager.setText(tvTitle, item.getTitle());
        // The listener is set again on each call, so a reused view reports the position it is now
        // showing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * The listener is read when a tap happens, so setting it after the cells are shown still
     * works.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
