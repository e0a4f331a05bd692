/*
 * Stand-in for the yatoooon screen adaptation library class
 * com.yatoooon.screenadaptation.ScreenAdapterTools (no registry serves it). Written from the app's
 * callers: loadView(View) adapts a view tree to the screen by scaling the pixel sizes in it
 * (layout sizes, margins, paddings, text sizes) by the screen width over the design width.
 * Each view is scaled once, so handing the same (recycled) view in again leaves it as it is.
 */
package com.yatoooon.screenadaptation;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ScreenAdapterTools {

    /** Width, in dp, of the screen the layouts were designed on. */
    private static final float DESIGN_WIDTH_DP = 360f;

    private static ScreenAdapterTools sInstance;

    private final Set<View> mAdaptedViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static ScreenAdapterTools getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenAdapterTools();
        }
        return sInstance;
    }

    public void loadView(View view) {
        if (view == null) {
            return;
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        float scale = metrics.widthPixels / (DESIGN_WIDTH_DP * metrics.density);
        adapt(view, scale);
    }

    private void adapt(View view, float scale) {
        if (mAdaptedViews.add(view) && Math.abs(scale - 1f) > 0.01f) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                if (params.width > 0) {
                    params.width = scaled(params.width, scale);
                }
                if (params.height > 0) {
                    params.height = scaled(params.height, scale);
                }
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    margins.leftMargin = scaled(margins.leftMargin, scale);
                    margins.topMargin = scaled(margins.topMargin, scale);
                    margins.rightMargin = scaled(margins.rightMargin, scale);
                    margins.bottomMargin = scaled(margins.bottomMargin, scale);
                }
                view.setLayoutParams(params);
            }
            view.setPadding(scaled(view.getPaddingLeft(), scale), scaled(view.getPaddingTop(), scale),
                    scaled(view.getPaddingRight(), scale), scaled(view.getPaddingBottom(), scale));
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                adapt(group.getChildAt(i), scale);
            }
        }
    }

    private static int scaled(int size, float scale) {
        int result = Math.round(size * scale);
        return result == 0 ? Integer.signum(size) : result;
    }
}
