// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapView view;

    Projection(MapView view) {
        this.view = view;
    }

    public LatLng fromScreenLocation(Point point) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.latLngAt(view.getMap().getMapStatus(), point.x - at[0] - view.getWidth() / 2f,
                point.y - at[1] - view.getHeight() / 2f);
    }
}
