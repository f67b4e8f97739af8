package com.selletec.user.enity;

/**
 * Comment reply: state 1 when the comment was stored.
 */
public class Comment {

    private int state;

    public int getState() {
        return state;
    }
}
