/*
 * Callbacks for handling Message objects on the UI or background side, with overloads that also
 * receive a what code.
 */
package com.bh.babyhouse.app;

import android.os.Message;

public interface IHandler {

    /** 处理UI */
    public void onUIHandleMessage(Message msg);

    public void onCustomUIHandleMessage(Message msg);

    /** 处理后台 */
    public void onBackProcessHandleMessage(Message msg);

    public void onCustomUIHandleMessage(Message msg, int what);

    public void onCustomBackgroundHandleMessage(Message msg);

    public void onCustomBackgroundHandleMessage(Message msg, int what);

}
