package com.selletec.user.enity;

/**
 * Cancel order reply: state 1 cancelled, 0 refused with the reason in info.
 */
public class CancelOrder {

    private int state;
    private String info;

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }
}
