/*
 * Gives fragments shared behaviour: an optional title bar, toasts through AppUtil, showing server
 * messages and going to login. The IHandler callbacks are all empty, so subclasses override only
 * the ones they handle.
 */
package com.bh.babyhouse.module.fragment.base;

import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bh.babyhouse.app.IHandler;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.utils.AppUtil;
import com.bh.babyhouse.weiget.title_bar.TitleBar;

/**
 * Base of the app's fragments: title-bar delegate, toasts, request error display and the way to
 * the login screen.
 */
public abstract class CommonFragment extends Fragment implements IHandler {

    private TitleBar mTitleDelegate;

    /**
     * 标题栏：在 onViewCreated 中调用，标题栏视图从本页面的视图中查找
     */
    public void enableTitleDelegate() {
        mTitleDelegate = new TitleBar(this);
    }

    public TitleBar getTitleDelegate() {
        // This stays null until enableTitleDelegate has run.
        return mTitleDelegate;
    }

    public void showToast(String msg) {
        AppUtil.showToast(msg);
    }

    /**
     * 请求失败时显示服务器返回的信息
     */
    public void showStatus(int code, String msg) {
        // code is not used. A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    /**
     * 去登录
     */
    public void goLogin() {
        // The "login" argument picks the login side of the login/register flow.
        NavigationHelper.getInstance().startLogReg("login");
    }

    /**
     * These empty bodies satisfy IHandler, so a subclass with no messages needs no code of its
     * own.
     */
    @Override
    public void onUIHandleMessage(Message msg) {
    }

    @Override
    public void onCustomUIHandleMessage(Message msg) {
    }

    @Override
    public void onBackProcessHandleMessage(Message msg) {
    }

    @Override
    public void onCustomUIHandleMessage(Message msg, int what) {
    }

    @Override
    public void onCustomBackgroundHandleMessage(Message msg) {
    }

    @Override
    public void onCustomBackgroundHandleMessage(Message msg, int what) {
    }
}
