package com.selletec.user.enity;

/**
 * Points to coupon exchange reply: the points left in mark, the message in info.
 */
public class ExchangeCoupon {

    /**
     * state : 1
     * info : string
     * mark : 20
     */

    private int state;
    private String info;
    private int mark;

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public int getMark() {
        return mark;
    }
}
