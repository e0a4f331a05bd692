/*
 * Stand-in for com.google.zxing.encoding.EncodingHandler, the QR helper of the copied "zxing
 * android" module (not published anywhere). Written from the app's callers on the served zxing
 * core: createQRCode draws the QR code of the content as a bitmap of the given size, with an
 * optional logo drawn in its centre at the given logo size.
 */
package com.google.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class EncodingHandler {

    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xffffffff;

    /**
     * Returns null when the content cannot be encoded (for example when it is empty).
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, int logoWidth, int logoHeight, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The high level keeps the code readable under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logoWidth > 0 && logoHeight > 0) {
            // drawn as ARGB_8888 whatever the loaded logo's config (e.g. RGB_565 from the image loader)
            Bitmap scaledLogo = Bitmap.createScaledBitmap(logo.copy(Bitmap.Config.ARGB_8888, false),
                    Math.min(logoWidth, width), Math.min(logoHeight, height), true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(scaledLogo, (width - scaledLogo.getWidth()) / 2f, (height - scaledLogo.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
