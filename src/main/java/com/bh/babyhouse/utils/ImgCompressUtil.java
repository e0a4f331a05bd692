/*
 * Shrinks images before upload: checkImgs maps each input path through compress, which reads only
 * the image bounds first, leaves small or unreadable files alone, and otherwise decodes a
 * power-of-two downsample and writes it as JPEG quality 80 into the app cache directory. The
 * result list has the same size and order as the input, each entry either the original path or the
 * new cache file.
 */
package com.bh.babyhouse.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bh.babyhouse.app.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 上传前压缩图片
 */
public class ImgCompressUtil {

    private static final int MAX_SIDE = 1280;
    private static final long MAX_LENGTH = 300 * 1024;

    /**
     * 大于 300KB 或边长超过 1280 的图片缩小后以 JPEG 存入缓存目录，返回压缩后的路径；
     * 其余路径（小图、不存在的文件）原样返回
     */
    public static ArrayList<String> checkImgs(ArrayList<String> paths) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            result.add(compress(paths.get(i), i));
        }
        return result;
    }

    private static String compress(String path, int index) {
        File file = new File(path);
        if (!file.exists()) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; a file that
        // isn't a decodable image leaves them non-positive and is returned as is.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        if (file.length() <= MAX_LENGTH && Math.max(options.outWidth, options.outHeight) <= MAX_SIDE) {
            return path;
        }
        int sampleSize = 1;
        // Doubles until the longer side divided by it is at most MAX_SIDE, e.g. 4000x3000: 4000,
        // 2000, then 1000 ≤ 1280, so sampleSize is 4 and the decode is about 1000x750. A large
        // file already within 1280 keeps sampleSize 1 and is only re-encoded.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The timestamp plus list index keeps names distinct within one batch made in the same
        // millisecond.
        File out = new File(BaseApp.mContext.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // Runs after the return value is chosen, so the decoded bitmap is freed on both
            // success and failure.
            bitmap.recycle();
        }
    }
}
