package com.bh.babyhouse.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.utils.AppUtil;
import com.bh.babyhouse.utils.GFLog;

import java.util.ArrayList;
import java.util.List;

public class BottomMenu extends LinearLayout {
    private static final String TAG = "BottomMenuBarView";
    private OnTabSelectedListener mTabListener;
    /**
     * Both arrays hold four icons indexed by tab position. There must be no more labels than
     * entries, or init and setTabsDisplay index past the end.
     */
    private int[] mDrawableIds = {R.mipmap.icon_index_off, R.mipmap.icon_hotel_off
    , R.mipmap.icon_message_off, R.mipmap.icon_mine_off};
    private int[] mDrawableIds_pressed = {R.mipmap.icon_index_on, R.mipmap.icon_hotel_on
    , R.mipmap.icon_message_on, R.mipmap.icon_mine_on};

    /**
     * 底部菜单项
     */
    private List<CheckedTextView> mCheckedList = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();
    private List<ImageView> mIndicateImgs = new ArrayList<>();
    //小红点
    private List<TextView> unread_msg_numbers = new ArrayList<>();

    private CharSequence[] mLabels;

    public void setOnTabSelectedListener(OnTabSelectedListener mTabListener) {
        this.mTabListener = mTabListener;
    }

    public BottomMenu(Context context) {
        super(context);
        init(context);
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenu(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TabWidget, defStyle, 0);
        mLabels = a.getTextArray(0);
        // When the TabWidget text array is missing or empty, the constructor returns early, init
        // never runs and the bar has no tabs.
        if (mLabels == null || mLabels.length <= 0) {
            return;
        }
        a.recycle();
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽-测量规则的模式和大小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //获取高-测量规则的模式和大小
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        GFLog.getInstance().i("mmmmmmmmmmmmmm1/"+heightSize);
        // 判断测量模式是精准模式
        widthSize = widthMode == MeasureSpec.EXACTLY ? widthSize : 0;
        heightSize = heightMode == MeasureSpec.EXACTLY ? heightSize : 0;
        // 设置自定义的控件宽度和高度，至少是最小值
        int width = Math.max(getMeasuredWidth(), widthSize);
        int height = Math.max(AppUtil.dipToPixels(61), heightSize);
        GFLog.getInstance().i("mmmmmmmmmmmmmm2/"+height+"/"+heightSize);
        setMeasuredDimension(width, height);
    }

    private void init(Context context)  {
        // 底部菜单
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // One LayoutParams object is shared by every item. Weight 1 with WRAP_CONTENT splits the
        // spare width equally among the tabs.
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.topMargin = 8;
        lp.bottomMargin = 8;
        lp.gravity = Gravity.CENTER;

        int size = mLabels.length;
        for (int i = 0; i < size; ++i) {
            final int index = i;
            View view = inflater.inflate(R.layout.layout_bottom_menu, null);

            CheckedTextView itemName = view.findViewById(R.id.item_name);
            itemName.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(mDrawableIds[i]), null, null);
            itemName.setText(mLabels[i]);

            TextView unread_msg_number = view.findViewById(R.id.unread_msg_number);

            addView(view, lp);
            itemName.setTag(index);
            mCheckedList.add(itemName);
            unread_msg_numbers.add(unread_msg_number);
            mViewList.add(view);
            // The click redraws the checked state before notifying the listener, so the new tab is
            // already highlighted when onTabSelected runs.
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    setTabsDisplay(context, index);
                    if (mTabListener != null) {
                        mTabListener.onTabSelected(index);
                    }
                }
            });

            // Tab 0 starts selected. Every item gets the same background whatever its state.
            if(i == 0){
                itemName.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(mDrawableIds_pressed[i]), null, null);
                itemName.setChecked(true);
                view.setBackgroundColor(getResources().getColor(R.color.colorTrans1));
            }else {
                itemName.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(mDrawableIds[i]), null, null);
                itemName.setChecked(false);
                view.setBackgroundColor(getResources().getColor(R.color.colorTrans1));
            }
        }
    }

    /**
     * 设置底部菜单
     */
    public void setTabsDisplay(Context context, int index) {
        // An index outside 0 to size-1 leaves every tab unchecked.
        int size = mCheckedList.size();
        for (int i = 0; i < size; ++i) {
            CheckedTextView itemName = mCheckedList.get(i);
            if (i == index) {
                itemName.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(mDrawableIds_pressed[i]), null, null);

                itemName.setChecked(true);
            } else {
                itemName.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(mDrawableIds[i]), null, null);

                itemName.setChecked(false);
            }
        }
    }//number 显示数字

    public void setIndicateDisplay(Context context, int position,
                                   boolean flag, int number) {
        int size = unread_msg_numbers.size();
        // A position with no tab is ignored.
        if (size <= position) {
            return;
        }
        TextView unread_msg_number = unread_msg_numbers.get(position);
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        unread_msg_number.setVisibility(flag ? VISIBLE : INVISIBLE);
        // Counts above 999 show as 999+.
        if (number > 999) {
            unread_msg_number
                    .setText("999+");
        } else {
            unread_msg_number
                    .setText(number + "");
        }

    }

    /**
     * Receives the zero-based tab position after the tab has been redrawn as selected.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
