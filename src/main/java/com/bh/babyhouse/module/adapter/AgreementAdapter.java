/*
 * BaseAdapter that fills one item_agreement row per AgreementData with its name, for a list-style
 * view. The list is held by reference, so the host notifies this adapter after changing it.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgreementData;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * Agreement names, one per row. The host list view handles the taps.
 */
public class AgreementAdapter extends BaseAdapter {

    private Context mContext;
    private List<AgreementData> mList;

    public AgreementAdapter(Context context, List<AgreementData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AgreementData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so ids move whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view to reuse. The title view is
        // looked up again on every call because no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agreement, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        TextManager.setText(tvTitle, mList.get(position).getName());
        return convertView;
    }
}
