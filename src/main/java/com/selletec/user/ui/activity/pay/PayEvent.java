/*
 * Carries a payment outcome: the pay method and an action code. Both can be set by constructor or
 * setter; the no-argument constructor leaves the method null and the action 0, which matches none
 * of the listed codes.
 */
package com.selletec.user.ui.activity.pay;

/**
 * A payment outcome. action: 1 paid, 2 failed, 3 cancelled, 4 result being confirmed, 5 already
 * paid before.
 */
public class PayEvent {

    public enum PayMethod {
        ALIPAY, WECHAT
    }

    private PayMethod payMethod;
    private int action;

    public PayEvent() {
    }

    public PayEvent(PayMethod payMethod) {
        this.payMethod = payMethod;
    }

    public PayEvent(PayMethod payMethod, int action) {
        this.payMethod = payMethod;
        this.action = action;
    }

    public void setPayMethod(PayMethod payMethod) {
        this.payMethod = payMethod;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
