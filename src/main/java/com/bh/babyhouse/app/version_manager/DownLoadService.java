/*
 * Downloads an update APK in the background and hands it to the system installer, showing progress
 * in a status-bar notification. onStartCommand reads a VersionData extra; loadFile then posts the
 * notification, records the URL, clears the cancel flag and starts a worker thread. The worker
 * streams the response into a .tmp file beside the target .apk, updates the notification per chunk
 * and renames the file when the stream ends. Results go through mHandler, which shows toasts or
 * starts installation. The static installApk and cancelNotification use static fields set by an
 * earlier start.
 */
package com.bh.babyhouse.app.version_manager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bh.babyhouse.R;
import com.bh.babyhouse.utils.GFLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

public class DownLoadService extends Service {

    /**
     * Highest percentage shown so far. updateNotification refreshes only when a new value is
     * larger, so the many per-chunk calls give at most one update per percent step.
     */
    private int preProgress = 0;

    private String tmpFilePath;   //.tmp文件路径
    /**
     * Static so that installApk can run without an instance. It stays null until a worker finds
     * mounted external storage, and it keeps its last value across starts in the same process.
     */
    private static String apkFilePath;
    /**
     * Set to the service on each start. The static installApk and the handler's toasts both use
     * it.
     */
    private static Context mContext;

    private static final int DOWN_NOSDCARD = 0;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_FAIL = 3;

    private VersionData appVersion;
    private String savePath;
    private String apkUrl;
    private int progress;
    private String apkFileSize;
    private String tmpFileSize;
    /**
     * Checked after each chunk is written. cancelNotification sets it and loadFile clears it, so a
     * cancelled download stops with the partial .tmp file left in place, with no rename and no
     * install.
     */
    private static boolean interceptFlag = false;
    private static int NOTIFY_ID = 1000;
    private static NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;
    private Thread downLoadThread;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GFLog.getInstance().i("DownLoadService=");
        // Without an intent there is no VersionData to download, so nothing starts and the service
        // asks not to be recreated.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // mContext must be set before loadFile, because initNotification builds its intents and
        // manager from it.
        mContext = this;
        appVersion = (VersionData) intent.getSerializableExtra("appVersion");
        //初始化下载
        loadFile();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void loadFile() {
        initNotification();
        // The URL is read and the flag reset before the thread starts, so a download after a
        // cancel runs to completion instead of stopping after its first chunk.
        apkUrl = appVersion.getUrl();
        interceptFlag = false;
        downloadApk();
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        // Network and file I/O run off the main thread; each start creates a new thread.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装apk
     */
    public static void installApk() {
        // Returns without action while the .apk is absent, so it only installs once the .tmp file
        // has been renamed.
        File apkfile = new File(apkFilePath);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because mContext is a Service, not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * 下载apk
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {

            // Both names embed the version, so each version has its own .apk and .tmp pair;
            // version 2.1, for example, gives BHApp_2.1.apk and BHApp_2.1.tmp.
            String apkName = "BHApp_" + appVersion.getVersion() + ".apk";
            String tmpApk = "BHApp_" + appVersion.getVersion() + ".tmp";
            FileOutputStream fos = null;
            InputStream is = null;
            // 判断SD卡是否挂载
            String storageState = Environment.getExternalStorageState();
            // Paths are set only when external storage is mounted. Otherwise apkFilePath keeps any
            // earlier value, or stays null on the first run.
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                savePath = getExternalFilesDir(null).getAbsolutePath() + "/Update/";
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                apkFilePath = savePath + apkName;
                tmpFilePath = savePath + tmpApk;
            }

            //没有可用的保存路径
            if (apkFilePath == null || apkFilePath == "") {
                mHandler.sendEmptyMessage(DOWN_NOSDCARD);
                return;
            }

            File ApkFile = new File(apkFilePath);

            //判断是否已下载更新文件
            if (ApkFile.exists()) {
                installApk();
                return;
            }

            File tmpFile = new File(tmpFilePath);
            int count;
            try {
                // Opening the stream truncates any leftover .tmp from a cancelled or failed
                // attempt, so every download restarts from byte zero.
                fos = new FileOutputStream(tmpFile);
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // HttpURLConnection follows redirects only within the same protocol, not between
                // http and https.
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("User-Agent", " Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36");
                conn.connect();

                int responsecode = conn.getResponseCode();
                // Any status other than 200, including other 2xx codes, takes the failure path.
                if (responsecode == 200) {
                    is = conn.getInputStream();
                    // getContentLength returns -1 when the server sends no length. Progress then
                    // comes out negative, so the notification stays at its initial indeterminate
                    // state.
                    int length = conn.getContentLength();
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数

                    // Converts bytes to megabytes with two decimals; for example, 5242880 bytes
                    // gives 5.00MB. The value is only logged.
                    apkFileSize = df.format((float) length / 1024 / 1024) + "MB";
                    GFLog.getInstance().i("dapkSize=", apkFileSize);


                    count = 0;
                    // Reading in 1024-byte chunks means one loop pass, several log calls and one
                    // notification check per KiB.
                    byte buf[] = new byte[1024];

                    do {
                        int numread = is.read(buf);
                        GFLog.getInstance().i("progress", "numread=" + numread);

                        // read returns -1 at end of stream. Only then is the .tmp renamed and
                        // DOWN_OVER sent; if the rename returns false, no message is sent.
                        if (numread <= 0) {
                            GFLog.getInstance().i("progress", "numread1=" + numread);
                            //下载完成 - 将临时下载文件转成APK文件
                            if (tmpFile.renameTo(ApkFile)) {
                                //通知安装
                                mHandler.sendEmptyMessage(DOWN_OVER);
                            }
                            break;
                        }
                        count += numread;
                        GFLog.getInstance().i("progress", "count=" + count);

                        tmpFileSize = df.format((float) count / 1024 / 1024) + "MB";
                        GFLog.getInstance().i("dtmpFileSize=", tmpFileSize);

                        // 更新进度
                        progress = (int) (((float) count / length) * 100);
                        GFLog.getInstance().i("progress", "" + progress);

                        updateNotification(progress);


                        fos.write(buf, 0, numread);
                    } while (!interceptFlag); // 点击取消就停止下载.
                } else {
                    // Removes the empty .tmp that was created before connecting.
                    tmpFile.delete();
                    mHandler.sendEmptyMessage(DOWN_FAIL);
                }

            } catch (FileNotFoundException e) {
                // Each exception path deletes the partial .tmp and sends DOWN_FAIL, which cancels
                // the notification and shows a toast.
                e.printStackTrace();
                tmpFile.delete();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                tmpFile.delete();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                tmpFile.delete();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } finally {
                // Streams are closed on every path out of the try, including cancel; a failure
                // while closing is only printed.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * 更新UI
     */
    private Handler mHandler = new Handler() {
        // The handler is built on the thread that constructs the service, so messages posted from
        // the download thread are handled there, where toasts and startActivity can run.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    break;
                case DOWN_OVER:
                    // Runs after the worker has renamed the finished file to its .apk name.
                    installApk();
                    break;
                case DOWN_NOSDCARD:
                    Toast.makeText(mContext, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();

                    break;
                case DOWN_FAIL:
                    // Removes the progress notification before telling the user the download
                    // failed.
                    mNotificationManager.cancel(NOTIFY_ID);
                    Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };


    /**
     * Posts the notification with an indeterminate bar. Tapping it or swiping it away broadcasts
     * to NotificationClickReceiver with separate actions, and request codes 0 and 1 keep the two
     * PendingIntents distinct. It must run before updateNotification or cancelNotification,
     * because it creates builder and mNotificationManager.
     */
    public void initNotification() {
        Intent clickIntent = new Intent(mContext, NotificationClickReceiver.class);
        clickIntent.setAction("notification_clicked");
        clickIntent.putExtra("type", NOTIFY_ID);
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(mContext, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cancelIntent = new Intent(this, NotificationClickReceiver.class);
        cancelIntent.setAction("notification_cancelled");
        cancelIntent.putExtra("type", NOTIFY_ID);
        PendingIntent cacelPendingIntent = PendingIntent.getBroadcast(mContext, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher) // 设置状态栏内的小图标
                .setContentText("0%")
                .setContentTitle("包红更新")
                .setProgress(100, 0, true)
                .setAutoCancel(false) //=false点击不删除通知栏状态栏
                .setContentIntent(clickPendingIntent)
                .setDeleteIntent(cacelPendingIntent);
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFY_ID, builder.build());
    }


    /**
     * Values at or below the last shown percent, including negatives, are ignored. At 100 or more,
     * it shows the finished text and a full bar, then calls installApk, which acts only once the
     * .apk exists.
     */
    public void updateNotification(int progress) {
        GFLog.getInstance().i("dls", progress + "");
        int currentProgress = progress;
        if (preProgress < currentProgress && currentProgress < 100) {
            preProgress = currentProgress;
            builder.setContentText(currentProgress + "%");
            builder.setProgress(100, currentProgress, false);
            mNotificationManager.notify(NOTIFY_ID, builder.build());
        } else if (currentProgress >= 100) {
            GFLog.getInstance().i("dls", ">=100");
            builder.setContentText("下载完成，点击安装");
            builder.setProgress(100, 100, false);
            mNotificationManager.notify(NOTIFY_ID, builder.build());
            installApk();
        }
    }

    /**
     * Static so it can be called without a service instance. It needs an earlier initNotification
     * for the manager, and the worker stops after its current chunk.
     */
    public static void cancelNotification() {
        interceptFlag = true;
        mNotificationManager.cancel(NOTIFY_ID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
