/*
 * Stand-in for the AMap SDK interface com.amap.api.maps.LocationSource (no registry serves the
 * SDK): the app's source of "my location" fixes; AMap activates it when my-location is enabled.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
