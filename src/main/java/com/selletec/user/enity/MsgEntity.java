/*
 * Data holder for a notice list reply: a state code, a message in info, and notices that each
 * carry two time strings (in the sample, a date and a clock time) and their text. With getters
 * only, values come from parsing; missing ones stay 0 or null.
 */
package com.selletec.user.enity;

import java.util.List;

/**
 * Notice list. list stays null if absent.
 */
public class MsgEntity {

    /**
     * state : 1
     * info : string
     * list : [{"createTimeFormat":"2017-01-01","createTime":"12:00","content":"string"}]
     */

    private int state;
    private String info;
    private List<ListEntity> list;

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

        private String createTimeFormat;
        private String createTime;
        private String content;

        public String getCreateTimeFormat() {
            return createTimeFormat;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
