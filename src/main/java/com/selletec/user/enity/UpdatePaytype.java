package com.selletec.user.enity;

/**
 * Reply to a pay type change: state 1 success, 0 failure.
 */
public class UpdatePaytype {

    private int state;

    public int getState() {
        return state;
    }
}
