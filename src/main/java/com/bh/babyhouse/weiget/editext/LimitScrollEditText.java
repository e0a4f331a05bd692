/*
 * Compound view that inflates an EditText and a counter TextView into a vertical LinearLayout. A
 * touch listener lets a scrollable text take vertical drags from an outer ScrollView, a text
 * watcher refreshes the counter after every edit, and setMaxLength sets both the length filter and
 * the limit the counter shows; until it is called maxLength is 0 and an edit shows the counter as
 * n/0.
 */
package com.bh.babyhouse.weiget.editext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.babyhouse.R;

/**
 * Multi-line input box that scrolls inside a ScrollView, limited to a maximum length, with a
 * "count/max" counter under it.
 */
public class LimitScrollEditText extends LinearLayout {
    private EditText etContent;
    private TextView tvCount;
    private int maxLength;

    public LimitScrollEditText(Context context) {
        super(context);
        init(context);
    }

    public LimitScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_limit_scroll_edit_text, this, true);
        etContent = (EditText) findViewById(R.id.widget_limit_content);
        tvCount = (TextView) findViewById(R.id.widget_limit_count);
        // While the text itself can scroll, the parent ScrollView must not take the touch.
        etContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only when the text can scroll up or down is the parent asked not to intercept;
                // ACTION_UP hands touches back so outer scrolling works again after the gesture.
                if (etContent.canScrollVertically(1) || etContent.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the event itself, moving the
                // cursor and scrolling its text.
                return false;
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
    }

    private void showCount() {
        // Shows characters used over the limit, e.g. 35 characters with a limit of 200 give
        // "35/200".
        tvCount.setText(etContent.getText().length() + "/" + maxLength);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // setFilters replaces any filters already set; the LengthFilter truncates typed or pasted
        // text beyond maxLength.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        showCount();
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
    }

    public EditText getContent() {
        return etContent;
    }
}
