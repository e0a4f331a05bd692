/*
 * Stand-in for the AMap location SDK interface com.amap.api.location.AMapLocationListener (no
 * registry serves the SDK).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
