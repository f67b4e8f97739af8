// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiStore;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final int MAX_POIS = 10;
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        PoiStore.post(() -> {
            if (listener != null) {
                // This looks the address up in the local PoiStore, while the Baidu SDK's GeoCoder
                // asks Baidu's geocoding service over the network.
                listener.onGetGeoCodeResult(new GeoCodeResult(PoiStore.locate(option.city, option.address)));
            }
        });
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        PoiStore.post(() -> {
            if (listener != null) {
                List<PoiInfo> pois = new ArrayList<>();
                for (PoiStore.Place p : PoiStore.near(option.location)) {
                    if (pois.size() < MAX_POIS) {
                        pois.add(p.poi);
                    }
                }
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(pois));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
