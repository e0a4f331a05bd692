/*
 * Draws the 26 letters A to Z in equal slices of the view's height and maps each touch's y
 * position to one slice. While the finger is down, the bar paints a pressed background and
 * highlights the touched letter. The listener hears pressed = true only when the touched index
 * changes, and on release or cancel it hears pressed = false with the last letter. touchedIndex is
 * the shared state that links the drawing to the touch events.
 */
package com.bh.babyhouse.weiget.sortview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bh.babyhouse.R;

/**
 * Vertical A-Z index bar. Touching or sliding over it reports the letter under the finger
 * (pressed = true, once per letter change) and, on release, the last letter with pressed = false.
 */
public class SlideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListenner listenner;
    /**
     * -1 means no letter is touched, so the first ACTION_DOWN always reports, even on the letter
     * released last time.
     */
    private int touchedIndex = -1;
    private boolean pressed;

    public SlideBar(Context context) {
        super(context);
        init();
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.widget_slide_bar_text_size));
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            canvas.drawColor(getResources().getColor(R.color.widget_slide_bar_pressed_bg));
        }
        // Each letter gets an equal slice, e.g. a height of 520 px gives 20 px per letter.
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == touchedIndex
                    ? R.color.widget_slide_bar_selected_text : R.color.widget_slide_bar_text));
            // Moves the baseline so the glyphs sit centred in their slice; ascent is negative, so
            // with itemHeight 20, ascent -10 and descent 3, letter 0 is drawn at 10 + 3.5 = 13.5.
            float y = itemHeight * i + itemHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to a slice index, e.g. y = 130 on a 520 px bar gives 130 / 520 * 26 = 6.5,
        // truncated to 6, which is "G"; touches above or below the bar are clamped to the first or
        // last letter.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index < 0) {
            index = 0;
        } else if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        }
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN makes the view receive the MOVE and UP events that
            // follow.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listenner != null) {
                        listenner.onTouchLetterChange(true, LETTERS[index]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                // touchedIndex >= 0 keeps an UP without a reported letter from calling the
                // listener.
                if (listenner != null && touchedIndex >= 0) {
                    listenner.onTouchLetterChange(false, LETTERS[touchedIndex]);
                }
                touchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean pressed, String letter);
    }
}
