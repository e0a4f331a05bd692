/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.BitmapDescriptor (no registry serves the
 * SDK): the image of a marker, here an app drawable/mipmap resource the MapView draws.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
