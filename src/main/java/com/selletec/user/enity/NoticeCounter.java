/*
 * Wraps per-type counters with a state code and info message; each ListEntity holds a seqId, a
 * type, a userId and a number, stored and returned unchanged.
 */
package com.selletec.user.enity;

import java.util.List;

public class NoticeCounter {


    /**
     * state : 1
     * info : string
     * list : [{"seqId":1,"type":1,"userId":1,"number":1}]
     */

    private int state;
    private String info;
    /**
     * Null until setList runs; getList returns the stored list, not a copy.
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

    public static class ListEntity {
        /**
         * seqId : 1
         * type : 1
         * userId : 1
         * number : 1
         */

        private int number;
        private int seqId;
        private int type;
        private int userId;

        public void setNumber(int number) {
            this.number = number;
        }

        public void setSeqId(int seqId) {
            this.seqId = seqId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getNumber() {
            return number;
        }

        public int getSeqId() {
            return seqId;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }
    }
}
