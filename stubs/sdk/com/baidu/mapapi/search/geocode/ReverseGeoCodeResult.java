// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> pois;

    ReverseGeoCodeResult(List<PoiInfo> pois) {
        super(pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        this.pois = pois;
    }

    // nearest first
    public List<PoiInfo> getPoiList() {
        return pois;
    }
}
