// Stand-in for the Baidu SDK's place data, written from the app's callers: the cities and places of baidu_poi.json.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class PoiStore {
    public static final class Place {
        public final PoiInfo poi = new PoiInfo();
        public final String district, street, number;

        Place(String city, JSONArray a) throws Exception {
            poi.name = a.getString(0);
            district = a.getString(1);
            street = a.getString(2);
            number = a.getString(3);
            poi.address = district + street + number;
            poi.city = city;
            poi.location = new LatLng(a.getDouble(4), a.getDouble(5));
        }
    }

    private static final double NEAR_METRES = 50000;
    private static final Map<String, LatLng> CITIES = new LinkedHashMap<>();
    private static final List<Place> PLACES = new ArrayList<>();

    static {
        try (InputStream in = PoiStore.class.getClassLoader().getResourceAsStream("baidu_poi.json")) {
            JSONArray cities = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < cities.length(); i++) {
                JSONObject c = cities.getJSONObject(i);
                String name = c.getString("name");
                CITIES.put(name, new LatLng(c.getDouble("lat"), c.getDouble("lng")));
                JSONArray places = c.getJSONArray("places");
                for (int j = 0; j < places.length(); j++) {
                    PLACES.add(new Place(name, places.getJSONArray(j)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("baidu_poi.json", e);
        }
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static LatLng centre() {
        return CITIES.values().iterator().next();
    }

    // "北京" and "北京市" name the same city
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && a.replaceFirst("市$", "").equals(b.replaceFirst("市$", ""));
    }

    public static String cityAt(LatLng p) {
        String best = null;
        for (Map.Entry<String, LatLng> c : CITIES.entrySet()) {
            if (best == null || DistanceUtil.getDistance(p, c.getValue()) < DistanceUtil.getDistance(p, CITIES.get(best))) {
                best = c.getKey();
            }
        }
        return best;
    }

    // places within 50 km of p, nearest first
    public static List<Place> near(final LatLng p) {
        List<Place> near = new ArrayList<>();
        for (Place place : PLACES) {
            if (p != null && DistanceUtil.getDistance(p, place.poi.location) <= NEAR_METRES) {
                near.add(place);
            }
        }
        Collections.sort(near, Comparator.comparingDouble(place -> DistanceUtil.getDistance(p, place.poi.location)));
        return near;
    }

    // places in the city (any city when null) whose name or address holds the keyword; the city's own name finds all its places
    public static List<PoiInfo> find(String city, String keyword) {
        // Unlike the SDK's online place search, results come only from the bundled file, all at
        // once with no paging, and in file order rather than ranked.
        List<PoiInfo> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim();
        for (Place place : PLACES) {
            PoiInfo p = place.poi;
            if (!key.isEmpty() && (city == null || sameCity(city, p.city))
                    && (sameCity(key, p.city) || p.name.contains(key) || p.address.contains(key))) {
                found.add(p);
            }
        }
        return found;
    }

    // the place an address text names in a city: an equal name first, then one text holding the other; a city's name gives its centre
    public static LatLng locate(String city, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = text.trim();
        for (int pass = 0; pass < 2; pass++) {
            for (Place place : PLACES) {
                PoiInfo p = place.poi;
                if ((city == null || sameCity(city, p.city)) && (pass == 0 ? p.name.equals(t)
                        : t.contains(p.name) || p.name.contains(t) || t.contains(p.address) || p.address.contains(t))) {
                    return p.location;
                }
            }
        }
        for (Map.Entry<String, LatLng> c : CITIES.entrySet()) {
            if (sameCity(c.getKey(), t)) {
                return c.getValue();
            }
        }
        return null;
    }
}
