/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.Marker (no registry serves the SDK):
 * a marker on the map, drawn by the MapView at its map position, or at fixed screen pixels once
 * setPositionByPixels is called; higher z-index markers are drawn on top.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

public class Marker {

    private final MarkerOptions mOptions;
    private final Runnable mOnChange;
    private Point mPixelPosition;
    private float mZIndex;

    /** onChange redraws the map the marker is on. */
    public Marker(MarkerOptions options, Runnable onChange) {
        mOptions = options;
        mOnChange = onChange;
    }

    public void setPositionByPixels(int x, int y) {
        mPixelPosition = new Point(x, y);
        mOnChange.run();
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
        mOnChange.run();
    }

    public float getZIndex() {
        return mZIndex;
    }

    /** Null unless the marker is pinned to screen pixels. */
    public Point getPixelPosition() {
        return mPixelPosition;
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }
}
