// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    PlanNode from, to;

    public BikingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
