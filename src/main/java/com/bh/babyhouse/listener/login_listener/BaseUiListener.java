/*
 * Handles the result of a QQ authorization. It reads the openid from the JSON response, stores it,
 * and logs in to the app server with it. A successful login stores the user id, token, share link
 * and user object in preferences, connects instant messaging when a rong token is present, opens
 * the main screen and finishes the calling activity. A server failure, an authorization error or a
 * cancel only shows a toast.
 */
package com.bh.babyhouse.listener.login_listener;

import android.app.Activity;
import android.text.TextUtils;

import com.bh.babyhouse.bean.UserData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.config.Key;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.utils.AppUtil;
import com.bh.babyhouse.utils.rongc_utils.ManagerIMUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录回调：授权成功后保存 openid，并用它登录本应用；该 QQ 未绑定账号时显示服务器信息，
 * 注册时会带上保存的 openid。
 */
public class BaseUiListener implements IUiListener {

    /**
     * The screen that started the login; it is the context for the IM connection and is finished
     * once login succeeds.
     */
    private final Activity mActivity;

    /**
     * tencent is the instance the login runs on (BaseApp.mTencent)
     */
    public BaseUiListener(Activity activity, Tencent tencent) {
        mActivity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // The response is cast straight to JSONObject, and optString returns "" for a missing key.
        // An absent or empty openid therefore stops here with a toast, and no request is sent.
        JSONObject json = (JSONObject) response;
        String openid = json.optString("openid");
        if (TextUtils.isEmpty(openid)) {
            AppUtil.showToast("QQ登录失败");
            return;
        }
        // Stored before the request, so the openid stays saved even when the server then rejects
        // the login.
        PreferencesHelper.save(Key.KEY_QQ_OPENID, openid);
        // The openid is the only filled identifying argument; the other strings are empty, and the
        // fifth argument is "0".
        ReqUtil.api_Login("", "", openid, "", "0", "", "", new HttpCallBack<UserData>() {
            @Override
            public void success(UserData result) {
                UserInfoData data = result.getUser();
                PreferencesHelper.save(Key.KEY_USER_ID, data.getId());
                PreferencesHelper.save(Key.KEY_TOKEN, result.getToken());
                PreferencesHelper.save(Key.KEY_SHARE_URL, result.getShare_url());
                PreferencesHelper.save(Key.KEY_USER, data);
                // With an empty rong token the login still completes, just without an IM
                // connection.
                if (!TextUtils.isEmpty(data.getRong_token())) {
                    ManagerIMUtils.getInstance().connectRong(mActivity, data.getRong_token());
                }
                NavigationHelper.getInstance().goMainActivity();
                mActivity.finish();
            }

            @Override
            public boolean failure(int state, String msg) {
                AppUtil.showToast(msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void onError(UiError uiError) {
        AppUtil.showToast(TextUtils.isEmpty(uiError.errorMessage) ? "QQ登录失败" : uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        AppUtil.showToast("QQ登录已取消");
    }
}
