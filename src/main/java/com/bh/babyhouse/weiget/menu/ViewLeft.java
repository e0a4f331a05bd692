package com.bh.babyhouse.weiget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bh.babyhouse.R;

/**
 * Left-hand menu panel of the house filter bar: a list inside a RelativeLayout.
 */
public class ViewLeft extends RelativeLayout {
    public ViewLeft(Context context) {
        super(context);
        init(context);
    }

    public ViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_view_left, this, true);
    }
}
