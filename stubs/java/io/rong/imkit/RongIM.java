/*
 * Stand-in for the RongCloud IMKit class io.rong.imkit.RongIM (no registry serves the IM SDK).
 * There is no IM cloud here, so no message is sent or received. connect reports its outcome
 * through the callback (and the connection status listener): an empty token is an error, a token
 * with no user id before its '@' is incorrect, any other token connects as the user id it starts
 * with ("<userId>@..." or the whole token). startConversation records the conversation for the
 * conversation lists of this run and opens io.rong.imkit.activity.ConversationActivity (which needs
 * a manifest entry).
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.activity.ConversationActivity;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        /** May answer null and hand the user's info in later through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    private static RongIM sInstance;
    private static Context sContext;
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static RongIMClient.ConnectionStatusListener sConnectionStatusListener;
    private static RongIMClient.OnReceiveMessageListener sOnReceiveMessageListener;
    private static final Map<String, IContainerItemProvider.MessageProvider> sMessageTemplates = new HashMap<>();
    private static String sCurrentUserId;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
    /** Conversations started in this run, the latest first. */
    private final List<Conversation> mConversations = new ArrayList<>();
    private boolean mNewComingMessageIconEnabled;
    private boolean mUnreadMessageIconEnabled;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        if (sInstance == null) {
            sInstance = new RongIM();
        }
        return sInstance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        sOnReceiveMessageListener = listener;
    }

    /** A template replaces the one registered before it for the same kind of message. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        sMessageTemplates.put(provider.getMessageKind(), provider);
    }

    /** Answers on the main thread, after the caller has returned. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        getInstance().mHandler.post(new Runnable() {
            @Override
            public void run() {
                changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING);
                if (TextUtils.isEmpty(token)) {
                    sCurrentUserId = null;
                    changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
                    return;
                }
                int at = token.indexOf('@');
                String userId = at < 0 ? token : token.substring(0, at);
                if (userId.isEmpty()) {
                    sCurrentUserId = null;
                    changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    callback.onTokenIncorrect();
                    return;
                }
                sCurrentUserId = userId;
                changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
                callback.onSuccess(userId);
            }
        });
    }

    private static void changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (sConnectionStatusListener != null) {
            sConnectionStatusListener.onChanged(status);
        }
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        startConversation(context, conversationType, targetId, title, null);
    }

    /** bundle: extras handed to the conversation screen. */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title, Bundle bundle) {
        Conversation conversation = null;
        for (Conversation started : mConversations) {
            if (started.getConversationType() == conversationType && TextUtils.equals(started.getTargetId(), targetId)) {
                conversation = started;
                break;
            }
        }
        if (conversation == null) {
            conversation = Conversation.obtain(conversationType, targetId, title);
        } else {
            mConversations.remove(conversation);
            conversation.setConversationTitle(title);
        }
        conversation.setSentTime(System.currentTimeMillis());
        mConversations.add(0, conversation);

        Intent intent = new Intent(context, ConversationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(ConversationActivity.EXTRA_CONVERSATION_TYPE, conversationType.getName());
        intent.putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId);
        intent.putExtra(ConversationActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Conversations started in this run, the latest first. */
    public List<Conversation> getConversationList() {
        return new ArrayList<>(mConversations);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUserInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /**
     * The cached info of the user, else what the UserInfoProvider answers (cached when the provider
     * was set to be cached); null when neither knows the user yet.
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = mUserInfoCache.get(userId);
        if (userInfo == null && sUserInfoProvider != null) {
            userInfo = sUserInfoProvider.getUserInfo(userId);
            if (userInfo != null && sCacheUserInfo) {
                mUserInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    public void enableNewComingMessageIcon(boolean enable) {
        mNewComingMessageIconEnabled = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        mUnreadMessageIconEnabled = enable;
    }

    /** Unread messages over all conversations; an error when not connected. Answers on the main thread. */
    public void getTotalUnreadCount(final RongIMClient.ResultCallback<Integer> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sCurrentUserId == null) {
                    callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
                    return;
                }
                int total = 0;
                for (Conversation conversation : mConversations) {
                    total += conversation.getUnreadMessageCount();
                }
                callback.onSuccess(total);
            }
        });
    }
}
