// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.search.core.PoiStore;

public class BaiduMap {
    private final MapView view;
    private final Projection projection;
    private MapStatus status = new MapStatus(PoiStore.centre(), 12, 0);

    BaiduMap(MapView view) {
        this.view = view;
        projection = new Projection(view);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update.applyTo(status));
    }

    // null until the map view has been laid out
    public Projection getProjection() {
        return view.getWidth() == 0 ? null : projection;
    }

    void move(MapStatus s) {
        status = s;
        view.invalidate();
    }
}
