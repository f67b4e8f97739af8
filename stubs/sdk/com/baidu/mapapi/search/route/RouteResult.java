// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class RouteResult extends SearchResult {
    private final List<RouteLine> lines;

    RouteResult(RouteLine line) {
        super(line == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        lines = line == null ? Collections.<RouteLine>emptyList() : Collections.singletonList(line);
    }

    public List<RouteLine> getRouteLines() {
        return lines;
    }
}
