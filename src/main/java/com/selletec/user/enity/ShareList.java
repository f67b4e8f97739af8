/*
 * Holds a state code, an info string and a list of share entries as plain mutable fields, with one
 * setter and one getter per field and no logic between them. Each ListEntity carries an activity
 * name, raw and formatted times, two numeric values, several URL strings, limit settings and a
 * sequence number. Any field never set keeps the Java default of 0, 0.0 or null.
 */
package com.selletec.user.enity;

import java.util.List;

public class ShareList {

    /**
     * Stored as given; no value is checked or mapped to a meaning in this class.
     */
    private int state;
    private String info;
    /**
     * Stays null until setList is called, and getList hands back this same list object, so changes
     * made through it show up here.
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
     * Static nested, so entries can be created without an outer ShareList; the list field is the
     * only link between the two.
     */
    public static class ListEntity {

        private String activityName;
        /**
         * The raw and formatted create times are separate strings set independently, and nothing
         * here derives one from the other, so both must be filled if both are read.
         */
        private String createTime;
        private String createTimeFormat;
        private double obtainValue;
        private int state;
        private int type;
        private int activityId;
        private String coverUrl;
        private int limitNew;
        /**
         * Same pairing as the create times: limitTimeFormat is never computed from limitTime.
         */
        private String limitTime;
        private String limitTimeFormat;
        /**
         * Only stored; nothing in this class sorts the list by it, so list order is whatever order
         * the caller filled.
         */
        private int sequence;
        private String shareUrl;
        private double shareValue;
        private String url;

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeFormat(String createTimeFormat) {
            this.createTimeFormat = createTimeFormat;
        }

        public void setObtainValue(double obtainValue) {
            this.obtainValue = obtainValue;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setLimitNew(int limitNew) {
            this.limitNew = limitNew;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public void setLimitTimeFormat(String limitTimeFormat) {
            this.limitTimeFormat = limitTimeFormat;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setShareValue(double shareValue) {
            this.shareValue = shareValue;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateTimeFormat() {
            return createTimeFormat;
        }

        public double getObtainValue() {
            return obtainValue;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public int getActivityId() {
            return activityId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getLimitNew() {
            return limitNew;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public String getLimitTimeFormat() {
            return limitTimeFormat;
        }

        public int getSequence() {
            return sequence;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public double getShareValue() {
            return shareValue;
        }

        public String getUrl() {
            return url;
        }
    }
}
