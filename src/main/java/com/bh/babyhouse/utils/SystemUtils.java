/*
 * Renders a view to a bitmap off screen and saves a bitmap into the system gallery; the two
 * methods are independent.
 */
package com.bh.babyhouse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * 系统相关工具
 */
public class SystemUtils {

    /**
     * 把 view 按 width x height 绘制成图片；尺寸为 0 时返回 null
     */
    public static Bitmap generateImageFromView(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Measuring with EXACTLY specs and laying out at the origin give the view this size even
        // when it has never been attached, so draw() has bounds to paint into.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // ARGB_8888 uses four bytes a pixel, so 1080x1920 needs about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存到系统相册，成功返回 true
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        // insertImage returns the new content URI as a string, or null when the insert fails.
        return url != null;
    }
}
