/*
 * Shows an update prompt with message text, a confirm button and a cancel image, and forwards taps
 * to a listener set by the caller. The layout is inflated in the constructor, so the setters can
 * be used before show. Taps do nothing until setOnClickListener is called, and the click handlers
 * do not dismiss the dialog.
 */
package com.bh.babyhouse.app.version_manager;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bh.babyhouse.R;

public class UpdateAlertDialog extends Dialog {

    TextView dialogContent;
    ImageView dialogCancel;
    TextView dialogSure;
    private OnClickListener mListener;


    public UpdateAlertDialog(@NonNull Context context) {
        // Passing theme 0 makes Dialog use its default theme.
        this(context, 0);
    }

    public UpdateAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_layout);

        dialogContent = findViewById(R.id.dialog_content);
        dialogCancel = findViewById(R.id.dialog_cancel);
        dialogSure = findViewById(R.id.dialog_sure);

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.cancel();
            }
        });

        dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.sure();
            }
        });
    }

    public void setContent(String content) {
        // Null or empty content shows a placeholder message instead.
        if (!TextUtils.isEmpty(content)) {
            dialogContent.setText(content);
        } else {
            dialogContent.setText("无内容");
        }
    }


    public void setSure(String sure) {
        // Null or empty text falls back to a default button label.
        if (!TextUtils.isEmpty(sure))
            dialogSure.setText(sure);
        else
            dialogSure.setText("立即更新");
    }


    /**
     * Being declared here, it hides the inherited DialogInterface.OnClickListener, so unqualified
     * uses in this class mean this two-method interface.
     */
    public interface OnClickListener {
        /***
         * 点击取消按钮
         */
        void cancel();

        /***
         * 点击确定按钮
         */
        void sure();
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }
}
