package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.IconItemData;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * Icon cells (icon over title) of the home page function grid. Tapping a cell reports its index in
 * the list.
 */
public class IconItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<IconItemData> mList;
    private OnItemClickListener mListener;

    public IconItemAdapter(Context context, List<IconItemData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IconItemData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_icon, parent, false);
        }
        IconItemData item = mList.get(position);
        ImageView img = convertView.findViewById(R.id.img);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        img.setImageResource(item.getRes());
        TextManager.setText(tvTitle, item.getTitle());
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
     * 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 监听器接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
