/*
 * Maps the two download-notification broadcasts to static DownLoadService calls: a click installs
 * the package, a dismissal cancels; any other action is ignored.
 */
package com.bh.babyhouse.app.version_manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载通知：点击时安装已下载的安装包，划掉时停止下载
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant tolerates a null action, which then matches neither
        // branch.
        if ("notification_clicked".equals(intent.getAction())) {
            DownLoadService.installApk();
        } else if ("notification_cancelled".equals(intent.getAction())) {
            DownLoadService.cancelNotification();
        }
    }
}
