/*
 * Stand-in for the AMap SDK class com.amap.api.maps.Projection (no registry serves the SDK):
 * turns a LatLng into MapView pixels with the Web Mercator projection around the camera target
 * (the target is the view's centre; a 256 dp tile at zoom 0, doubling per zoom level).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;
    private final float mDensity;

    Projection(CameraPosition camera, int width, int height, float density) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
        mDensity = density;
    }

    public Point toScreenLocation(LatLng latLng) {
        double worldSize = 256 * mDensity * Math.pow(2, mCamera.zoom);
        double x = worldX(latLng) - worldX(mCamera.target);
        double y = worldY(latLng) - worldY(mCamera.target);
        return new Point((int) Math.round(mWidth / 2.0 + x * worldSize), (int) Math.round(mHeight / 2.0 + y * worldSize));
    }

    private static double worldX(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
