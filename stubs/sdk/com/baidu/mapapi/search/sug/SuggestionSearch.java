// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiStore;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static final int MAX_SUGGESTIONS = 10;
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    // places whose name or address holds the keyword, those of the option's city first
    public boolean requestSuggestion(final SuggestionSearchOption option) {
        PoiStore.post(() -> {
            if (listener == null) {
                return;
            }
            // This matches against the local PoiStore, while the Baidu SDK's SuggestionSearch asks
            // Baidu's suggestion service over the network.
            List<PoiInfo> pois = PoiStore.find(option.city, option.keyword);
            for (PoiInfo p : PoiStore.find(null, option.keyword)) {
                if (!pois.contains(p)) {
                    pois.add(p);
                }
            }
            List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
            for (PoiInfo p : pois.subList(0, Math.min(MAX_SUGGESTIONS, pois.size()))) {
                SuggestionResult.SuggestionInfo s = new SuggestionResult.SuggestionInfo();
                s.key = p.name;
                s.city = p.city;
                s.pt = p.location;
                list.add(s);
            }
            listener.onGetSuggestionResult(new SuggestionResult(list));
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
