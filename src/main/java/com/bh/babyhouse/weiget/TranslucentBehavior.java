package com.bh.babyhouse.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

/**
 * Fades in the ViewPager's background as a TextView dependency moves down.
 */
public class TranslucentBehavior extends CoordinatorLayout.Behavior<ViewPager> {

    private int mToolbarHeight = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ViewPager child, View dependency) {
        return dependency instanceof TextView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ViewPager child, View dependency) {

        // Set on the first change to twice the child's bottom and kept after that. For example, a
        // bottom of 300 gives 600.
        if (mToolbarHeight == 0) {
            mToolbarHeight = child.getBottom() * 2;
        }

        // With 600, a dependency at y 150 gives 0.25, which scales to alpha 63. From y 600 on, the
        // background stays fully opaque.
        float alpha = dependency.getY() / mToolbarHeight;

        if (alpha >= 1) {
            alpha = 1;
        }

        alpha *= 255;

        //设置背景透明度
        child.setBackgroundColor(Color.argb((int) alpha, 0x3F, 0x51, 0xB5));

        return true;
    }
}
