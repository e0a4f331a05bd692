/*
 * Static helpers for toasts, the clipboard and sizes that work through the shared
 * BaseApp.mContext, so callers need no screen of their own; only getAppName takes a context.
 */
package com.bh.babyhouse.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import com.bh.babyhouse.app.BaseApp;

/**
 * 常用工具（使用 BaseApp.mContext，不需要页面）
 */
public class AppUtil {

    public static void showToast(String msg) {
        Toast.makeText(BaseApp.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg, int gravity) {
        Toast toast = Toast.makeText(BaseApp.mContext, msg, Toast.LENGTH_SHORT);
        // The gravity replaces the default position, with no x or y offset.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) BaseApp.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        showToast("复制成功");
    }

    /**
     * dp 转 px
     */
    public static int dipToPixels(int dip) {
        // applyDimension multiplies by the screen density, and adding 0.5 before the cast rounds
        // to the nearest pixel: 3dp at density 1.5 gives 4.5, plus 0.5 is 5.0, cast to 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                BaseApp.mContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * dp 转 px
     */
    public static int dp2px(int dp) {
        return dipToPixels(dp);
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 取 url 中参数 name 的值，没有时返回 null
     */
    public static String getUriParams(String url, String name) {
        // getQueryParameter returns the decoded value of the first parameter with that name.
        return Uri.parse(url).getQueryParameter(name);
    }
}
