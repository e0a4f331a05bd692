/*
 * Fills estate cells with a name and an address from a VillageData list. A view is reused when one
 * is offered. The two text views are looked up on each call because no holder is kept.
 * VillageAdpater builds on this getView to add taps.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.VillageData;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * Estates as grid cells: name and address.
 */
public class VillageAdapter extends BaseAdapter {

    private Context mContext;
    private List<VillageData> mList;

    public VillageAdapter(Context context, List<VillageData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VillageData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell is inflated only when the list offers no view to reuse. Otherwise the old view
        // is filled again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_village, parent, false);
        }
        VillageData data = mList.get(position);
        // Both texts are set on every call, so a recycled cell shows only the current estate's
        // fields.
        TextManager.setText((TextView) convertView.findViewById(R.id.tv_title), data.getArea_title());
        TextManager.setText((TextView) convertView.findViewById(R.id.tv_address), data.getAddress());
        return convertView;
    }
}
