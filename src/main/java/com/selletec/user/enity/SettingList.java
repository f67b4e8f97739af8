/*
 * Wraps a list of setting entries with a state code and info message; each ListEntity carries an
 * infoId, a mold number, a name, content text and a url, all set and read as given.
 */
package com.selletec.user.enity;

import java.util.List;

public class SettingList {


    /**
     * state : 1
     * info : string
     * list : [{"infoId":1,"mold":1,"name":"","content":"","url":""}]
     */

    private int state;
    private String info;
    /**
     * Null until setList runs; getList returns the same list object, so edits made through it
     * change this wrapper's data.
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
         * infoId : 1
         * mold : 1
         * name :
         * content :
         * url :
         */

        private int infoId;
        private int mold;
        private String name;
        private String content;
        /**
         * Kept as a plain String with no parsing or format check, so an empty or malformed url is
         * stored as is.
         */
        private String url;

        public void setContent(String content) {
            this.content = content;
        }

        public void setInfoId(int infoId) {
            this.infoId = infoId;
        }

        public void setMold(int mold) {
            this.mold = mold;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public int getInfoId() {
            return infoId;
        }

        public int getMold() {
            return mold;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
