package com.selletec.user.enity;

/**
 * The user's points balance.
 */
public class UserMark {

    /**
     * state : 1
     * mark : 120
     */

    private int state;
    private int mark;

    public int getState() {
        return state;
    }

    public int getMark() {
        return mark;
    }
}
