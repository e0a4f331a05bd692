/*
 * Static helpers that build and show one-off dialogs: a three-option picker, two dialogs with a
 * title, a text field and two buttons, list pickers built with AlertDialog, and a bottom share
 * sheet. Each custom dialog is built in the same order: create the Dialog, set its cancel rules,
 * window gravity and animation, inflate a layout, wire the click listeners, then set the content
 * view and size and show it. Picked or typed text goes back to the caller through
 * OnShowTextListener.onShowText, while the share sheet hands off to WXPayHelper or to the Tencent
 * SDK through shareToQQ. The class has no fields, so each listener closes over its own local
 * Dialog.
 */
package com.bh.babyhouse.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bh.babyhouse.R;
import com.bh.babyhouse.app.BaseApp;
import com.bh.babyhouse.listener.OnShowTextListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class DialogUtils {


    /**
     * Shows a centered picker with the labels 保密, 男 and 女, and sends the tapped row's label to the
     * listener, so tapping the middle row sends "男". A tap on any row closes the dialog whether or
     * not a listener was given, while a tap outside or Back closes it with no callback.
     */
    public static void showGender(Context context, final OnShowTextListener listener) {
        // 产生一个对话框
        Dialog mShareDialog = new Dialog(context, R.style.dialog_bottom_full);
        // 默认点击外部对话框消失
        mShareDialog.setCanceledOnTouchOutside(true);
        // 返回键是否可以取消对话框
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        // 位置居中
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottomDialogStyle);
        View view = View.inflate(context, R.layout.lay_tv, null);
        final TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        final TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        final TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        tv1.setText("保密");
        tv2.setText("男");
        tv3.setText("女");
        // Each row reads its own text at click time rather than a constant, so changing a label
        // above also changes the value that is sent.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShowText(tv1.getText().toString());
                }
                mShareDialog.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShowText(tv2.getText().toString());
                }
                mShareDialog.dismiss();
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShowText(tv3.getText().toString());
                }
                mShareDialog.dismiss();
            }
        });
        window.setContentView(view);
        // The fixed 248 by 200 size is in dp and goes through AppUtil.dipToPixels, because
        // Window.setLayout takes pixel values.
        window.setLayout(AppUtil.dipToPixels(248), AppUtil.dipToPixels(200));
        mShareDialog.show();
    }

    /**
     * Shows a centered text-entry dialog in which title sets the heading and content becomes the
     * input hint, not its text. The left button only dismisses; the typed text reaches the
     * listener either from the right button or from the keyboard's Done action.
     */
    public static void showRealname(Context context, String title, String content, String btn_left, String btn_right, final OnShowTextListener listener) {
        // 产生一个对话框
        Dialog mShareDialog = new Dialog(context);
        // 默认点击外部对话框消失
        mShareDialog.setCanceledOnTouchOutside(true);
        // 返回键是否可以取消对话框
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        // 位置居中
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottomDialogStyle);
        View view = View.inflate(context, R.layout.dialog_change_name, null);
        final EditText etName = (EditText) view.findViewById(R.id.et_name);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView btn_hide = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) view.findViewById(R.id.btn_sure);
        tv_title.setText(title);
        etName.setHint(content);
        btn_hide.setText(btn_left);
        btn_sure.setText(btn_right);
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    listener.onShowText(v.getText().toString());
                    mShareDialog.dismiss();
                }
                // Returning false, even after handling Done, leaves the event unconsumed, so the
                // editor's default handling of the action still runs.
                return false;
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, with no trimming, so an empty field sends an empty
                // string.
                String et = etName.getText().toString();
                if (listener != null) {
                    listener.onShowText(et);
                    mShareDialog.dismiss();
                }
            }
        });

        btn_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.dismiss();
            }
        });
        window.setContentView(view);
        window.setLayout(AppUtil.dipToPixels(260), AppUtil.dipToPixels(145));
        mShareDialog.show();
    }

    /**
     * Builds a message dialog the same way as showRealname but from R.layout.dialog_test, where
     * the field is a disabled TextView, so the user cannot edit the message. Unlike showRealname,
     * a tap outside the dialog does not close it.
     */
    public static void showTestDialog(Context context, String title, String content, String btn_left, String btn_right, final OnShowTextListener listener) {
        // 产生一个对话框
        Dialog mShareDialog = new Dialog(context);
        // 点击外部对话框不消失
        mShareDialog.setCanceledOnTouchOutside(false);
        // 返回键是否可以取消对话框
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        // 位置居中
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottomDialogStyle);
        View view = View.inflate(context, R.layout.dialog_test, null);
        final TextView etName = (TextView) view.findViewById(R.id.et_name);
        etName.setEnabled(false);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView btn_hide = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_sure = (TextView) view.findViewById(R.id.btn_sure);
        tv_title.setText(title);
        // A null or empty content leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(content)) {
            etName.setHint(content);
        }
        btn_hide.setText(btn_left);
        btn_sure.setText(btn_right);
        // A null or empty btn_right removes the confirm button with GONE and leaves a
        // single-button notice; its text is still set above but is never shown.
        if (!TextUtils.isEmpty(btn_right)) {
            btn_sure.setVisibility(View.VISIBLE);
        } else {
            btn_sure.setVisibility(View.GONE);
        }
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    listener.onShowText(v.getText().toString());
                    mShareDialog.dismiss();
                }
                return false;
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the field is disabled, this is the layout's text, not user input; the
                // hint set above is not part of getText.
                String et = etName.getText().toString();
                if (listener != null) {
                    listener.onShowText(et);
                    mShareDialog.dismiss();
                }
            }
        });

        btn_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.dismiss();
            }
        });
        window.setContentView(view);
        window.setLayout(AppUtil.dipToPixels(260), AppUtil.dipToPixels(145));
        mShareDialog.show();
    }


    /**
     * Shows a titled AlertDialog list of item and writes the tapped entry into textView, whose
     * context also hosts the dialog. which is the tapped row's index into item, so picking the
     * second row of {"A","B"} sets "B". A list built with setItems closes the dialog after the
     * tap.
     */
    public static void showChooseDialog(final TextView textView, String title, final String[] item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(textView.getContext());
        // 设置ListDialog的标题
        builder.setTitle(title);
        builder.setItems(item,
                new DialogInterface.OnClickListener() {
                    // which 是被点击元素的下标
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        textView.setText(item[which]);
                    }
                });
        // 显示ListDialog
        builder.show();
        WindowManager.LayoutParams p = builder.create().getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = 20;
        p.height = 20;
        builder.create().getWindow().setAttributes(p);
    }

    /**
     * Builds the same list dialog, but the tapped entry goes only to listener, and textView
     * supplies only the context and is never changed. With a null listener, a tap just closes the
     * dialog.
     */
    public static void showChooseDialog(final TextView textView, String title, final String[] item, final OnShowTextListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(textView.getContext());
        // 设置ListDialog的标题
        builder.setTitle(title);
        builder.setItems(item,
                new DialogInterface.OnClickListener() {
                    // which 是被点击元素的下标
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (listener != null) {
                            listener.onShowText(item[which]);
                        }
                    }
                });
        // 显示ListDialog
        builder.show();
        WindowManager.LayoutParams p = builder.create().getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = 20;
        p.height = 20;
        builder.create().getWindow().setAttributes(p);
    }

    /**
     * Shows a full-width share sheet anchored to the bottom with three targets, each of which
     * first closes the sheet and then shares url with title and decript. share_wechat calls
     * WXPayHelper.shareWeb with true, share_pengyouq calls it with false, and share_qq goes
     * through shareToQQ. Back or a tap outside closes the sheet without sharing.
     */
    public static void showChooseDialog(Context context, String url, String title, String decript) {
        // 产生一个对话框
        Dialog mShareDialog = new Dialog(context, R.style.dialog_bottom_full);
        // 默认点击外部对话框消失
        mShareDialog.setCanceledOnTouchOutside(true);
        // 返回键是否可以取消对话框
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        // 位置在底部
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialogStyle);
        View view = View.inflate(context, R.layout.lay_share_out, null);
        view.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mShareDialog && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
                WXPayHelper.getInstance().shareWeb(context, url, title, decript, true);
            }
        });
        view.findViewById(R.id.share_pengyouq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mShareDialog && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
                WXPayHelper.getInstance().shareWeb(context, url, title, decript, false);
            }
        });
        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mShareDialog && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
                shareToQQ(context, url, title, decript);
            }
        });
        window.setContentView(view);
        // The width matches the parent and the height wraps the inflated layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mShareDialog.show();
    }

    /**
     * Shares a web link through BaseApp.mTencent.shareToQQ, with the title, summary, target URL
     * and the app name from R.string.app_name placed in the Bundle. context is cast to Activity,
     * so passing any other kind of context throws ClassCastException here. The outcome is shown
     * only as a toast, with a separate message for success, error and cancel, and nothing is
     * reported back to the caller.
     */
    private static void shareToQQ(Context context, String url, String title, String decript) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", decript);
        params.putString("targetUrl", url);
        params.putString("appName", context.getResources().getString(R.string.app_name));
        BaseApp.mTencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                AppUtil.showToast("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                AppUtil.showToast("分享失败");
            }

            @Override
            public void onCancel() {
                AppUtil.showToast("分享取消");
            }
        });
    }
}
