/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.BitmapDescriptorFactory (no registry
 * serves the SDK).
 */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
