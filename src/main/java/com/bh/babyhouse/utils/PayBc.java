package com.bh.babyhouse.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public class PayBc extends BroadcastReceiver {

    public Handler handler;
    public Message message = null;

    public PayBc(Handler handler) {
        super();
        this.handler = handler;
    }

    /**
     * Registers receiver so that only this app's own broadcasts reach it: from Android 13 as not
     * exported, before that behind a signature permission that only this app holds.
     */
    public static void registerNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Any received broadcast posts arg1 = 1 to handler; the intent's contents are ignored, and
     * handler must be non-null.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        message = new Message();
        message.arg1 = 1;
        handler.sendMessage(message);
    }
}
