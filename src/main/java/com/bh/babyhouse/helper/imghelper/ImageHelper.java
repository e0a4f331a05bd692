/*
 * Displays and loads images through the Universal-Image-Loader singleton, using one of four option
 * sets chosen by the kind of image. Every public call except displayLocalImage first passes the
 * address through uri(). That step leaves null, empty and scheme-bearing addresses alone and
 * completes bare server paths with BaseApi.getImageService. The option sets are built once, when
 * the lazily created singleton is first requested.
 */
package com.bh.babyhouse.helper.imghelper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.http.BaseApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载（Universal-Image-Loader，BaseApp 中初始化）。地址可以是完整地址、"file://" 本地路径，
 * 或服务器保存的图片路径（如 "/uploads/a.jpg"，按 BaseApi.getImageService 补全）。
 */
public class ImageHelper {

    /**
     * Created on the first getInstance call and reused afterwards, so the four option sets are
     * built only once.
     */
    private static ImageHelper instance;

    private final DisplayImageOptions mImageOptions;
    private final DisplayImageOptions mAvatarOptions;
    private final DisplayImageOptions mAdvertOptions;
    private final DisplayImageOptions mLocalOptions;

    private ImageHelper() {
        // The three network kinds differ only in their placeholder image, and all three also cache
        // on disk.
        mImageOptions = options(R.mipmap.icon_default_img, true);
        mAvatarOptions = options(R.mipmap.icon_default_avatar, true);
        mAdvertOptions = options(R.mipmap.icon_default_advert, true);
        // 本地文件不再写磁盘缓存
        mLocalOptions = options(R.mipmap.icon_default_img, false);
    }

    public static ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    /**
     * Each set shows defaultImage while loading, for an empty address and on failure. Each also
     * caches decoded bitmaps in memory, applies EXIF orientation and decodes as RGB_565, which
     * takes two bytes per pixel instead of the four of ARGB_8888. The only switch that varies is
     * disk caching.
     */
    private static DisplayImageOptions options(int defaultImage, boolean cacheOnDisk) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private static String uri(String url) {
        if (url == null || url.length() == 0 || url.contains("://")) {
            return url;
        }
        return BaseApi.getImageService(url);
    }

    /**
     * 普通图片
     */
    public void display(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(uri(url), imageView, mImageOptions);
    }

    /**
     * 头像及证件图片（网络地址或 "file://" 本地路径）
     */
    public void displayAvatar(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(uri(url), imageView, mAvatarOptions);
    }

    /**
     * 广告图
     */
    public void displayAdvert(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(uri(url), imageView, mAdvertOptions);
    }

    /**
     * 本地图片，uri 形如 "file://" + 路径
     */
    public void displayLocalImage(ImageView imageView, String uri) {
        // The uri is passed as given, without uri(), so a bare path is not completed against the
        // server here.
        ImageLoader.getInstance().displayImage(uri, imageView, mLocalOptions);
    }

    /**
     * 异步加载，加载成功后在调用线程回调 listener
     */
    public void loadImage(String url, ImageSize targetSize, ImageLoadingListener listener) {
        // The bitmap is not bound to any view; it is decoded with the normal image options,
        // bounded by targetSize, and delivered through listener.
        ImageLoader.getInstance().loadImage(uri(url), targetSize, mImageOptions, listener);
    }
}
