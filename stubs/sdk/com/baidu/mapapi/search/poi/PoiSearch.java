// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiStore;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        PoiStore.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(search(option));
            }
        });
        return true;
    }

    private static PoiResult search(PoiCitySearchOption o) {
        // This searches the local PoiStore, while the Baidu SDK's PoiSearch asks Baidu's place
        // service over the network.
        List<PoiInfo> found = PoiStore.find(o.city, o.keyword);
        if (found.isEmpty()) {
            List<CityInfo> cities = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (PoiInfo p : PoiStore.find(null, o.keyword)) {
                if (!names.contains(p.city)) {
                    names.add(p.city);
                    cities.add(new CityInfo(p.city));
                }
            }
            return new PoiResult(cities.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.AMBIGUOUS_KEYWORD, null, cities);
        }
        int from = o.pageNum * o.pageCapacity;
        if (from >= found.size()) {
            return new PoiResult(ERRORNO.RESULT_NOT_FOUND, null, null);
        }
        return new PoiResult(ERRORNO.NO_ERROR,
                new ArrayList<>(found.subList(from, Math.min(found.size(), from + o.pageCapacity))), null);
    }

    public void destroy() {
        listener = null;
    }
}
