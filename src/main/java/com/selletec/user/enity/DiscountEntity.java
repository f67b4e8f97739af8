/*
 * Holds a list of coupon entries with a state code and info message. Each ListEntity, which is
 * Serializable unlike the outer class, carries a face value, an owner id, a state, raw and
 * formatted creation and limit times, and an isLimit flag read through isIsLimit. Accessors store
 * and return values as given, so no check ties limitTime to isLimit or state.
 */
package com.selletec.user.enity;

import java.io.Serializable;
import java.util.List;

/**
 * Does not implement Serializable itself, so only single entries, not this wrapper, can go through
 * Java serialization.
 */
public class DiscountEntity {

    /**
     * state : 1
     * info : string
     * list : [{"seqId":1,"couponId":1,"createTime":"","createTimeFormat":"","limitTime":"","limitTimeFormat":"","nominalValue":20,"userId":1,"state":0,"isLimit":true}]
     */

    private int state;
    private String info;
    /**
     * Null until set; getList hands back the stored list itself.
     */
    private List<ListEntity> list;

    public void setState(int state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * The sample shows a couponId key, but this class declares no field for it, so an entry keeps
     * no couponId.
     */
    public static class ListEntity implements Serializable{
        /**
         * seqId : 1
         * couponId : 1
         * createTime :
         * createTimeFormat :
         * limitTime :
         * limitTimeFormat :
         * nominalValue : 20
         * userId : 1
         * state : 0
         * isLimit : true
         */

        private int seqId;
        private String createTime;
        private String createTimeFormat;
        private String limitTime;
        private String limitTimeFormat;
        /**
         * Held as an int, for example 20 in the sample, so a fractional amount cannot be stored
         * here.
         */
        private int nominalValue;
        private int userId;
        private int state;
        /**
         * Defaults to false; its getter is named isIsLimit because the is prefix is added to a
         * field already called isLimit.
         */
        private boolean isLimit;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeFormat(String createTimeFormat) {
            this.createTimeFormat = createTimeFormat;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public void setLimitTimeFormat(String limitTimeFormat) {
            this.limitTimeFormat = limitTimeFormat;
        }

        public void setNominalValue(int nominalValue) {
            this.nominalValue = nominalValue;
        }

        public void setSeqId(int seqId) {
            this.seqId = seqId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setIsLimit(boolean isLimit) {
            this.isLimit = isLimit;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateTimeFormat() {
            return createTimeFormat;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public String getLimitTimeFormat() {
            return limitTimeFormat;
        }

        public int getNominalValue() {
            return nominalValue;
        }

        public int getSeqId() {
            return seqId;
        }

        public int getState() {
            return state;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isIsLimit() {
            return isLimit;
        }
    }
}
