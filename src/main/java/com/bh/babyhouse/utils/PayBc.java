package com.bh.babyhouse.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
