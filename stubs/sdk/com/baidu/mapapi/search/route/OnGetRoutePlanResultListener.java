// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
