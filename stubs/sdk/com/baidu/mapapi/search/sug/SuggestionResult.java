// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    public static class SuggestionInfo {
        public String key;
        public String city;
        /**
         * This stub holds only three fields, while the Baidu SDK's SuggestionInfo also carries
         * district and uid.
         */
        public LatLng pt;
    }

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        super(suggestions.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
