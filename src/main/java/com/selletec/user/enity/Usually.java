package com.selletec.user.enity;

/**
 * Plain reply of the modify and feedback requests: state 1 success, 0 failure with info.
 */
public class Usually {

    private int state;
    private String info;

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }
}
