/*
 * Stand-in for the RongCloud IMKit class io.rong.imkit.fragment.SubConversationListFragment (no
 * registry serves the IM SDK): an androidx Fragment listing the conversations of one type started
 * in this run (the folded ones of the conversation list). The type comes from the "type" query
 * parameter of the URI given to setUri, else of the URI the host activity was opened with.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends Fragment {

    private Uri mUri;
    private ConversationRows mRows;

    public void setUri(Uri uri) {
        mUri = uri;
        refresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRows = new ConversationRows(inflater.getContext());
        View view = mRows.createView(new ConversationRows.OnRowClickListener() {
            @Override
            public void onRowClick(ConversationRows.Row row) {
                RongIM.getInstance().startConversation(getActivity(), row.conversation.getConversationType(),
                        row.conversation.getTargetId(), row.conversation.getConversationTitle());
            }
        });
        refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private Conversation.ConversationType shownType() {
        String name = mUri == null ? null : mUri.getQueryParameter("type");
        if (name == null && getActivity() != null && getActivity().getIntent().getData() != null) {
            name = getActivity().getIntent().getData().getQueryParameter("type");
        }
        return name == null ? null : ConversationRows.typeNamed(name);
    }

    private void refresh() {
        if (mRows == null || mUri == null) {
            return;
        }
        Conversation.ConversationType type = shownType();
        List<ConversationRows.Row> rows = new ArrayList<>();
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            if (conversation.getConversationType() == type) {
                rows.add(new ConversationRows.Row(conversation, null, 1));
            }
        }
        mRows.setRows(rows);
    }
}
