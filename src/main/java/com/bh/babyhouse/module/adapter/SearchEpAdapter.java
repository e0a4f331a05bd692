/*
 * Feeds a DropDownEpAdapter filter panel. Each SearchTypeData becomes a group header, and its
 * KeyValueBean options fill a single grid child. The check state lives in the option beans
 * themselves. Grid taps, setSelectedPosition and getShowKey all read or write those same beans, so
 * whoever supplies the list sees the changes directly. refreshData must get the ExpandableListView
 * so that it can expand every group after the data changes.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.SearchTypeData;
import com.bh.babyhouse.utils.TextManager;
import com.obvavio.expandtab.DropDownEpAdapter;
import com.obvavio.expandtab.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter panel: each group is a filter title with a single child, a grid of its options. Tapping
 * an option toggles its check mark and reports (group, option index).
 */
public class SearchEpAdapter extends DropDownEpAdapter {

    private Context mContext;
    /**
     * Starting with an empty list keeps the counts at zero before setItems. setItems may still
     * pass null, which getGroupCount treats as zero groups.
     */
    private List<SearchTypeData> mItems = new ArrayList<>();
    private OnChildClickListener mListener;

    public SearchEpAdapter(Context context) {
        this.mContext = context;
    }

    public void setItems(List<SearchTypeData> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Shows the given groups again in the list, every group expanded.
     */
    public void refreshData(ExpandableListView listView, List<SearchTypeData> items) {
        this.mItems = items;
        // The list is told about the change first, so the loop below counts the new groups when it
        // expands them.
        notifyDataSetChanged();
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.mListener = listener;
    }

    public interface OnChildClickListener {
        void onChildClick(View v, int groupPosition, int childPosition);
    }

    @Override
    public List<?> getItems() {
        return mItems;
    }

    /**
     * The value of the option with the given key in the group, or "" when there is none.
     */
    @Override
    public String getShowKey(int groupPos, String key) {
        // This is a linear scan of the group's options, and the first key that matches wins. For
        // example, with options (k1, v1) and (k2, v2), key "k2" returns "v2" and key "k3" returns
        // "".
        for (KeyValueBean bean : mItems.get(groupPos).getBeanList()) {
            if (bean.getKey().equals(key)) {
                return bean.getValue();
            }
        }
        return "";
    }

    /**
     * Checks option childPos of group grppos.
     */
    @Override
    public void setSelectedPosition(int grppos, int childPos) {
        // This only sets a check and never clears the others, so options checked earlier stay
        // checked.
        mItems.get(grppos).getBeanList().get(childPos).setCheck(true);
        notifyDataSetChanged();
    }

    /**
     * Checked options take their look from the option grid, so no colour is kept here.
     */
    @Override
    public void setSelectColor(int pos) {
    }

    @Override
    public int getGroupCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Each group has one child: the grid of all its options.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // The ExpandableListView child index is therefore always 0. The real option index comes
        // from the grid.
        return 1;
    }

    @Override
    public SearchTypeData getGroup(int groupPosition) {
        return mItems.get(groupPosition);
    }

    @Override
    public List<KeyValueBean> getChild(int groupPosition, int childPosition) {
        return mItems.get(groupPosition).getBeanList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This is always 0, because each group has only one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_ep_group, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        TextManager.setText(tvTitle, mItems.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_ep_child, parent, false);
        }
        GridView gv = convertView.findViewById(R.id.gv);
        final List<KeyValueBean> options = mItems.get(groupPosition).getBeanList();
        // A new grid adapter is made on every bind, over the group's own option list. That is why
        // a toggle in the grid changes the beans held in mItems.
        final MyGridViewAdapter gridAdapter = new MyGridViewAdapter(mContext, options);
        gv.setAdapter(gridAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each tap flips the option: a first tap checks an unchecked option, and a second
                // tap clears it. Other options in the grid are left as they are.
                options.get(position).setCheck(!options.get(position).isCheck());
                gridAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    // The third argument is the grid index of the option, not the
                    // ExpandableListView child index.
                    mListener.onChildClick(view, groupPosition, position);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
