/*
 * Stand-in for the AMap SDK class com.amap.api.maps.AMap (no registry serves the SDK). There is no
 * map renderer or map data here: the map keeps what is set on it (camera, markers, settings,
 * listeners), its MapView draws a plain background with the markers and the my-location dot, and
 * enabling my-location activates the app's LocationSource, whose fixes the map shows.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    /** Locate once and move the camera to the fix. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private Location mMyLocation;
    private OnMapLoadedListener mOnMapLoadedListener;

    private final LocationSource.OnLocationChangedListener mMyLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            boolean first = mMyLocation == null;
            mMyLocation = location;
            if (first && mMyLocationType == LOCATION_TYPE_LOCATE) {
                mCamera = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), mCamera.zoom);
            }
            mMapView.invalidate();
        }
    };

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        if (mMyLocationEnabled && mLocationSource != null) {
            mLocationSource.deactivate();
        }
        mLocationSource = locationSource;
        if (mMyLocationEnabled && mLocationSource != null) {
            mLocationSource.activate(mMyLocationListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (mLocationSource != null) {
            if (enabled) {
                mLocationSource.activate(mMyLocationListener);
            } else {
                mLocationSource.deactivate();
            }
        }
        if (!enabled) {
            mMyLocation = null;
            mMapView.invalidate();
        }
    }

    public void setMyLocationType(int type) {
        mMyLocationType = type;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mMapView.getWidth(), mMapView.getHeight(),
                mMapView.getResources().getDisplayMetrics().density);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                mMapView.invalidate();
            }
        });
        mMarkers.add(marker);
        mMapView.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.position;
        mMapView.invalidate();
    }

    List<Marker> getMarkers() {
        return mMarkers;
    }

    Location getMyLocation() {
        return mMyLocation;
    }

    void dispatchMapLoaded() {
        if (mOnMapLoadedListener != null) {
            mOnMapLoadedListener.onMapLoaded();
        }
    }
}
