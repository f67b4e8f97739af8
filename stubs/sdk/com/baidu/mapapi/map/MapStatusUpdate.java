// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 21;
    private final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus s) {
        float zoom = Float.isNaN(change.zoom) ? s.zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, change.zoom));
        return new MapStatus(change.target == null ? s.target : change.target, zoom,
                Float.isNaN(change.rotate) ? s.rotate : change.rotate % 360);
    }
}
