/*
 * Stand-in for the lzy ImagePicker library class com.lzy.imagepicker.bean.ImageItem (no registry
 * serves the library): one picture of the device, travelling in ArrayList<ImageItem> extras.
 * Two items are the same picture when their paths are equal.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String name;
    public String path;
    public long size;
    public String mimeType;
    /** When the picture was added to the device, in seconds. */
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String otherPath = ((ImageItem) o).path;
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
