/*
 * BaseAdapter over ClientData for a list view, where each row shows an avatar, name, phone and
 * sex. Each row's views are cached in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.ClientData;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * The clients of a report to choose from: avatar, name, phone and sex. The host list view handles
 * the taps.
 */
public class ClientListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClientData> mList;

    public ClientListAdapter(Context context, List<ClientData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ClientData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_client_list, parent, false);
            holder = new ViewHolder();
            holder.userHeader = convertView.findViewById(R.id.user_header);
            holder.userName = convertView.findViewById(R.id.user_name);
            holder.tvPhone = convertView.findViewById(R.id.tv_phone);
            holder.tvSex = convertView.findViewById(R.id.tv_sex);
            // Storing the holder as the tag lets the else branch recover it from a recycled view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClientData data = mList.get(position);
        TextManager.setText(holder.userName, data.getCliente_name());
        TextManager.setText(holder.tvPhone, data.getCliente_phone());
        // Sex is shown through TextManager.setTextSex rather than the plain setText used for name
        // and phone.
        TextManager.setTextSex(holder.tvSex, data.getSex());
        // The avatar path goes through BaseApi.getImageService, and the avatar is requested again
        // on every call, including for recycled rows.
        ImageHelper.getInstance().displayAvatar(holder.userHeader, BaseApi.getImageService(data.getAvatars()));
        return convertView;
    }

    /**
     * It is static because it needs nothing from the adapter.
     */
    static class ViewHolder {
        ImageView userHeader;
        TextView userName;
        TextView tvPhone;
        TextView tvSex;
    }
}
