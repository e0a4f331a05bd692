package com.bh.babyhouse.utils.rongc_utils;

import android.content.Context;

import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.rongc_utils.provider.BHImageMessageItemProvider;
import com.bh.babyhouse.utils.rongc_utils.provider.BHTextMessageItemProvider;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

public class ManagerIMUtils {

    private static ManagerIMUtils mInstance;

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static ManagerIMUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ManagerIMUtils();
        }
        return mInstance;
    }

    /**
     * 初始化连接监听
     */
    public void init(Context context){
        // Connection states are only logged. The receive listener is installed each time the state
        // becomes CONNECTED, so every reconnect sets it again.
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {

            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

                switch (connectionStatus){
                    case CONNECTED://连接成功。
                        GFLog.getInstance().i("bhRongIM="+"连接成功");
                        // onReceived returns false for every message and does nothing else with
                        // it.
                        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                            @Override
                            public boolean onReceived(Message message, int i) {
                                return false;
                            }
                        });
                        break;
                    case DISCONNECTED://断开连接。
                        GFLog.getInstance().i("bhRongIM="+"断开连接");
                        break;
                    case CONNECTING://连接中。
                        GFLog.getInstance().i("bhRongIM="+"连接中");
                        break;
                    case NETWORK_UNAVAILABLE://网络不可用。
                        GFLog.getInstance().i("bhRongIM="+"网络不可用");
                        break;
                    case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                        GFLog.getInstance().i("bhRongIM="+"用户账户在其他设备登录，本机会被踢掉线");
                        break;
                }

            }
        });

        //替换默认扩展模块并注册消息模板
        removeFilePlugin();

        //显示新消息和未读消息提示
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
    }

    /**
     * Swaps the first DefaultExtensionModule found for a BHDefaultExtensionModule, then registers
     * the text and image item providers. If the module list is null, no swap happens, but the
     * providers are still registered.
     */
    private void removeFilePlugin(){
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        GFLog.getInstance().i("vvvvvvvvvvvvvvvooo=","moduleList.size() = "+moduleList);
        if (moduleList != null) {
            IExtensionModule defaultModule = null;
            // The loop stops at the first match, so only one default module is replaced.
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // Unregistering before registering keeps the default module and its replacement from
            // both being in the list.
            RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            RongExtensionManager.getInstance().registerExtensionModule(new BHDefaultExtensionModule());
            List<IExtensionModule> moduleList2 = RongExtensionManager.getInstance().getExtensionModules();
            GFLog.getInstance().i("vvvvvvvvvvvvvvvnnn=","moduleList.size() = "+moduleList2);
        }

        //消息界面内容定制
        RongIM.registerMessageTemplate(new BHTextMessageItemProvider());
        RongIM.registerMessageTemplate(new BHImageMessageItemProvider());
    }

    /**
     * IM登陆连接
     *
     * @param context 上下文
     * @param token   登陆token
     */
    public void connectRong(final Context context, String token) {
        GFLog.getInstance().i("bhRongIM="+token);
        // A rejected token or a connection error is only logged. Nothing here retries or
        // reconnects.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                GFLog.getInstance().i("bhRongIM-onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                GFLog.getInstance().i("bhRongIM-onSuccess1" + s);
                // The user info provider is installed only after both the connection and this
                // unread-count query succeed. If either fails, no provider is set. The count
                // itself is only logged.
                RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        GFLog.getInstance().i("bhRongIM-getTotalUnreadCount" + integer);
                        // Falls back to an empty id when no userId is stored.
                        String uid = PreferencesHelper.find("userId", "");
                        UpdateInfo.refreshUserInfoCache(context, uid);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        GFLog.getInstance().i("bhRongIM-getTotalUnreadCount" + errorCode);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                GFLog.getInstance().i("bhRongIM-onError" + errorCode);
            }
        });
    }
}
