/*
 * Builds and shows an AlertDialog on the Activity from getActivity(), forwarding its two buttons
 * to the caller's listener.
 */
package com.bh.babyhouse.weiget.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bh.babyhouse.app.Basic;
import com.bh.babyhouse.listener.DialogButtonClickListener;

/**
 * Prompt shown over the current Activity when the user has not passed real-name verification:
 * "sure" goes on to verify, "cancel" declines.
 */
public class DialogTipView extends Basic {

    /**
     * listener must be non-null, since whichever button is pressed calls it.
     */
    public void show(boolean cancelable, final DialogButtonClickListener listener) {
        Activity activity = getActivity();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您还未进行实名认证，请先完成实名认证")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each button dismisses before calling back, so the listener may open
                        // another screen or dialog without this one still showing.
                        dialog.dismiss();
                        listener.sure();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.cancel();
                    }
                })
                .create();
        // One flag controls both the back key and touches outside; a dialog closed either way
        // calls neither sure() nor cancel().
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
