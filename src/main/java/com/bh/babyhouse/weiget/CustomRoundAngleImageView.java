/*
 * Clips an ImageView to a rounded rectangle: the corner radius is read once at construction, the
 * clip path is rebuilt for each new size, and onDraw applies it around the normal drawing.
 */
package com.bh.babyhouse.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bh.babyhouse.R;

/**
 * ImageView whose four corners are rounded (radius R.dimen.widget_round_angle_radius).
 */
public class CustomRoundAngleImageView extends ImageView {
    private final Path clipPath = new Path();
    private float radius;

    public CustomRoundAngleImageView(Context context) {
        super(context);
        init(context);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // getDimension converts the resource value to pixels as a float, which addRoundRect takes
        // directly.
        radius = context.getResources().getDimension(R.dimen.widget_round_angle_radius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The rectangle covers the whole view, padding included, so the rounded corners sit at the
        // view's edges.
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count drops the clip, so later drawing on the same canvas is not
        // rounded.
        canvas.restoreToCount(save);
    }
}
