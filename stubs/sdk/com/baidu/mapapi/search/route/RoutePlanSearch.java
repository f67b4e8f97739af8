// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiStore;
import com.baidu.mapapi.utils.DistanceUtil;

// one straight line per plan: the great-circle distance between the nodes, timed at a speed for the mode
public class RoutePlanSearch {
    private static final int DRIVE = 0, TRANSIT = 1, WALK = 2, BIKE = 3;
    /**
     * These are fixed speeds per mode, indexed by the mode constants, while the Baidu SDK takes
     * route durations from Baidu's route service instead of a set speed.
     */
    private static final double[] KM_PER_HOUR = {30, 20, 5, 15};
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return plan(option.from, option.to, null, DRIVE);
    }

    // a transit plan stays inside the option's city, when one is given
    public boolean transitSearch(TransitRoutePlanOption option) {
        return plan(option.from, option.to, option.city, TRANSIT);
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        return plan(option.from, option.to, null, WALK);
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        return plan(option.from, option.to, null, BIKE);
    }

    private boolean plan(final PlanNode from, final PlanNode to, final String city, final int mode) {
        PoiStore.post(() -> {
            OnGetRoutePlanResultListener l = listener;
            if (l == null) {
                return;
            }
            LatLng a = from.locate(), b = to.locate();
            boolean found = a != null && b != null
                    && (city == null || PoiStore.sameCity(city, PoiStore.cityAt(a)) && PoiStore.sameCity(city, PoiStore.cityAt(b)));
            RouteLine line = found ? new RouteLine(DistanceUtil.getDistance(a, b), KM_PER_HOUR[mode]) : null;
            if (mode == DRIVE) {
                l.onGetDrivingRouteResult(new DrivingRouteResult(line));
            } else if (mode == TRANSIT) {
                l.onGetTransitRouteResult(new TransitRouteResult(line));
            } else if (mode == WALK) {
                l.onGetWalkingRouteResult(new WalkingRouteResult(line));
            } else {
                l.onGetBikingRouteResult(new BikingRouteResult(line));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
