/*
 * Wires up the views of a title bar layout (a status-bar spacer, a bar row, back and more buttons,
 * a title and two search fields) and offers setters that configure them. init caches every view
 * reference, and each public method then reads those fields, so none of them can be used before
 * init has run. Most configuring methods follow one pattern: make a view visible, apply text only
 * when it is non-empty, apply a color or icon only when its resource id is positive, then attach
 * the caller's click listener. The two search setters also install text watchers that hide a
 * placeholder layout while the field holds text.
 */
package com.bh.babyhouse.weiget.title_bar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.bh.babyhouse.weiget.StatusBarHeightView;
import com.bh.babyhouse.weiget.text_view.ClearEditText;

public class TitleBar extends BasicTitleBar {
    private StatusBarHeightView status_bg;
    private RelativeLayout rl;
    private TextView tvBack;
    private FrameLayout layout_at,layout_et;
    private TextView tv_title,tv_more;
    private ClearEditText et_search;
    private LinearLayout layout_default,layout_at_default;
    private AutoCompleteTextView at_search;
    public TitleBar(CommonActivity t) {
        super(t);
    }

    public TitleBar(CommonFragment c) {
        super(c);
    }

    /**
     * These fields are assigned only here, and every other method dereferences them, so calling
     * any of them first throws a NullPointerException. Each cast must match the view type declared
     * in the layout, or a ClassCastException follows.
     */
    @Override
    protected void init() {
        status_bg = (StatusBarHeightView) findViewById(R.id.status_bg);
        rl = (RelativeLayout) findViewById(R.id.rl);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tv_title=(TextView)findViewById(R.id.tvTitle);
        tv_more=(TextView)findViewById(R.id.tv_more);
        layout_et=(FrameLayout) findViewById(R.id.layout_et);
        layout_default=(LinearLayout) findViewById(R.id.layout_default);
        et_search=(ClearEditText)findViewById(R.id.et_search);
        layout_at=(FrameLayout) findViewById(R.id.layout_auto);
        layout_at_default=(LinearLayout) findViewById(R.id.layout_auto_default);
        at_search=(AutoCompleteTextView) findViewById(R.id.at_search);
    }

    /**
     * Colors only the status-bar spacer; res is a color resource id, and 0 leaves the current
     * color in place.
     */
    public void setBarColor(int res) {
        if (res != 0) {
            status_bg.setBackgroundColor(getResources().getColor(res));
        }
    }

    /**
     * The argument order differs from the one-argument form: res colors the bar row rl, while
     * barRes colors the status-bar spacer, and either may be 0 to skip that part. For example,
     * setBarColor(c, 0) recolors only the row and keeps the spacer's color.
     */
    public void setBarColor(int res, int barRes) {
        if (res != 0) {
            rl.setBackgroundColor(getResources().getColor(res));
        }
        if (barRes != 0 ) {
            status_bg.setBackgroundColor(getResources().getColor(barRes));
        }
    }


    /**
     * Replaces the back label only when str is non-empty; visibility, color, icon and listener
     * stay as they were.
     */
    public void onBack(String str){
        if(!TextUtils.isEmpty(str)){
            tvBack.setText(str);
        }
    }

    /**
     * textColor and resId are resource ids and are applied only when positive; location chooses
     * which side of the label receives the icon.
     */
    public void onBack(String str,int textColor,int resId,int location ,View.OnClickListener listener) {
        tvBack.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(str)) {
            tvBack.setText(str);
        }
        if(textColor>0){
            tvBack.setTextColor(getResources().getColor(textColor));
        }
        if (resId>0) {
            // A location that matches none of the four Dict constants leaves the existing
            // drawables untouched. setCompoundDrawablesWithIntrinsicBounds replaces all four sides
            // at once, so an icon set here clears any icon previously on another side.
            if (location == Dict.ICON_LOCATION_LEFT) {
                tvBack.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(resId), null, null, null);
            } else if (location == Dict.ICON_LOCATION_TOP) {
                tvBack.setCompoundDrawablesWithIntrinsicBounds(null, getActivity().getResources().getDrawable(resId), null, null);
            } else if (location == Dict.ICON_LOCATION_RIGHT) {
                tvBack.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(resId), null);
            } else if (location == Dict.ICON_LOCATION_BOTTOM) {
                tvBack.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(resId));
            }
        }
        // The listener is attached even when the text and both ids were skipped, so a call with
        // empty text and zero ids still shows the button and wires its click.
        tvBack.setOnClickListener(listener);
    }

    /**
     * Follows the same rules as the five-argument onBack, applied to the right-hand more button.
     */
    public void onMore(String str,int textColor,int resId,int location ,View.OnClickListener listener) {
        tv_more.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(str)) {
            tv_more.setText(str);
        }
        if(textColor>0){
            tv_more.setTextColor(getResources().getColor(textColor));
        }
        if (resId>0) {
            if (location == Dict.ICON_LOCATION_LEFT) {
                tv_more.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(resId), null, null, null);
            } else if (location == Dict.ICON_LOCATION_TOP) {
                tv_more.setCompoundDrawablesWithIntrinsicBounds(null, getActivity().getResources().getDrawable(resId), null, null);
            } else if (location == Dict.ICON_LOCATION_RIGHT) {
                tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(resId), null);
            } else if (location == Dict.ICON_LOCATION_BOTTOM) {
                tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(resId));
            }
        }
        tv_more.setOnClickListener(listener);
    }


    /**
     * Unlike onSearch, textColor here sets the hint color rather than the color of typed text.
     * Each call adds another TextWatcher without removing earlier ones, so watchers accumulate on
     * repeated calls.
     */
    public void onSearchAuto(String str,int textColor,View.OnClickListener listener){
        layout_at.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(str)){
            at_search.setHint(str);
        }
        if(textColor>0){
            at_search.setHintTextColor(getResources().getColor(textColor));
        }
        at_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the placeholder layout while the field holds any text and shows it again
                // once the field is emptied; for example, typing one character hides it and
                // deleting that character restores it.
                if(!TextUtils.isEmpty(s.toString())){
                    layout_at_default.setVisibility(View.GONE);
                }else{
                    layout_at_default.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The listener goes on the surrounding FrameLayout, not on the text field itself.
        layout_at.setOnClickListener(listener);
    }


    /**
     * textColor sets the typed text color, and the hint keeps its default color. As with
     * onSearchAuto, each call adds one more watcher.
     */
    public void onSearch(String str,int textColor,View.OnClickListener listener){
        layout_et.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(str)){
            et_search.setHint(str);
        }
        if(textColor>0){
            et_search.setTextColor(getResources().getColor(textColor));
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s.toString())){
                    layout_default.setVisibility(View.GONE);
                }else{
                    layout_default.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        layout_et.setOnClickListener(listener);
    }
    /**
     * Always shows the title view; str and color are applied only when non-empty and positive, so
     * setTitle(null, 0) just reveals the text the view already has.
     */
    public void setTitle(String str, int color) {
        tv_title.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(str)){
            tv_title.setText(str);
        }
        if(color>0) {
            tv_title.setTextColor(getResources().getColor(color));
        }
    }


    /**
     * Returned as a plain EditText, so callers can read or watch the search text without depending
     * on the ClearEditText type.
     */
    public EditText getSearch(){
        return  et_search;
    }
    public AutoCompleteTextView getATSearch(){
        return  at_search;
    }
}
