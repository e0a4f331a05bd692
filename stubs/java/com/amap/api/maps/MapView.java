/*
 * Stand-in for the AMap SDK class com.amap.api.maps.MapView (no registry serves the SDK): a plain
 * View holding an AMap. It draws no map tiles (there is no map data here), only a plain background,
 * the map's markers and its my-location dot; after its first layout it tells the map's
 * OnMapLoadedListener that the map is loaded.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends View {

    private AMap mMap;
    private boolean mLoaded;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> mIcons = new SparseArray<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores savedInstanceState and only creates the AMap, unlike the AMap SDK's
     * MapView.onCreate, which also restores the map's saved state from it.
     */
    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    /**
     * Empty in this stub, as are onPause and onDestroy; in the AMap SDK these resume, pause and
     * tear down the map's rendering, so here nothing is paused or released.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(this);
        }
        return mMap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mLoaded && getWidth() > 0 && getHeight() > 0) {
            mLoaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    getMap().dispatchMapLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xffe6eee0);
        if (mMap == null) {
            return;
        }
        Projection projection = mMap.getProjection();
        Location myLocation = mMap.getMyLocation();
        if (myLocation != null) {
            Point point = projection.toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            float radius = 6 * getResources().getDisplayMetrics().density;
            mPaint.setColor(0xffffffff);
            canvas.drawCircle(point.x, point.y, radius * 1.4f, mPaint);
            mPaint.setColor(0xff2f7cf6);
            canvas.drawCircle(point.x, point.y, radius, mPaint);
        }
        List<Marker> markers = new ArrayList<>(mMap.getMarkers());
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (Marker marker : markers) {
            MarkerOptions options = marker.getOptions();
            Point point = marker.getPixelPosition();
            if (point == null && options.getPosition() != null) {
                point = projection.toScreenLocation(options.getPosition());
            }
            Bitmap icon = options.getIcon() == null ? null : icon(options.getIcon().getResourceId());
            if (point == null || icon == null) {
                continue;
            }
            canvas.drawBitmap(icon, point.x - icon.getWidth() * options.getAnchorU(),
                    point.y - icon.getHeight() * options.getAnchorV(), null);
        }
    }

    private Bitmap icon(int resourceId) {
        Bitmap icon = mIcons.get(resourceId);
        if (icon == null) {
            icon = BitmapFactory.decodeResource(getResources(), resourceId);
            mIcons.put(resourceId, icon);
        }
        return icon;
    }
}
