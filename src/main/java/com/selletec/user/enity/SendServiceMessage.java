package com.selletec.user.enity;

/**
 * Reply to a message sent to the customer service: state 1 when it was stored.
 */
public class SendServiceMessage {

    private int state;

    public int getState() {
        return state;
    }
}
