// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
    private static final double EARTH_RADIUS = 6371008.8;

    // great-circle distance in metres (haversine)
    public static double getDistance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double sLat = Math.sin((la2 - la1) / 2), sLng = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = sLat * sLat + Math.cos(la1) * Math.cos(la2) * sLng * sLng;
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
