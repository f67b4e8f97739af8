// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.route;

public class WalkingRouteResult extends RouteResult {
    WalkingRouteResult(RouteLine line) {
        super(line);
    }
}
