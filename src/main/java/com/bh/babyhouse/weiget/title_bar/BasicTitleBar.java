package com.bh.babyhouse.weiget.title_bar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.fragment.base.CommonFragment;

/**
 * Base of the title-bar delegate: finds the title-bar views in the screen of its host (an
 * activity, or the view of a fragment) and lets the subclass look them up in init(), which runs
 * at the end of the constructor.
 */
public abstract class BasicTitleBar {

    private Activity mActivity;
    private View mRootView;

    public BasicTitleBar(CommonActivity activity) {
        mActivity = activity;
        init();
    }

    /**
     * The fragment's view must already exist, so build it from onViewCreated or later.
     */
    public BasicTitleBar(CommonFragment fragment) {
        mActivity = fragment.getActivity();
        mRootView = fragment.getView();
        init();
    }

    protected abstract void init();

    protected View findViewById(int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return mActivity.findViewById(id);
    }

    protected Resources getResources() {
        return mActivity.getResources();
    }

    protected Activity getActivity() {
        return mActivity;
    }
}
