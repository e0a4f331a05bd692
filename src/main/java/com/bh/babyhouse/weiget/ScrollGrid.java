package com.bh.babyhouse.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView measured at the full height of all its rows, for grids inside a ScrollView.
 */
public class ScrollGrid extends GridView {

    public ScrollGrid(Context context) {
        super(context);
    }

    public ScrollGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
