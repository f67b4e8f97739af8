/*
 * Wraps a list of labels with a state code and info message; each LabelEntity has a name, a seqId
 * and a sequence number, all stored and returned as given.
 */
package com.selletec.user.enity;

import java.util.List;

public class LabelList {

    /**
     * state : 1
     * info : string
     * list : [{"seqId":1,"sequence":1,"labelName":"string"}]
     */

    private int state;
    private String info;
    /**
     * Null until setList runs; getList returns the same reference, so callers' changes affect this
     * object.
     */
    private List<LabelEntity> list;

    public void setState(int state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setList(List<LabelEntity> list) {
        this.list = list;
    }

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<LabelEntity> getList() {
        return list;
    }

    public static class LabelEntity {
        /**
         * seqId : 1
         * sequence : 1
         * labelName : string
         */

        private String labelName;
        private int seqId;
        /**
         * Kept separate from seqId, and this class does no sorting by it, so any ordering is up to
         * callers.
         */
        private int sequence;

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setSeqId(int seqId) {
            this.seqId = seqId;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public String getLabelName() {
            return labelName;
        }

        public int getSeqId() {
            return seqId;
        }

        public int getSequence() {
            return sequence;
        }
    }
}
