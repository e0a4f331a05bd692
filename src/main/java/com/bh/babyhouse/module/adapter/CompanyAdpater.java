/*
 * BaseAdapter that lists CompanyData rows with name and address. Taps go to an optional
 * OnItemClickListener that getView sets on each row view.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CompanyData;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * Brokerage companies found by the search: name and address. Tapping a row reports its index in
 * the list.
 */
public class CompanyAdpater extends BaseAdapter {

    private Context mContext;
    private List<CompanyData> mList;
    private OnItemClickListener mListener;

    public CompanyAdpater(Context context, List<CompanyData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CompanyData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so ids change as the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company, parent, false);
        }
        CompanyData data = mList.get(position);
        // Views are looked up on every call, since no holder is cached on the row.
        TextManager.setText((TextView) convertView.findViewById(R.id.tv_title), data.getCompany_name());
        TextManager.setText((TextView) convertView.findViewById(R.id.tv_address), data.getAddress());
        // A new listener is created on each getView call and captures that call's position. If
        // mListener is null, the tap does nothing.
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
     * Only the most recently set listener receives taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
