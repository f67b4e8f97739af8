/*
 * Holds a state code, a pay id, an info string and a success code as plain ints and a string, each
 * with a getter and setter and no logic between them; unset fields read 0 or null.
 */
package com.selletec.user.enity;

public class UsePayid {

    private int state;

    private int payId;

    private String info;

    private int success;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getSuccess() {
        return success;
    }
}
