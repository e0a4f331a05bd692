/*
 * Stand-in for the fantasy DoubleDatePicker library class
 * com.fantasy.doubledatepicker.DoubleDateSelectDialog (no registry serves it). Written from the
 * app's caller: a dialog with a start date and an end date (year, month and day wheels) between
 * the bounds, the end at least one day after the start; on confirm it hands both dates, as
 * "yyyy-MM-dd", to OnDateSelectFinished.
 */
package com.fantasy.doubledatepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DoubleDateSelectDialog extends Dialog {

    public interface OnDateSelectFinished {
        void onSelectFinished(String startTime, String endTime);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
    private static final String[] LABELS = {"年", "月", "日"};

    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final Calendar mMin;
    private final Calendar mMax;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final NumberPicker[] mStartPickers = new NumberPicker[3];
    private final NumberPicker[] mEndPickers = new NumberPicker[3];
    private OnDateSelectFinished mOnDateSelectFinished;

    public DoubleDateSelectDialog(Context context, String minDate, String maxDate, String defaultDate) {
        super(context);
        mMin = parse(minDate);
        mMax = parse(maxDate);
        mStart = parse(defaultDate);
        mEnd = (Calendar) mStart.clone();
        mEnd.add(Calendar.DAY_OF_MONTH, 1);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContent(context));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refreshWheels();
    }

    public void setOnDateSelectFinished(OnDateSelectFinished onDateSelectFinished) {
        mOnDateSelectFinished = onDateSelectFinished;
    }

    private Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(mFormat.parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("date is not yyyy-MM-dd: " + date, e);
        }
        return calendar;
    }

    private View createContent(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, "取消", 0xff999999, padding);
        TextView title = text(context, "选择日期", 0xff333333, padding);
        title.setGravity(Gravity.CENTER);
        TextView ok = text(context, "确定", 0xff333333, padding);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(text(context, "开始日期", 0xff333333, padding));
        root.addView(wheelRow(context, mStartPickers, padding));
        root.addView(text(context, "结束日期", 0xff333333, padding));
        root.addView(wheelRow(context, mEndPickers, padding));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readWheels();
                refreshWheels();
                dismiss();
                if (mOnDateSelectFinished != null) {
                    mOnDateSelectFinished.onSelectFinished(mFormat.format(mStart.getTime()), mFormat.format(mEnd.getTime()));
                }
            }
        });
        return root;
    }

    private TextView text(Context context, String text, int color, int padding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(color);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        return textView;
    }

    private LinearLayout wheelRow(Context context, NumberPicker[] pickers, int padding) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, 0, padding, 0);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                refreshWheels();
            }
        };
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (i > 0) {
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.format(Locale.CHINA, "%02d", value);
                    }
                });
            }
            picker.setOnValueChangedListener(onChange);
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 1.4f : 1f));
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setTextColor(0xff333333);
            row.addView(label);
        }
        return row;
    }

    private void readWheels() {
        read(mStartPickers, mStart);
        read(mEndPickers, mEnd);
    }

    /** A day past the end of the chosen month becomes its last day. */
    private static void read(NumberPicker[] pickers, Calendar calendar) {
        int day = pickers[2].getValue();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, pickers[0].getValue());
        calendar.set(Calendar.MONTH, pickers[1].getValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** The start lies between the lower bound and the day before the upper bound; the end after the start. */
    private void refreshWheels() {
        Calendar lastStart = (Calendar) mMax.clone();
        lastStart.add(Calendar.DAY_OF_MONTH, -1);
        clamp(mStart, mMin, lastStart);
        Calendar firstEnd = (Calendar) mStart.clone();
        firstEnd.add(Calendar.DAY_OF_MONTH, 1);
        clamp(mEnd, firstEnd, mMax);
        show(mStartPickers, mStart, mMin, lastStart);
        show(mEndPickers, mEnd, firstEnd, mMax);
    }

    private static void clamp(Calendar calendar, Calendar min, Calendar max) {
        if (calendar.after(max)) {
            calendar.setTimeInMillis(max.getTimeInMillis());
        }
        if (calendar.before(min)) {
            calendar.setTimeInMillis(min.getTimeInMillis());
        }
    }

    private static void show(NumberPicker[] pickers, Calendar calendar, Calendar min, Calendar max) {
        boolean atMin = true;
        boolean atMax = true;
        for (int i = 0; i < pickers.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int value = calendar.get(field) + offset;
            int low = atMin ? min.get(field) + offset : 1;
            int high = atMax ? max.get(field) + offset : calendar.getActualMaximum(field) + offset;
            pickers[i].setMinValue(low);
            pickers[i].setMaxValue(high);
            pickers[i].setValue(value);
            atMin = atMin && value == low;
            atMax = atMax && value == high;
        }
    }
}
