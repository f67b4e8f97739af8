// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois;
    private final List<CityInfo> cities;

    PoiResult(ERRORNO error, List<PoiInfo> pois, List<CityInfo> cities) {
        super(error);
        this.pois = pois;
        this.cities = cities;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    // the cities that hold the keyword, with AMBIGUOUS_KEYWORD
    public List<CityInfo> getSuggestCityList() {
        return cities;
    }
}
