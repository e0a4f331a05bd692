/*
 * Holds app-wide session state in one Application object: the login token, the referrer, cached
 * user info and an environment flag. Callers reach it through getInstance. exitAccount clears the
 * in-memory session, resets the stored preference keys and calls BaseApp.exitAllActivity.
 */
package com.bh.babyhouse.app;

import androidx.fragment.app.Fragment;

import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.helper.PreferencesHelper;

public class AppEnter extends BaseApp {

    private static AppEnter instance;

    private String TOKEN = "";
    private String referrer = "";
    private IActivity MainActivity = null;
    private Fragment MainFragment = null;

    private UserInfoData mUserInfo;
    private Boolean isProductEnv = false;

    public AppEnter() {
    }

    /**
     * Before onCreate sets instance, this lazily builds a separate object, and any state put on
     * that object is lost once onCreate replaces it with the framework instance.
     */
    public static AppEnter getInstance() {
        if (instance == null) {
            instance = new AppEnter();
        }
        return instance;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public UserInfoData getMyInfoDataModel() {
        // Never returns null; after exitAccount, the next access creates a fresh, empty
        // UserInfoData.
        if (mUserInfo == null) {
            mUserInfo = new UserInfoData();
        }
        return mUserInfo;
    }

    public void setMyInfoDataModel(UserInfoData myInfoDataModel) {
        mUserInfo = myInfoDataModel;
    }

    public Boolean getProductEnv() {
        return isProductEnv;
    }

    public void setProductEnv(Boolean productEnv) {
        isProductEnv = productEnv;
    }

    /**
     * 退出登录
     */
    public void exitAccount() {
        TOKEN = "";
        mUserInfo = null;
        cleanPreferencas();
        BaseApp.exitAllActivity();
        // 清除用户信息
        cleanPreferencas();
    }

    private void cleanPreferencas() {
        PreferencesHelper.save("token", "");
        PreferencesHelper.save("userId", "");
        PreferencesHelper.save("share_url", "");
        PreferencesHelper.save("user", null);
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
