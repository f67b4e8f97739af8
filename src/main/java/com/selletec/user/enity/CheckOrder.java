/*
 * Groups one order's details with a top-level state code and info message plus three nested parts:
 * the order itself, the comment left on it with its labels, and the payment record. Each part is a
 * Serializable holder whose setters store values and whose getters return them unchanged, so
 * nothing is validated or derived here. Nested parts stay null until their setters run, so readers
 * must check getOrder, getComment and getPayRecord before going deeper. The whole graph can travel
 * as one Serializable object when every value it reaches is Serializable too.
 */
package com.selletec.user.enity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization throws NotSerializableException if any non-transient field value it reaches
 * is not Serializable, which is why each nested class also implements the interface.
 */
public class CheckOrder  implements Serializable {

    /**
     * order : {"orderId":60,"userId":42,"type":1,"total":18,"number":3,"tips":10,"type":1,"clothing":0,"starTime":0,"isComplete":0,"isComment":0,"isCancel":false,"stateCancel":0,"state":0}
     * comment : {"commentId":1,"userId":42,"toUserId":123,"orderId":60,"star":2,"content":"press","labelList":[{"labelId":1,"labelName":"woman","seqId":11},{"labelId":2,"labelName":"good","seqId":11},{"labelId":3,"labelName":"nice","seqId":11}]}
     * PayRecord : {"orderId":45,"total":18,"tips":10,"couponId":100,"couponType":1,"scoreKeeper":0.1,"bounsPay":10,"walletPay":2,"payment":3,"payStatus":-1}
     * state : 1
     * info : string
     */

    private OrderEntity order;
    private CommentEntity comment;
    /**
     * Named with a capital P, matching the PayRecord key in the sample above; only setPayRecord
     * and getPayRecord read or write it.
     */
    private PayRecordEntity PayRecord;
    private int state;
    private String info;

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public void setComment(CommentEntity comment) {
        this.comment = comment;
    }

    public void setPayRecord(PayRecordEntity PayRecord) {
        this.PayRecord = PayRecord;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public CommentEntity getComment() {
        return comment;
    }

    public PayRecordEntity getPayRecord() {
        return PayRecord;
    }

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Flat holder for one order: places with coordinates, the people involved, flags and counters,
     * money amounts and time strings. Fields keep Java defaults (0, 0.0 or null) until their
     * setters run.
     */
    public static class OrderEntity implements Serializable{

        /**
         * billId and orderId are stored separately, and nothing here links one to the other.
         */
        private int billId;
        private int orderId;
        private String fromPlace;
        private String toPlace;
        private int acceptId;
        private String mobile;
        private String nickname;
        private int number;
        private double star;
        private String faceUrl;
        private String license;
        /**
         * isComplete and isComment are int flags rather than booleans and default to 0 until set;
         * the sample shows 0 for both.
         */
        private int isComplete;
        private int isComment;
        private int clothing;
        /**
         * state, stateNew and stateCancel are three independent ints, and setting one never
         * updates the others.
         */
        private int state;
        private int stateNew;
        private int stateCancel;
        private int tips;
        /**
         * total and factTotal are floats, so a value like 18.5 is held exactly, while 0.1 is held
         * only approximately in binary floating point.
         */
        private float total;
        private int type;
        private int userId;

        /**
         * Times arrive as strings, so any parsing or display formatting is left to callers;
         * startTime lacks the Format suffix that the other three carry.
         */
        private String createTimeFormat;
        private String acceptTimeFormat;
        private String startTime;
        private String completeTimeFormat;

        /**
         * Start and destination coordinates are doubles that default to 0.0 when unset, which is
         * itself a valid coordinate, so an unset position can't be told apart from a real 0,0.
         */
        private double fromLat;
        private double fromLng;
        private double toLat;
        private double toLng;

        /**
         * fromComment, toComment, onComment and factComment pair with fromPlace, toPlace, onPlace
         * and factPlace by name only; no code keeps them in step.
         */
        private String fromComment;
        private String toComment;
        private int arrival;
        /**
         * factTotal sits beside total with no code relating them, so both must be set if both are
         * read.
         */
        private float factTotal;
        private String factPlace;
        private String plateNumber;
        private String customNumber;

        /**
         * Held as a primitive double, so it reads 0.0 when never set; setFactDistance shows how a
         * boxed value reaches it.
         */
        private double factDistance;
        private String onPlace;

        /**
         * paytype here is a different field from PayRecordEntity.payType, which differs only in
         * case; no code copies one into the other.
         */
        private int paytype;
        private int luckyble;

        private String onComment;
        private String factComment;
        private int serviceTips;

        public void setBillId(int billId) {
            this.billId = billId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setFromPlace(String fromPlace) {
            this.fromPlace = fromPlace;
        }

        public void setToPlace(String toPlace) {
            this.toPlace = toPlace;
        }

        public void setAcceptId(int acceptId) {
            this.acceptId = acceptId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setStar(double star) {
            this.star = star;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public void setClothing(int clothing) {
            this.clothing = clothing;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStateNew(int stateNew) {
            this.stateNew = stateNew;
        }

        public void setStateCancel(int stateCancel) {
            this.stateCancel = stateCancel;
        }

        public void setTips(int tips) {
            this.tips = tips;
        }

        public void setTotal(float total) {
            this.total = total;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setCreateTimeFormat(String createTimeFormat) {
            this.createTimeFormat = createTimeFormat;
        }

        public void setAcceptTimeFormat(String acceptTimeFormat) {
            this.acceptTimeFormat = acceptTimeFormat;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setCompleteTimeFormat(String completeTimeFormat) {
            this.completeTimeFormat = completeTimeFormat;
        }

        public void setFromLat(double fromLat) {
            this.fromLat = fromLat;
        }

        public void setFromLng(double fromLng) {
            this.fromLng = fromLng;
        }

        public void setToLat(double toLat) {
            this.toLat = toLat;
        }

        public void setToLng(double toLng) {
            this.toLng = toLng;
        }

        public void setFromComment(String fromComment) {
            this.fromComment = fromComment;
        }

        public void setToComment(String toComment) {
            this.toComment = toComment;
        }

        public void setArrival(int arrival) {
            this.arrival = arrival;
        }

        public void setFactTotal(float factTotal) {
            this.factTotal = factTotal;
        }

        public void setFactPlace(String factPlace) {
            this.factPlace = factPlace;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setCustomNumber(String customNumber) {
            this.customNumber = customNumber;
        }

        /**
         * Takes a boxed Double and unboxes it into the primitive field, so passing null throws
         * NullPointerException. Every other setter in this class takes a primitive or a String.
         */
        public void setFactDistance(Double factDistance) {
            this.factDistance = factDistance;
        }

        public void setOnPlace(String onPlace) {
            this.onPlace = onPlace;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        public void setLuckyble(int luckyble) {
            this.luckyble = luckyble;
        }

        /**
         * Spelled setonComment with a lowercase o while its getter is getOnComment, so callers
         * must use this exact spelling; setfactComment below follows the same pattern.
         */
        public void setonComment(String onComment) {
            this.onComment = onComment;
        }

        public void setfactComment(String factComment) {
            this.factComment = factComment;
        }

        public void setServiceTips(int serviceTips) {
            this.serviceTips = serviceTips;
        }

        public int getServiceTips() {
            return serviceTips;
        }

        public int getBillId() {
            return billId;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getFromPlace() {
            return fromPlace;
        }

        public String getToPlace() {
            return toPlace;
        }

        public int getAcceptId() {
            return acceptId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNumber() {
            return number;
        }

        public double getStar() {
            return star;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getLicense() {
            return license;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public int getIsComment() {
            return isComment;
        }

        public int getClothing() {
            return clothing;
        }

        public int getState() {
            return state;
        }

        public int getStateNew() {
            return stateNew;
        }

        public int getStateCancel() {
            return stateCancel;
        }

        /**
         * tips is an int, but this getter returns float, so a stored 10 comes back as 10.0f
         * through widening.
         */
        public float getTips() {
            return tips;
        }

        public float getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public String getCreateTimeFormat() {
            return createTimeFormat;
        }

        public String getAcceptTimeFormat() {
            return acceptTimeFormat;
        }

        public String getCompleteTimeFormat() {
            return completeTimeFormat;
        }

        public String getStartTime() {
            return startTime;
        }

        public double getFromLat() {
            return fromLat;
        }

        public double getFromLng() {
            return fromLng;
        }

        public double getToLat() {
            return toLat;
        }

        public double getToLng() {
            return toLng;
        }

        public String getFromComment() {
            return fromComment;
        }

        public String getToComment() {
            return toComment;
        }

        public int getArrival() {
            return arrival;
        }

        public float getFactTotal() {
            return factTotal;
        }

        public String getFactPlace() {
            return factPlace;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getCustomNumber() {
            return customNumber;
        }

        public double getFactDistance() {
            return factDistance;
        }

        public String getOnPlace() {
            return onPlace;
        }

        public int getPaytype() {
            return paytype;
        }

        public int getLuckyble() {
            return luckyble;
        }

        public String getOnComment() {
            return onComment;
        }

        public String getFactComment() {
            return factComment;
        }
    }

    /**
     * One comment on an order: who wrote it (userId), who it is about (toUserId), the order, an
     * integer star score, the text and its labels.
     */
    public static class CommentEntity implements Serializable{
        /**
         * commentId : 1
         * userId : 42
         * toUserId : 123
         * orderId : 60
         * star : 2
         * content : press
         * labelList : [{"labelId":1,"labelName":"woman","seqId":11},{"labelId":2,"labelName":"good","seqId":11},{"labelId":3,"labelName":"nice","seqId":11}]
         */

        private int commentId;
        private int userId;
        private int toUserId;
        private int orderId;
        /**
         * star is an int here but a double in OrderEntity, so only the order side can carry a
         * fractional rating.
         */
        private int star;
        private String content;
        /**
         * Null until setLabelList runs; getLabelList returns this same reference, so changes made
         * through it show up in this object.
         */
        private List<LabelListEntity> labelList;

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Stores the caller's list without copying, so later changes to that list are seen here.
         */
        public void setLabelList(List<LabelListEntity> labelList) {
            this.labelList = labelList;
        }

        public int getCommentId() {
            return commentId;
        }

        public int getUserId() {
            return userId;
        }

        public int getToUserId() {
            return toUserId;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getStar() {
            return star;
        }

        public String getContent() {
            return content;
        }

        public List<LabelListEntity> getLabelList() {
            return labelList;
        }

        /**
         * One label attached to a comment, with its id, name, seqId and the owning commentId. The
         * sample above has no commentId key, so that field stays 0 unless setCommentId is called.
         */
        public static class LabelListEntity implements Serializable{
            /**
             * labelId : 1
             * labelName : woman
             * seqId : 1
             */

            private int commentId;
            private int labelId;
            private String labelName;
            private int seqId;

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public void setLabelId(int labelId) {
                this.labelId = labelId;
            }

            public void setSeqId(int seqId) {
                this.seqId = seqId;
            }

            public int getCommentId() {
                return commentId;
            }

            public String getLabelName() {
                return labelName;
            }

            public int getLabelId() {
                return labelId;
            }

            public int getSeqId() {
                return seqId;
            }
        }
    }

    /**
     * Payment record for an order: ids, the order number as text, amounts, state, type, coupon and
     * the two user ids, with the creation time kept as a string.
     */
    public static class PayRecordEntity implements Serializable {
        /**
         * orderId : 45
         * total : 18
         * tips : 10
         * couponId : 100
         * couponType : 1
         * scoreKeeper : 0.1
         * bounsPay : 10
         * walletPay : 2
         * payment : 3
         * payStatus : -1
         */

        private int orderId;
        /**
         * orderNo is text while orderId is an int; both are stored independently.
         */
        private String orderNo;
        /**
         * total and payment are doubles while walletPay and nominalValue are ints, so any
         * arithmetic that mixes them promotes the ints to double.
         */
        private double total;
        private String description;
        private String createTime;
        private int payId;
        private int payType;
        private int state;
        private int couponId;
        private int toUserId;
        private int userId;
        /**
         * walletPay holds a whole number as an int, for example 2 in the sample.
         */
        private int walletPay;
        private int nominalValue;
        private double payment;

        public double getPayment() {
            return payment;
        }

        public void setPayment(double payment) {
            this.payment = payment;
        }


        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }


        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }


        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayId(int payId) {
            this.payId = payId;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }


        public void setState(int state) {
            this.state = state;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWalletPay(int walletPay) {
            this.walletPay = walletPay;
        }



        public int getCouponId() {
            return couponId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }



        public int getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }


        public int getPayId() {
            return payId;
        }

        public int getPayType() {
            return payType;
        }

        public int getState() {
            return state;
        }

        public int getToUserId() {
            return toUserId;
        }

        public double getTotal() {
            return total;
        }

        public int getUserId() {
            return userId;
        }

        public int getWalletPay() {
            return walletPay;
        }

        public int getNominalValue() {
            return nominalValue;
        }

        /**
         * nominalValue has no key in the sample above; it reads 0 until this setter runs.
         */
        public void setNominalValue(int nominalValue) {
            this.nominalValue = nominalValue;
        }
    }
}
