/*
 * Shows city groups as rows, each with a header and a nested three-column grid of cities handled
 * by CityAdapter. Picking a city in any grid sends the broadcasts "refresh_location" and
 * "refresh_data" through the context, and whatever receivers listen for them do the actual
 * refresh. A name-to-position map is rebuilt whenever the list is set, and getPositionByLetter
 * uses it to jump to an entry.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AllCitysData;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCityAdapter extends RecyclerView.Adapter {
    /**
     * Static so the static ViewHolder can build its GridLayoutManager; it is shared by every
     * instance and holds the context of the adapter constructed last.
     */
    private static Context context;
    private View view;
    private List<AllCitysData> listData;
    private Map<String, Integer> mapLetter = new HashMap<>();

    public AllCityAdapter(Context context, List<AllCitysData> list) {
        this.context = context;
        listData = list;
        updateLetters(listData);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout params are not resolved against the
        // RecyclerView.
        view = inflater(R.layout.item_city);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header shows the item's key, but only when the item's name is non-empty.
        if (!TextUtils.isEmpty(listData.get(position).getName())) {
            ((ViewHolder) holder).tvName.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvName.setText(listData.get(position).getKey());
        } else {
            ((ViewHolder) holder).tvName.setVisibility(View.GONE);

        }

        if (listData.get(position).getName() != null && listData.size() > 0) {
            ((ViewHolder) holder).rv.setVisibility(View.VISIBLE);
            // A new CityAdapter and a new listener are made on every bind, and the adapter is
            // given the whole list, not just this row's entry.
            CityAdapter adapter = new CityAdapter(context, listData);
            ((ViewHolder) holder).rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The two broadcasts go out in this order, and the grid position of the tapped
                    // city is not passed on.
                    context.sendBroadcast(new Intent("refresh_location"));
                    context.sendBroadcast(new Intent("refresh_data"));
                }
            });
        } else {
            ((ViewHolder) holder).rv.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public View inflater(@LayoutRes int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }

    public void setListData(List<AllCitysData> listData) {
        this.listData = listData;
        updateLetters(listData);
    }

    /**
     * Iterating from the end means the smallest index wins for repeated names: names [X, Y, X]
     * give X→0 and Y→1.
     */
    public void updateLetters(List<AllCitysData> list) {
        mapLetter = new HashMap<>();
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                mapLetter.put(list.get(i).getName(), i);
            }
        }
    }

    /**
     * Before looking up, it reloads the map from listData walking forward, so for repeated names
     * the largest index now wins; a name not present returns -1.
     */
    public int getPositionByLetter(String latter) {
        if (listData != null) {
            for (int i = 0; i < listData.size(); i++) {
                mapLetter.put(listData.get(i).getName(), i);
            }
        }
        if (mapLetter.containsKey(latter)) {
            return mapLetter.get(latter);
        }
        return -1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private XRecyclerView rv;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvHeader);
            rv = itemView.findViewById(R.id.gv_city);
            // The grid has three columns and runs vertically, and loading more and pull-to-refresh
            // are turned off so the nested grid acts as a plain list.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            manager.setOrientation(RecyclerView.VERTICAL);
            rv.setLayoutManager(manager);
            rv.setLoadingMoreEnabled(false);
            rv.setPullRefreshEnabled(false);
        }
    }
}
