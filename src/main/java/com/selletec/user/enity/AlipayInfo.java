/*
 * Holds a payment reply: a state code and info message, the payInfo payload, a payId and an isPay
 * flag, each set and read through plain accessors with no checks.
 */
package com.selletec.user.enity;

public class AlipayInfo {

    /**
     * payInfo : xxx
     * state : 1
     * info : string
     * payId : 1
     * isPay:是否支付密码
     */

    private String payInfo;
    /**
     * Starts at 0, and the strings start at null, until a setter runs, so callers reading an unset
     * reply see those defaults.
     */
    private int state;
    private String info;
    private int payId;
    private int isPay;
    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
    public void setState(int state) {
        this.state = state;
    }


    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }
}
