/*
 * Wraps Android's CountDownTimer behind a chained builder: the static factory returns a fresh
 * instance, the setters store the total time, tick interval and two callbacks, and start() builds
 * the real timer from whatever values are stored at that moment. The delegates are read on each
 * tick and at finish, so replacing one after start() affects the running timer, while a new time
 * or interval needs another start().
 */
package com.bh.babyhouse.utils;

import android.os.CountDownTimer;

/**
 * 倒计时：设置总时长、间隔和回调后 start()
 */
public class CountDownTimerUtils {

    private long mMillisInFuture;
    private long mCountDownInterval;
    private TickDelegate mTickDelegate;
    private FinishDelegate mFinishDelegate;
    private CountDownTimer mCountDownTimer;

    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public CountDownTimerUtils setMillisInFuture(int millisInFuture) {
        mMillisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setCountDownInterval(int countDownInterval) {
        mCountDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate tickDelegate) {
        mTickDelegate = tickDelegate;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        mFinishDelegate = finishDelegate;
        return this;
    }

    /**
     * Cancels any timer from an earlier start() first, so calling start() again restarts the
     * countdown instead of leaving two timers firing into the same delegates.
     */
    public void start() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A null delegate just skips the callback, so either listener may be left unset.
                if (mTickDelegate != null) {
                    mTickDelegate.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mFinishDelegate != null) {
                    mFinishDelegate.onFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public interface TickDelegate {
        void onTick(long pMillisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }
}
