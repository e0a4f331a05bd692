/*
 * Builds a SpannableString in which two ranges chosen by the caller become tappable, no underline
 * and colored with R.color.color_55C45D. The first range opens the 隐私协议 web page through
 * NavigationHelper.goWeb and the second opens the 服务协议 page.
 */
package com.bh.babyhouse.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.NavigationHelper;

public class SpanStringUtils {
    /**
     * Ranges are [start, end) and [start2, end2) as character offsets into oldString, and each
     * must satisfy 0 <= start <= end <= length, or setSpan throws. For 同意《隐私协议》和《服务协议》, start 3
     * and end 7 cover 隐私协议, and start2 10 and end2 14 cover 服务协议. Taps reach onClick only when the
     * TextView that shows the result uses LinkMovementMethod.
     */
    public static SpannableString spannableString(Context context, String oldString, int start, int end, int start2, int end2){
        SpannableString spanableInfo = new SpannableString(oldString);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NavigationHelper.getInstance().goWeb("隐私协议","http://www.shop.example/apiv1/Register/privacy_protection?id=1&&type='APP","NORMAL","");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super replaces ClickableSpan's default link color and
                // underline.
                ds.setColor(ContextCompat.getColor(context, R.color.color_55C45D));
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted later at a range's end join the span, while
        // text inserted at its start does not.
        spanableInfo.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //为服务协议添加跳转
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NavigationHelper.getInstance().goWeb("服务协议","http://www.shop.example/apiv1/Register/register_agree?id=1&&type='APP","NORMAL","");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.color_55C45D));
                ds.setUnderlineText(false);
            }
        };
        spanableInfo.setSpan(span2, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_55C45D));
        spanableInfo.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan nicknameColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_55C45D));
        spanableInfo.setSpan(nicknameColorSpan, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanableInfo;
    }

}
