/*
 * Keeps one lazily created instance whose Dialog is tied to the Activity that getActivity()
 * returns at show time. show() builds a new non-cancelable dialog with the progress layout
 * whenever there is none yet or that Activity has changed, then shows it if it is hidden.
 * dismiss() hides it, and show() also calls it to close the old dialog before replacing it.
 */
package com.bh.babyhouse.weiget.loading;

import android.app.Activity;
import android.app.Dialog;

import com.bh.babyhouse.R;
import com.bh.babyhouse.app.Basic;

/**
 * The one loading dialog of the app, shown over the current Activity while a request runs.
 */
public class ProgressDialogView extends Basic {
    private static ProgressDialogView instance;
    private Dialog dialog;
    private Activity owner;

    public static ProgressDialogView get() {
        if (instance == null) {
            instance = new ProgressDialogView();
        }
        return instance;
    }

    public void show() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A Dialog belongs to the window of the Activity it was built with, so a new host Activity
        // means a new dialog; the old one is dismissed first, and owner is set together with
        // dialog, so owner is never null while dialog is not.
        if (dialog == null || owner != activity) {
            dismiss();
            owner = activity;
            dialog = new Dialog(activity, R.style.widget_progress_dialog);
            dialog.setContentView(R.layout.widget_progress_dialog);
            dialog.setCancelable(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // The check on owner skips dismissing when the host Activity is already finishing; the
        // dialog stays referenced until the next show() replaces it.
        if (dialog != null && dialog.isShowing() && !owner.isFinishing()) {
            dialog.dismiss();
        }
    }
}
