/*
 * Thin wrapper over the Logger library: a single shared instance, created when the class loads,
 * registers an AndroidLogAdapter with a pretty format tagged with the app name, and each method
 * forwards to the matching Logger call.
 */
package com.bh.babyhouse.utils;

import com.bh.babyhouse.app.BaseApp;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class GFLog {
    private static GFLog logUtil = new GFLog();
    public final boolean TEST = true;
    /**
     * Instance field initializers run before the constructor body, so this tag is ready when the
     * adapter is built; it reads BaseApp.mContext the first time GFLog is loaded.
     */
    public final String defTagStr = AppUtil.getAppName(BaseApp.mContext);

    public GFLog() {
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag(defTagStr).build();
        // Each construction adds another adapter instead of replacing one, so getInstance is the
        // route that keeps a single registration.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    public static GFLog getInstance() {
        return logUtil;
    }

    public void json(String json) {
        Logger.json(json);
    }

    public void d(String message) {
        Logger.d(message);
    }

    public void w(String message) {
        Logger.w(message);
    }

    public void i(String message) {
        Logger.i(message);
    }

    public void e(String message) {
        Logger.e(message);
    }

    /**
     * Logger.t applies the tag to this one call only.
     */
    public void e(String tag, String message) {
        Logger.t(tag).e(message);
    }

    public void e(String tag, String message, Throwable throwable) {
        // Logger takes the throwable first and the message second.
        Logger.t(tag).e(throwable, message);
    }

    public void i(String tag, String message) {
        Logger.t(tag).i(message);
    }

    public void v(String tag, String message) {
        Logger.t(tag).v(message);
    }

    public void w(String tag, String message) {
        Logger.t(tag).w(message);
    }

    public void d(String tag, String message) {
        Logger.t(tag).d(message);
    }
}
