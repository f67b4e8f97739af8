// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return String.format("%.5f,%.5f", latitude, longitude);
    }
}
