/*
 * Wraps a list of complaint types returned with a state code and info message. Each entry carries
 * an id, a type number, a name and a creation time, plus a boolean isCheck that the sample lacks
 * and that is changed only through setIsCheck.
 */
package com.selletec.user.enity;

import java.util.List;

public class ComplainList {

    /**
     * state : 1
     * info : string
     * list : [{"typeId":1,"type":1,"typeName":"","createTime":""}]
     */

    private int state;
    private String info;
    /**
     * Null until setList runs; getList returns the stored reference, not a copy.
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
         * typeId : 1
         * type : 1
         * typeName :
         * createTime :
         */

        private int typeId;
        private int type;
        private String typeName;
        private String createTime;
        /**
         * Defaults to false for each new entry; isCheck() reads it and setIsCheck writes it, and
         * no other code here touches it.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getTypeId() {
            return typeId;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
