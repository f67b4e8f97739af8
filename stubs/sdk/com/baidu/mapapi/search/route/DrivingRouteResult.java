// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.route;

public class DrivingRouteResult extends RouteResult {
    DrivingRouteResult(RouteLine line) {
        super(line);
    }
}
