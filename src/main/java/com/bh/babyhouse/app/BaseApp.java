/*
 * Sets up process-wide state once, when the application starts. The static Context is set first,
 * then lifecycle callbacks are registered to keep a list of open activities, then the QQ,
 * image-loading and IM libraries are set up, and last an IM connection is opened for a stored
 * user. The callbacks write the static list and current-activity pointer, and getCurrentActivity
 * and exitAllActivity read them. The IM connect step comes after RongIM.init and ManagerIMUtils
 * init, so it runs on a kit that is already initialized.
 */
package com.bh.babyhouse.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.config.Settings;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.utils.rongc_utils.ManagerIMUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * Application base: keeps the app Context and the QQ instance, starts the image loader and the
 * IM kit (connecting it for a saved sign-in), and keeps the list of open activities (for exitAllActivity and for the activity that
 * navigation starts from).
 */
public class BaseApp extends Application {

    /**
     * Holds the Application itself, assigned in onCreate and never cleared, so it outlives every
     * activity.
     */
    public static Context mContext;
    /**
     * Null until onCreate creates it with Settings.TENCENT_APPID; one instance per process.
     */
    public static Tencent mTencent;

    /**
     * Open activities in creation order; the last element is the newest live one, which
     * onActivityDestroyed falls back to.
     */
    private static final List<Activity> mActivities = new ArrayList<>();
    /**
     * Last created or resumed activity; null when nothing is open.
     */
    private static Activity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // 最先设置：GFLog 等类在加载时就读取 mContext
        mContext = this;
        // Starts the registry empty before the callbacks begin filling it.
        mActivities.clear();
        mCurrentActivity = null;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added at creation, so an activity that is created but not yet resumed already
                // counts as current.
                mActivities.add(activity);
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Returning to an older activity makes it current again without reordering the
                // list.
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Activity does not override equals, so only this exact instance is removed.
                mActivities.remove(activity);
                if (mCurrentActivity == activity) {
                    // Example: with A, B, C open and C current, destroying C leaves A, B and makes
                    // B current; if the list empties, current becomes null. Destroying a
                    // non-current activity leaves current unchanged.
                    mCurrentActivity = mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
                }
            }
        });
        mTencent = Tencent.createInstance(Settings.TENCENT_APPID, this);
        // The image loader must be initialized before any display call, so it is set up here,
        // ahead of any activity.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        RongIM.init(this);
        ManagerIMUtils.getInstance().init(this);
        // 已保存登录时，按登录时的方式连接 IM
        UserInfoData user = (UserInfoData) PreferencesHelper.find("user", (UserInfoData) null);
        // Connects only when a saved user exists and its IM token is non-empty; a null user or a
        // null or empty token skips the connect.
        if (user != null && !TextUtils.isEmpty(user.getRong_token())) {
            ManagerIMUtils.getInstance().connectRong(this, user.getRong_token());
        }
    }

    /**
     * 当前（最后创建或恢复的）页面
     */
    static Activity getCurrentActivity() {
        // May be null before the first activity is created or after the last one is destroyed;
        // callers must check.
        return mCurrentActivity;
    }

    /**
     * 关闭所有页面
     */
    public static void exitAllActivity() {
        // Loops over a copy so removals by onActivityDestroyed cannot disturb the iteration;
        // finish only asks to close, and each activity leaves the list later, when it is
        // destroyed.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}
