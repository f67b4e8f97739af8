package com.selletec.user.enity;

import java.util.List;

/**
 * Prizes of the lucky draw wheel, one per sector, and the link to share it.
 */
public class LuckyEntity {

    /**
     * state : 1
     * returnUrl : string
     * list : [{"name":"5元优惠券"}]
     */

    private int state;
    private String returnUrl;
    private List<ListEntity> list;

    public int getState() {
        return state;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private String name;

        public String getName() {
            return name;
        }
    }
}
