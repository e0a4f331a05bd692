/*
 * Adapts the image picker's ImageLoader to the app's ImageHelper, loading picked files from local
 * storage.
 */
package com.bh.babyhouse.utils;

import android.widget.ImageView;

import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.lcw.library.imagepicker.utils.ImageLoader;

public class UILLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        ImageHelper.getInstance().displayLocalImage(imageView,"file://" + imagePath);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        ImageHelper.getInstance().displayLocalImage(imageView,"file://" + imagePath);
    }

    @Override
    public void clearMemoryCache() {
    }
}
