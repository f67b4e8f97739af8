/*
 * Data holder for the server's reply when a WeChat payment is prepared: state and info report the
 * outcome, isPay and payId describe the order, and the nested PayInfoEntity carries the fields of
 * the pay request. The class has getters only, so parsing fills it, with the SerializedName
 * annotation mapping the JSON key to packageX.
 */
package com.selletec.user.enity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay request built by the server. isPay 1 means the order is already paid.
 */
public class WechatPayInfo {

    /**
     * state : 1
     * info : string
     * isPay : 0
     * payId : 7
     * payInfo : {"appid":"","partnerid":"","prepayid":"","noncestr":"","timestamp":"","package":"","sign":""}
     */

    private int state;
    private String info;
    private int isPay;
    private int payId;
    private PayInfoEntity payInfo;

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getPayId() {
        return payId;
    }

    public PayInfoEntity getPayInfo() {
        return payInfo;
    }

    /**
     * All seven values are strings, the timestamp included, and are returned exactly as parsed,
     * with nothing computed or checked here.
     */
    public static class PayInfoEntity {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * "package" is a Java keyword, hence the field name.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
