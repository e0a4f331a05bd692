/*
 * Sends an SMS verification code for the number typed in one view, and turns another view into a
 * 60-second countdown button. The number is checked for presence and format first; then the timer
 * starts and the request goes out. Results are reported with toasts.
 */
package com.bh.babyhouse.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;

public class VerifyCodeUtils {
    public static void sendVerifyCode(TextView inputRegMobile, TextView sendCode, int verifyType) {
        String mobileStr = inputRegMobile.getText().toString();
        if (TextUtils.isEmpty(mobileStr)) {
            AppUtil.showToast("请输入手机号！", Gravity.CENTER);
            return;
        }

        // The format check is handed to StringTestUtils. Either failed check returns before the
        // timer or the request starts.
        if (!StringTestUtils.isMobileNO(mobileStr)) {
            AppUtil.showToast("请输入正确手机号！", Gravity.CENTER);
            return;
        }

        //定义倒计时
        CountDownTimerUtils countDownTimerUtils = CountDownTimerUtils.getCountDownTimer();
        // The timer starts before the request, so the button stays disabled for the full 60000 ms
        // even if sending fails.
        countDownTimerUtils.setMillisInFuture(1000 * 60).setCountDownInterval(1000).setTickDelegate(new CountDownTimerUtils.TickDelegate() {
            @Override
            public void onTick(long pMillisUntilFinished) {
                // Integer division shows whole seconds, so 59500 ms left displays 59.
                sendCode.setText(String.format("%s后重新获取", pMillisUntilFinished / 1000));
                sendCode.setEnabled(false);
            }
        }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                sendCode.setText("获取验证码");
                sendCode.setEnabled(true);
            }
        }).start();

        ReqUtil.api_SendSmsCodex(mobileStr, verifyType, new HttpCallBack<String>() {
            @Override
            public void success(String s) {
                AppUtil.showToast("发送成功");
            }

            @Override
            public boolean failure(int state, String msg) {
                AppUtil.showToast(msg);
                // Returns the base class's failure result after showing the message.
                return super.failure(state, msg);
            }
        });

    }
}
