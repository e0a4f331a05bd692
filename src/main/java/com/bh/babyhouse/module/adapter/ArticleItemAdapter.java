/*
 * Feeds a ListView-style widget from a list of Abs items, showing each item's pic as a rounded
 * cover and opening its link in the HTML screen when the row is tapped. The holder is kept as the
 * view's tag, so recycled rows reuse the cover view already looked up.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.Abs;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class ArticleItemAdapter extends BaseAdapter {
    private List<Abs> valueList = new ArrayList<>();
    private Context context;
    private OnItemClickListener mListener;

    public ArticleItemAdapter(Context context, List<Abs> list) {
        this.context = context;
        valueList = list;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<Abs> getValueList() {
        return valueList;
    }

    public void setValueList(List<Abs> valueList) {
        this.valueList = valueList;
    }

    /**
     * Appends into the list object this adapter holds, which is the caller's own list. The adapter
     * does not refresh itself, so notifyDataSetChanged must follow.
     */
    public void addValueList(List<Abs> valueList) {
        this.valueList.addAll(valueList);
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, and passed to ScreenAdapterTools only when a new row is
            // made.
            convertView = LayoutInflater.from(context).inflate(R.layout.article_item, null, false);
            ScreenAdapterTools.getInstance().loadView(convertView);
            holder.cover = convertView.findViewById(R.id.cover);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Abs item=valueList.get(position);
        // The pic value is handed to ImageHelper as stored, without BaseApi building an address
        // from it.
        ImageHelper.getInstance().display(holder.cover,item.getPic());
  // Each call replaces the old listener with a new one, so a recycled row opens the link of its
  // current item.
  convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().goHtml(item.getLink());
            }
        });
        // Set on every call; for new rows this is what lets the getTag path above work when the
        // row is reused.
        convertView.setTag(holder);
        return convertView;
    }

    class ViewHolder {
        CustomRoundAngleImageView cover;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
