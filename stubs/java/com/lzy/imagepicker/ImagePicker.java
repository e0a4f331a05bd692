/*
 * Stand-in for the lzy ImagePicker library class com.lzy.imagepicker.ImagePicker (no registry
 * serves the library): the picker's settings and the extras and result codes its screens use.
 * ui.ImageGridActivity picks pictures of the device and answers RESULT_CODE_ITEMS with
 * EXTRA_RESULT_ITEMS; ui.ImagePreviewDelActivity shows EXTRA_IMAGE_ITEMS from
 * EXTRA_SELECTED_IMAGE_POSITION, lets the user delete some and answers RESULT_CODE_BACK with the
 * remaining EXTRA_IMAGE_ITEMS.
 */
package com.lzy.imagepicker;

public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";

    private static ImagePicker sInstance;

    private int mSelectLimit = 9;

    public static ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    /** How many pictures ImageGridActivity lets the user pick at most. */
    public void setSelectLimit(int selectLimit) {
        mSelectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }
}
