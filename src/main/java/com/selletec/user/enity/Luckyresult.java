package com.selletec.user.enity;

/**
 * Lucky draw result. index is the won sector of the wheel, null when absent.
 */
public class Luckyresult {

    /**
     * state : 1
     * index : 2
     */

    private int state;
    private Integer index;

    public int getState() {
        return state;
    }

    public Integer getIndex() {
        return index;
    }
}
