package com.selletec.user.enity;

import java.util.List;

/**
 * One page of the customer service dialogue. index is the page the reply holds; list stays null
 * if absent.
 */
public class ServiceMessage {

    /**
     * state : 1
     * index : 3
     * list : [{"type":1,"content":"string","createTime":"2017-01-01 12:00"}]
     */

    private int state;
    private int index;
    private List<ListBean> list;

    public int getState() {
        return state;
    }

    public int getIndex() {
        return index;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message: type 1 sent by the user, 2 by the service.
     */
    public static class ListBean {

        private int type;
        private String content;
        private String createTime;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
