/*
 * Part of the RongCloud IMKit stand-in (no registry serves the IM SDK): the list view, built in
 * code, that ConversationListFragment and SubConversationListFragment show the conversations of
 * this run in. A conversation shows its target's name (from RongIM's user info), else its title,
 * else the target id. Tapping it opens the conversation again.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

class ConversationRows extends BaseAdapter {

    /** One row: a conversation, or (conversation null) all conversations of an aggregated type. */
    static class Row {
        final Conversation conversation;
        final Conversation.ConversationType aggregatedType;
        final int count;

        Row(Conversation conversation, Conversation.ConversationType aggregatedType, int count) {
            this.conversation = conversation;
            this.aggregatedType = aggregatedType;
            this.count = count;
        }
    }

    interface OnRowClickListener {
        void onRowClick(Row row);
    }

    private final Context mContext;
    private final List<Row> mRows = new ArrayList<>();

    ConversationRows(Context context) {
        mContext = context;
    }

    /** A FrameLayout holding the list and the text shown while it is empty. */
    View createView(final OnRowClickListener listener) {
        FrameLayout frame = new FrameLayout(mContext);
        ListView listView = new ListView(mContext);
        TextView empty = new TextView(mContext);
        empty.setText("暂无会话");
        empty.setTextColor(0xff999999);
        empty.setGravity(Gravity.CENTER);
        frame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setEmptyView(empty);
        listView.setAdapter(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onRowClick(mRows.get(position));
            }
        });
        return frame;
    }

    void setRows(List<Row> rows) {
        mRows.clear();
        mRows.addAll(rows);
        notifyDataSetChanged();
    }

    static Conversation.ConversationType typeNamed(String name) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    static String displayName(Conversation conversation) {
        UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        if (!TextUtils.isEmpty(conversation.getConversationTitle())) {
            return conversation.getConversationTitle();
        }
        return conversation.getTargetId();
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Row getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(0xff333333);
            textView.setTextSize(16);
        }
        Row row = mRows.get(position);
        if (row.conversation != null) {
            textView.setText(displayName(row.conversation));
        } else {
            textView.setText(row.aggregatedType.getName() + " (" + row.count + ")");
        }
        return textView;
    }
}
