/*
 * Backs an alphabetical city list for an AdapterView: each row shows a city name and, when it
 * begins a new key group, a header with that key. A key-to-position map is rebuilt whenever the
 * data changes, including on notifyDataSetChanged, so getPositionByLetter can jump to the first
 * row of a group. Row taps go only to the registered OnItemClickListener, together with the row
 * position.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AllCitysData;
import com.bh.babyhouse.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitysAdapter extends BaseAdapter {
    /**
     * Each CitysAdapter keeps its own listener, set by setOnItemClickListener.
     */
    private OnItemClickListener mListener;
    private List<AllCitysData> listData = new ArrayList<>();
    private Map<String, Integer> mapLetter;
    private static Map<Integer, Boolean> checks = new HashMap<>();
    private Context context;


    public CitysAdapter(Context context, List<AllCitysData> list) {
        this.context = context;
        listData = list;
        updateLetters(list);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public AllCitysData getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AllCitysData contact = listData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater(R.layout.city_item);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(contact.getName());
        // A header is hidden only when this row's key and the previous row's key are both
        // non-empty and equal; keys [A, A, B] show headers on rows 0 and 2.
        if (position > 0 && position <= listData.size() - 1) {
            AllCitysData contact1 = listData.get(position - 1);
            if (!TextUtils.isEmpty(contact.getKey()) && !TextUtils.isEmpty(contact1.getKey()) && contact.getKey().equals(contact1.getKey())) {
                holder.llHeader.setVisibility(View.GONE);
            } else {
                holder.llHeader.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(contact.getKey());
            }
        } else if (position == 0) {
            // Row 0 has no previous row, so it always starts a group.
            holder.llHeader.setVisibility(View.VISIBLE);
            holder.tvHeader.setText(contact.getKey());
        }
        // Each bind attaches a new listener that captures this call's position, so reused rows
        // report their current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    public View inflater(@LayoutRes int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }

    public List<AllCitysData> getListData() {
        return listData;
    }

    public void setListData(List<AllCitysData> listData) {
        this.listData = listData;
        updateLetters(listData);
    }

    public void addListData(List<AllCitysData> listData) {
        // Appends into the held list, which is the caller's object, then rebuilds the map; the
        // view still needs notifyDataSetChanged to show the new rows.
        this.listData.addAll(listData);
        updateLetters(this.listData);
    }


    @Override
    public void notifyDataSetChanged() {
        // Rebuilding the map first keeps getPositionByLetter in step with the data shown after the
        // refresh.
        updateLetters(listData);
        super.notifyDataSetChanged();
    }

    /**
     * 获取一个数据集合，然后获取所有的首字母建立起和position的对应关系
     */
    public void updateLetters(List<AllCitysData> list) {
        mapLetter = new HashMap<String, Integer>();
        if (list != null) {
            // Walking backwards leaves the lowest index for each key: keys [A, A, B] map A→0 and
            // B→2, the rows that carry headers.
            for (int i = list.size() - 1; i >= 0; i--) {
                AllCitysData c = list.get(i);
                mapLetter.put(c.getKey(), i);
            }
        }

    }

    /**
     * 通过一个字母 获取表示的position
     *
     * @param latter A ，B，C ，D
     */
    public int getPositionByLetter(String latter) {
        // Keys not in the map, including any letter with no cities, give -1.
        if (mapLetter.containsKey(latter)) {
            return mapLetter.get(latter);
        }

        return -1;
    }

    public static class ViewHolder {
        TextView tvName;
        LinearLayout llHeader;
        TextView tvHeader;
        private View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            tvName = findView(R.id.tvName);
            llHeader = findView(R.id.llHeader);
            tvHeader = findView(R.id.tvHeader);
        }

        /**
         * Generic so each field is assigned without a cast.
         */
        private <T extends View> T findView(@IdRes int id) {

            return itemView.findViewById(id);
        }


    }

    //监听回调
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
