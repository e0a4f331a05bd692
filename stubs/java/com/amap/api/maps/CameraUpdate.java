/*
 * Stand-in for the AMap SDK class com.amap.api.maps.CameraUpdate (no registry serves the SDK):
 * a camera move for AMap.moveCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
