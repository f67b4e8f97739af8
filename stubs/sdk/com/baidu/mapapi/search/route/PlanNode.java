// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiStore;

public class PlanNode {
    private final LatLng location;
    private final String city, place;

    private PlanNode(LatLng location, String city, String place) {
        this.location = location;
        this.city = city;
        this.place = place;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location, null, null);
    }

    public static PlanNode withCityNameAndPlaceName(String city, String place) {
        return new PlanNode(null, city, place);
    }

    LatLng locate() {
        // Names resolve in the local PoiStore here, not on Baidu's servers.
        return location != null ? location : PoiStore.locate(city, place);
    }
}
