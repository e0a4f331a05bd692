/*
 * Image helpers built on platform media classes and Universal Image Loader: one grabs a frame from
 * a video and scales it to a thumbnail, the other shows a server image as a circular avatar. The
 * two methods share no state.
 */
package com.bh.babyhouse.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.http.BaseApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.HashMap;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 视频（网络地址或本地路径）第一帧缩成 width x height；取不到时返回 null
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // Network addresses go through the overload that takes a headers map (empty here);
            // anything else is treated as a local file path.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // extractThumbnail produces a centred bitmap of the requested size, and
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the thumbnail exists, so only
        // the returned bitmap stays usable.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 圆形头像，path 为服务器保存的图片路径或完整地址
     */
    public static void loadCirleImage(ImageView imageView, String path) {
        // The default avatar covers loading, an empty address and a failed load; results are
        // cached in memory and on disk, and the circle displayer shapes the picture when it is
        // shown.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_default_avatar)
                .showImageForEmptyUri(R.mipmap.icon_default_avatar)
                .showImageOnFail(R.mipmap.icon_default_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage(BaseApi.getImageService(path), imageView, options);
    }
}
