/*
 * Backs a grid of KeyValueBean options, drawing each as a text tile from job_type_child_item.
 * getView reuses convertView when the grid supplies one and restyles the tile on every call, so a
 * recycled tile takes the look of its new item. A checked item gets the green rounded border and
 * green text; an unchecked one gets the grey search-shape style.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.obvavio.expandtab.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

class MyGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    List<KeyValueBean> strings1 = new ArrayList<>();

    public MyGridViewAdapter(Context context, List<KeyValueBean> strings1) {
        this.context = context;
        this.strings1 = strings1;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows zero tiles instead of throwing.
        return strings1 != null ? strings1.size() : 0;
    }

    @Override
    public KeyValueBean getItem(int position) {
        return strings1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.job_type_child_item, null);
        }


        KeyValueBean item = strings1.get(position);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_title);
        // Both branches set background and text colour, so a reused tile never keeps the other
        // state's style.
        if (item.isCheck()) {
            tv.setBackground(context.getResources().getDrawable(R.drawable.bg_border_round_green));
            tv.setTextColor(context.getResources().getColor(R.color.color_1AC97A));
        } else {
            tv.setBackground(context.getResources().getDrawable(R.drawable.shape_search));
            tv.setTextColor(context.getResources().getColor(R.color.color_D1D1D1));
        }
        tv.setText(item.getValue());
        return convertView;


    }

}
