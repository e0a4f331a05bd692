/*
 * Makes a RecyclerView page one card at a time: a PagerSnapHelper snaps each fling, a
 * CircleIndicator2 follows the snapped card, and each scroll rescales the visible cards by
 * distance from the middle. Call setCurrentItemPos before attachToRecyclerView, since the start
 * position is read during attachment.
 */
package com.bh.babyhouse.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import me.relex.circleindicator.CircleIndicator2;

/**
 * 横向卡片图集：一次翻一张并停在中间，两侧的卡片缩小，圆点指示当前卡片。
 * RecyclerView 需已设置 LayoutManager 和 Adapter。
 */
public class CardScaleHelper {

    /**
     * Height scale for a card one card width or more from the middle; 0.9 is a 10% shrink.
     */
    private static final float SIDE_SCALE = 0.9f;

    private RecyclerView mRecyclerView;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private int mCurrentItemPos;

    /**
     * 初始显示的卡片位置
     */
    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView, CircleIndicator2 indicator) {
        mRecyclerView = recyclerView;
        // 同一个 RecyclerView 重新绑定时先去掉原来的翻页监听
        recyclerView.setOnFlingListener(null);
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scaleCards();
            }
        });
        indicator.attachToRecyclerView(recyclerView, mSnapHelper);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && mCurrentItemPos < adapter.getItemCount()) {
            recyclerView.scrollToPosition(mCurrentItemPos);
        }
        // Posted so it runs after the scroll request is laid out, when findViewByPosition can
        // return the card to center and scale.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View view = layoutManager == null ? null : layoutManager.findViewByPosition(mCurrentItemPos);
                if (view != null) {
                    int[] distance = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, view);
                    if (distance != null) {
                        recyclerView.scrollBy(distance[0], distance[1]);
                    }
                }
                scaleCards();
            }
        });
    }

    /**
     * 离中间越远缩得越小，最小 SIDE_SCALE
     */
    private void scaleCards() {
        int center = mRecyclerView.getWidth() / 2;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            // Skips children not yet measured, since a zero width would divide by zero.
            if (child.getWidth() == 0) {
                continue;
            }
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            // Example: width 1000 gives center 500; a 600-wide card centered at 800 is 300 away,
            // fraction 0.5, scale 1 - 0.1 * 0.5 = 0.95; at 600 or more away the fraction caps at 1
            // and scale at 0.9.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / (float) child.getWidth());
            float scale = 1f - (1f - SIDE_SCALE) * fraction;
            child.setScaleY(scale);
        }
    }
}
