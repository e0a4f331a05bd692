package com.bh.babyhouse.utils.rongc_utils;

import android.content.Context;
import android.net.Uri;

import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class UpdateInfo {

    /**
    * 刷新用户信息缓存融云
    * context 请求失败时用于显示状态
    */
    public static void refreshUserInfoCache(final Context context, final String uid) {

        //设置用户信息提供者。
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider(){

            @Override
            public UserInfo getUserInfo(String s) {
                // The provider starts an asynchronous fetch and returns null at once. The result
                // reaches RongIM later through refreshUserInfoCache, under the requested id.
                ReqUtil.api_get_rongc_user(s, new HttpCallBack<UserInfoData>() {
                    @Override
                    public void success(UserInfoData result) {
                        UserInfo userInfo = new UserInfo(s, result.getNickname(), Uri.parse(result.getAvatars()));

                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }

                    // The status shows on a CommonActivity; the app's start connects with the
                    // application context, which has no status to show.
                    @Override
                    public boolean failure(int state, String msg) {
                        if (context instanceof CommonActivity) ((CommonActivity)context).showStatus(state, msg);
                        return super.failure(state, msg);
                    }
                });

                return null;
            }
        }, true);

    }
}
