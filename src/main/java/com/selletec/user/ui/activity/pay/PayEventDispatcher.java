/*
 * Single process-wide Observable that delivers each PayEvent synchronously to every registered
 * observer, clearing the changed flag after each send.
 */
package com.selletec.user.ui.activity.pay;

import java.util.Observable;

public class PayEventDispatcher extends Observable {

    private static PayEventDispatcher mInstance;

    private PayEventDispatcher() {
    }

    public static PayEventDispatcher getInstance() {
        if (mInstance == null) {
            mInstance = new PayEventDispatcher();
        }

        return mInstance;
    }

    public void send(PayEvent payEvent) {
        setChanged();
        notifyObservers(payEvent);
        clearChanged();
    }

}
