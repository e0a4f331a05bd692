/*
 * Fills list or grid cells from VillageText items: the title as the figure, the data as the label,
 * and an icon resource at the label's left. A cell view is inflated only when there is none to
 * reuse. Ids are the positions themselves.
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
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * Score cells: the figure (title) over its label (data), the label led by its icon.
 */
public class ScoreTextAdapter extends BaseAdapter {

    private Context mContext;
    private List<VillageText> mList;

    public ScoreTextAdapter(Context context, List<VillageText> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is filled again below, so every field and the icon must be set on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_score_text, parent, false);
        }
        VillageText item = mList.get(position);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        TextView tvData = convertView.findViewById(R.id.tv_data);
        TextManager.setText(tvTitle, item.getTitle());
        TextManager.setText(tvData, item.getData());
        // The left slot takes the item's drawable resource id and the other three get 0, which
        // means no drawable. Because the icon is set on every call, a reused cell never keeps the
        // previous item's icon.
        tvData.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable_left(), 0, 0, 0);
        return convertView;
    }
}
