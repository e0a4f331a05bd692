/*
 * Stand-in for the lcw ImagePicker library interface com.lcw.library.imagepicker.utils.ImageLoader
 * (no registry serves it). Only this interface is used: the app's utils.UILLoader implements it.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
