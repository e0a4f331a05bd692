package com.bh.babyhouse.module.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.MessageData;
import com.bh.babyhouse.bean.OfficeMsg;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class MessageFragment extends CommonFragment {
    @BindView(R.id.tv_system_msg_count)
    TextView tvSystemMsgCount;
    @BindView(R.id.tv_officer_msg_count)
    TextView tvOfficerMsgCount;
    private Unbinder unbinder;
    /**
     * Kept across view recreation, so onCreateView inflates only once and later calls return the
     * same tree.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
        }
        ScreenAdapterTools.getInstance().loadView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title and bar setup run here, after the activity is created, before the list is
        // configured.
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorTrans1);
        getTitleDelegate().setTitle("消息", R.color.color_000000);
        initView();
        loadData();

    }

    private void loadData() {
        // Fills the two badge views from one count request.
        ReqUtil.api_get_notify_count(new HttpCallBack<OfficeMsg>() {
            @Override
            public void success(OfficeMsg result) {
                // The reply may arrive after unbinding has cleared the view fields. Only the
                // official badge is checked, and both badges are bound from the same layout.
                if (result == null || tvOfficerMsgCount == null) {
                    return;
                }
                // A count above zero shows the badge with the number as text. Zero or less hides
                // it with GONE, so it takes no space.
                if (result.getAuthority_count() > 0) {
                    tvOfficerMsgCount.setVisibility(View.VISIBLE);
                    tvOfficerMsgCount.setText(result.getAuthority_count() + "");
                } else {
                    tvOfficerMsgCount.setVisibility(View.GONE);
                }
                if (result.getSystem_count() > 0) {
                    tvSystemMsgCount.setVisibility(View.VISIBLE);
                    tvSystemMsgCount.setText(result.getSystem_count() + "");

                } else {
                    tvSystemMsgCount.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {

        // The conversation list is a child fragment declared in this fragment's layout under the
        // conversationlist id. The cast and the setUri call below rely on it being found there.
        ConversationListFragment fragement = (ConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);
        // The URI authority is this app's package name. Each query parameter sets whether
        // conversations of that type are grouped together ("true") or listed one by one ("false").
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统消息
                .build();
        fragement.setUri(uri);
    }

    @Override
    public void onUIHandleMessage(Message message) {
        super.onUIHandleMessage(message);
        loadData();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }


    @OnClick({R.id.fl_system, R.id.fl_officer})
    public void onClick(View view) {
        // Each tap opens the notice screen first and then sends the type-specific request.
        switch (view.getId()) {
            case R.id.fl_system:
                NavigationHelper.getInstance().goSystemMessage();
                loadDataSystem();
                break;
            case R.id.fl_officer:
                NavigationHelper.getInstance().goOfficerMessage();
                loadDataOffice();
                break;
        }
        // The count refresh is sent right after the type-specific request is sent, not after that
        // request completes.
        loadData();
    }

    private void loadDataOffice() {
        // Requests official messages with type argument "0", passing 1 and 10 as the remaining
        // numeric arguments. The reply body is not read; success only sends the "refresh_notify"
        // broadcast.
        ReqUtil.api_get_officer_msg("0", 1, 10, new HttpCallBack<MessageData>() {
            @Override
            public void success(MessageData result) {
                getActivity().sendBroadcast(new Intent("refresh_notify"));
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void loadDataSystem() {
        // Same request for system messages, with type argument "1".
        ReqUtil.api_get_officer_msg("1", 1, 10, new HttpCallBack<MessageData>() {
            @Override
            public void success(MessageData result) {
                getActivity().sendBroadcast(new Intent("refresh_notify"));

            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }
}
