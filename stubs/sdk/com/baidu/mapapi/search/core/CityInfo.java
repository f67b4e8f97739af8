// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;

    public CityInfo(String city) {
        this.city = city;
    }
}
