package com.bh.babyhouse.module.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.base.CommonActivity;

import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.model.Conversation;

public class SubConversationListActivtiy extends CommonActivity {

    private String uid;
    private String targetId;
    private String title;
    private Conversation.ConversationType conversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_conversation_list_activtiy);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The user id is read from preferences with "" as the default when none is stored.
        uid = PreferencesHelper.find("userId", "");
        Intent intent = getIntent();
        // getData() must return a Uri, because the following lines call getQueryParameter on it
        // without a null check.
        Uri cover = intent.getData();
        targetId = cover.getQueryParameter("targetId");
        title = cover.getQueryParameter("title");
        getTitleDelegate().setTitle("系统消息", R.color.color_000000);
        // The fragment is looked up by its layout id, so activity_sub_conversation_list_activtiy
        // must declare it with id subconversationlist. Otherwise the cast result is null and
        // setUri below throws.
        SubConversationListFragment fragement = (SubConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.subconversationlist);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist")
                .appendQueryParameter("type", cover.getQueryParameter("type"))
                .build();
        fragement.setUri(uri);
    }
}
