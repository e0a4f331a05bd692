/*
 * Caps the height of an XRecyclerView at a dimension read once at construction, by rewriting the
 * height spec before normal measuring.
 */
package com.bh.babyhouse.weiget;

import android.content.Context;
import android.util.AttributeSet;

import com.bh.babyhouse.R;
import com.zhouyou.recyclerview.XRecyclerView;

/**
 * XRecyclerView that never grows taller than R.dimen.widget_max_recycler_height; longer content
 * scrolls inside it.
 */
public class MaxHeightRecyclerView extends XRecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_max_recycler_height);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = MeasureSpec.getSize(heightSpec);
        // An unbounded parent such as a ScrollView, or a limit above the cap, becomes AT_MOST
        // maxHeight; e.g. with a cap of 400 px an EXACTLY 600 spec becomes AT_MOST 400, while
        // EXACTLY 300 is kept.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
