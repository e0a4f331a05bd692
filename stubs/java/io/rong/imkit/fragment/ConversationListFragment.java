/*
 * Stand-in for the RongCloud IMKit class io.rong.imkit.fragment.ConversationListFragment (no
 * registry serves the IM SDK): an androidx Fragment listing the conversations started in this run
 * (there is no IM cloud to load older ones from). setUri takes the kit's list URI: its query names
 * the conversation types shown, "true" for a type whose conversations are folded into one row.
 * Tapping a conversation opens it again; tapping a folded row opens
 * rong://<package>/subconversationlist?type=<type name> (the app's SubConversationListActivtiy,
 * which needs a matching intent filter).
 */
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {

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
                if (row.conversation != null) {
                    RongIM.getInstance().startConversation(getActivity(), row.conversation.getConversationType(),
                            row.conversation.getTargetId(), row.conversation.getConversationTitle());
                } else {
                    Uri uri = Uri.parse("rong://" + requireActivity().getApplicationInfo().packageName).buildUpon()
                            .appendPath("subconversationlist")
                            .appendQueryParameter("type", row.aggregatedType.getName())
                            .build();
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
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

    private void refresh() {
        if (mRows == null || mUri == null) {
            return;
        }
        List<ConversationRows.Row> rows = new ArrayList<>();
        Map<Conversation.ConversationType, List<Conversation>> folded = new LinkedHashMap<>();
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            String shown = mUri.getQueryParameter(conversation.getConversationType().getName());
            if (shown == null) {
                continue;
            }
            if (Boolean.parseBoolean(shown)) {
                List<Conversation> ofType = folded.get(conversation.getConversationType());
                if (ofType == null) {
                    ofType = new ArrayList<>();
                    folded.put(conversation.getConversationType(), ofType);
                    rows.add(new ConversationRows.Row(null, conversation.getConversationType(), 0));
                }
                ofType.add(conversation);
            } else {
                rows.add(new ConversationRows.Row(conversation, null, 1));
            }
        }
        for (int i = 0; i < rows.size(); i++) {
            ConversationRows.Row row = rows.get(i);
            if (row.conversation == null) {
                rows.set(i, new ConversationRows.Row(null, row.aggregatedType, folded.get(row.aggregatedType).size()));
            }
        }
        mRows.setRows(rows);
    }
}
