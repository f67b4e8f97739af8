// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.route;

public class TransitRouteResult extends RouteResult {
    TransitRouteResult(RouteLine line) {
        super(line);
    }
}
