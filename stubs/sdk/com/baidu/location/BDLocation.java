// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiStore;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    private static final int NETWORK_LOCATION = 161, NO_LOCATION = 62;
    private static final int MAX_POIS = 3;
    private final double latitude, longitude;
    private final int locType;
    private Address address = new Address(null, null);
    private String district, street, streetNumber;
    private List<Poi> poiList;

    // at null: no fix; places: the nearest first, for the address and the POI list
    BDLocation(LatLng at, List<PoiStore.Place> places, LocationClientOption option) {
        latitude = at == null ? Double.MIN_VALUE : at.latitude;
        longitude = at == null ? Double.MIN_VALUE : at.longitude;
        // A fix always has the network type here, never the GPS type the SDK can also report.
        locType = at == null ? NO_LOCATION : NETWORK_LOCATION;
        if (places.isEmpty()) {
            return;
        }
        PoiStore.Place p = places.get(0);
        if (option.needAddress) {
            address = new Address(p.poi.address, p.poi.city);
            district = p.district;
            street = p.street;
            streetNumber = p.number;
        }
        if (option.needPoiList) {
            poiList = new ArrayList<>();
            for (PoiStore.Place near : places.subList(0, Math.min(MAX_POIS, places.size()))) {
                poiList.add(new Poi(near.poi.name));
            }
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
