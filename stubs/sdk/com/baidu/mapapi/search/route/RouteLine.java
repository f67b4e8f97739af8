// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.route;

public class RouteLine {
    private final int distance;
    private final int duration;

    RouteLine(double metres, double kmPerHour) {
        distance = (int) Math.round(metres);
        duration = (int) Math.round(metres * 3.6 / kmPerHour);
    }

    // metres
    public int getDistance() {
        return distance;
    }

    // seconds
    public int getDuration() {
        return duration;
    }
}
