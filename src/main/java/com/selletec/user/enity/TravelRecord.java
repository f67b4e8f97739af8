/*
 * Holds a state code, an info string and a list of ListEntity records, each a plain set of order
 * fields such as ids, places, raw and formatted times, amounts, comment and completion flags and
 * several state codes. Both the outer class and ListEntity implement Serializable, so a record
 * with its entries can go through Java serialization as long as the list implementation is
 * serializable too. No serialVersionUID is declared, so the default one is computed from the class
 * shape and adding, removing or retyping a field changes it. Every field is set and read through
 * plain accessors with no checks.
 */
package com.selletec.user.enity;

import java.io.Serializable;
import java.util.List;

/**
 * 出行记录
 */
public class TravelRecord implements Serializable {

    private int state;
    private String info;
    /**
     * Null until setList is called; getList returns this same object, so it is shared with whoever
     * set or read it.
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
     * Must stay Serializable alongside the outer class: serializing a TravelRecord with a
     * non-empty list also writes each entry, and a non-serializable entry type would make that
     * fail with NotSerializableException.
     */
    public static class ListEntity implements Serializable {

        private int acceptId;
        /**
         * acceptTime and acceptTimeFormat, like createTime and createTimeFormat, are independent
         * strings with no conversion linking them, and completeTimeFormat has no raw partner field
         * at all.
         */
        private String acceptTime;
        private String acceptTimeFormat;
        private int billId;
        private String completeTimeFormat;
        private String createTime;
        private String createTimeFormat;
        private String fromComment;
        /**
         * fromPlace, onPlace, toPlace and factPlace are four separate strings; none is derived
         * from another here.
         */
        private String fromPlace;
        private String onPlace;
        /**
         * isComment and isComplete are ints rather than booleans, so any value, not just 0 or 1,
         * is stored and returned unchanged.
         */
        private int isComment;
        private int isComplete;
        private String nickname;
        private int number;
        private int orderId;
        /**
         * state, stateNew and stateCancel are three independent ints; setting one never updates
         * the others.
         */
        private int state;
        /**
         * tips, total and factTotal are separate doubles; total is not computed from tips and
         * factTotal is not computed from total here, so each must be set on its own.
         */
        private double tips;
        private String toComment;
        private String toPlace;
        private double total;
        private int type;
        private int userId;
        private double factTotal;
        /**
         * Plain int that reads 0 until set; no range is enforced.
         */
        private int arrival;
        private String factPlace;
        private int stateNew;
        private int stateCancel;

        public void setAcceptId(int acceptId) {
            this.acceptId = acceptId;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public void setAcceptTimeFormat(String acceptTimeFormat) {
            this.acceptTimeFormat = acceptTimeFormat;
        }

        public void setBillId(int billId) {
            this.billId = billId;
        }

        public void setCompleteTimeFormat(String completeTimeFormat) {
            this.completeTimeFormat = completeTimeFormat;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeFormat(String createTimeFormat) {
            this.createTimeFormat = createTimeFormat;
        }

        public void setFromComment(String fromComment) {
            this.fromComment = fromComment;
        }

        public void setFromPlace(String fromPlace) {
            this.fromPlace = fromPlace;
        }

        public void setOnPlace(String onPlace) {
            this.onPlace = onPlace;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTips(double tips) {
            this.tips = tips;
        }

        public void setToComment(String toComment) {
            this.toComment = toComment;
        }

        public void setToPlace(String toPlace) {
            this.toPlace = toPlace;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setFactTotal(double factTotal) {
            this.factTotal = factTotal;
        }

        public void setArrival(int arrival) {
            this.arrival = arrival;
        }

        public void setFactPlace(String factPlace) {
            this.factPlace = factPlace;
        }

        public void setStateNew(int stateNew) {
            this.stateNew = stateNew;
        }

        public void setStateCancel(int stateCancel) {
            this.stateCancel = stateCancel;
        }

        public int getAcceptId() {
            return acceptId;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAcceptTimeFormat() {
            return acceptTimeFormat;
        }

        public int getBillId() {
            return billId;
        }

        public String getCompleteTimeFormat() {
            return completeTimeFormat;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateTimeFormat() {
            return createTimeFormat;
        }

        public String getFromComment() {
            return fromComment;
        }

        public String getFromPlace() {
            return fromPlace;
        }

        public String getOnPlace() {
            return onPlace;
        }

        public int getIsComment() {
            return isComment;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNumber() {
            return number;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getState() {
            return state;
        }

        public double getTips() {
            return tips;
        }

        public String getToComment() {
            return toComment;
        }

        public String getToPlace() {
            return toPlace;
        }

        public double getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public double getFactTotal() {
            return factTotal;
        }

        public int getArrival() {
            return arrival;
        }

        public String getFactPlace() {
            return factPlace;
        }

        public int getStateNew() {
            return stateNew;
        }

        public int getStateCancel() {
            return stateCancel;
        }
    }
}
