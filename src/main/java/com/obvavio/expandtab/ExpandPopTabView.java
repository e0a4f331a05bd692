/*
 * Builds a horizontal row of equal-width text tabs, keeping each tab and its content view at the
 * same index of two parallel lists. One PopupWindow with a reused FrameLayout shows the content of
 * mSelectedIndex below the row. Opening a tab dismisses the pop-up, moves that tab's content into
 * the container, measures it against half the screen height and shows it. Every dismissal fires
 * the listener that resets all tabs to unselected.
 */
package com.obvavio.expandtab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of drop-down tabs. Each tab owns a content view (e.g. PopCityListView, PopOneListView) that
 * opens in a pop-up under the row when the tab is tapped; tapping it again, or onExpandPopView()
 * or onDismiss() while open, closes it.
 */
public class ExpandPopTabView extends LinearLayout {
    private final List<TextView> mToggleButtons = new ArrayList<>();
    private final List<View> mContentViews = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private FrameLayout mPopContainer;
    /**
     * Index of the tab opened last, or -1 before any; it keeps its value after the pop-up closes,
     * so onExpandPopView can reopen it.
     */
    private int mSelectedIndex = -1;

    public ExpandPopTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandPopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mPopContainer = new FrameLayout(context);
        mPopContainer.setBackgroundColor(getResources().getColor(R.color.widget_expand_tab_pop_bg));
        mPopupWindow = new PopupWindow(mPopContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.widget_expand_tab_pop_bg)));
        // Runs on every dismissal, including the one at the start of showPopView, which is why
        // showPopView marks the chosen tab only after dismissing.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (TextView tab : mToggleButtons) {
                    tab.setSelected(false);
                    tab.setTextColor(getResources().getColor(R.color.widget_expand_tab_text));
                }
            }
        });
    }

    /**
     * Adds a tab showing the given text, whose pop-up shows the given view.
     */
    public void addItemToExpandTab(String tabText, View contentView) {
        final TextView tab = new TextView(getContext());
        tab.setText(tabText);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(getResources().getColor(R.color.widget_expand_tab_text));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tab.setPadding(0, padding, 0, padding);
        // Width 0 with weight 1 makes all tabs share the row's width equally.
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mToggleButtons.add(tab);
        mContentViews.add(contentView);
        // The index is captured after the add, so the first tab gets 0 and matches its content
        // view in mContentViews.
        final int index = mToggleButtons.size() - 1;
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open tab closes it; tapping any other tab, or any tab while closed,
                // opens that tab's content.
                if (mPopupWindow.isShowing() && mSelectedIndex == index) {
                    mPopupWindow.dismiss();
                } else {
                    mSelectedIndex = index;
                    showPopView();
                }
            }
        });
    }

    private void showPopView() {
        mPopupWindow.dismiss();
        mPopContainer.removeAllViews();
        View content = mContentViews.get(mSelectedIndex);
        // A view can have only one parent, so content that a previous show left in the container,
        // or that sits in another layout, is detached before adding.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        mPopContainer.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Before the row is laid out its width is 0, so the screen width is used instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Caps the pop-up at half the screen, e.g. 960 px on a 1920 px screen; content that wants
        // 1200 px is measured at 960.
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        mPopContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(mPopContainer.getMeasuredHeight());
        TextView tab = mToggleButtons.get(mSelectedIndex);
        tab.setSelected(true);
        tab.setTextColor(getResources().getColor(R.color.widget_expand_tab_selected_text));
        mPopupWindow.showAsDropDown(this);
    }

    /**
     * Closes the pop-up when it is open; otherwise opens the last chosen tab's pop-up.
     */
    public void onExpandPopView() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else if (mSelectedIndex >= 0) {
            showPopView();
        }
    }

    /**
     * Sets the text of the tab whose pop-up was opened last.
     */
    public void setToggleButtonText(String text) {
        // No-op until some tab has been opened.
        if (mSelectedIndex >= 0) {
            mToggleButtons.get(mSelectedIndex).setText(text);
        }
    }

    public void onDismiss() {
        mPopupWindow.dismiss();
    }
}
