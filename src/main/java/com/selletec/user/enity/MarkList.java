package com.selletec.user.enity;

import java.util.List;

/**
 * Points history. list stays null if absent.
 */
public class MarkList {

    /**
     * state : 1
     * info : string
     * list : [{"mark":-20,"createTime":"2017-01-01 12:00"}]
     */

    private int state;
    private String info;
    private List<ListBean> list;

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One change of points: negative when spent, positive when earned.
     */
    public static class ListBean {

        private int mark;
        private String createTime;

        public int getMark() {
            return mark;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
