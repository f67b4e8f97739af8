package com.selletec.user.enity;

import java.util.List;

/**
 * Coupons that points can buy. list stays null if absent.
 */
public class ExchangeList {

    /**
     * state : 1
     * list : [{"paramId":1,"name":5,"paramValue":50,"state":1}]
     */

    private int state;
    private List<ListBean> list;

    public int getState() {
        return state;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One coupon kind: name is its face value, paramValue the points it costs, state 1 when
     * offered.
     */
    public static class ListBean {

        private int paramId;
        private int name;
        private int paramValue;
        private int state;

        public int getParamId() {
            return paramId;
        }

        public int getName() {
            return name;
        }

        public int getParamValue() {
            return paramValue;
        }

        public int getState() {
            return state;
        }
    }
}
