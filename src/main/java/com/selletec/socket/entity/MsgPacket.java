/*
 * Message unit holding an integer flag, a text body and that body's encoded byte length, plus a
 * priority used for ordering. setMsg() keeps length equal to the body's byte count, and
 * getPacketLength() adds the fixed MIN_BYTES of 8 to it. compareTo() puts higher priorities first,
 * which decides the order in which a PriorityBlockingQueue hands packets out.
 */
package com.selletec.socket.entity;

public class MsgPacket implements Comparable<MsgPacket> {
    public static final String TAG = MsgPacket.class.getSimpleName();
    public static final int MIN_BYTES = 8;

    private int flag;

    private int length;

    private String msg;

    private Priority mPriority = Priority.NORMAL;

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    public MsgPacket() {
        super();
    }

    public MsgPacket(int flag, String msg) {
        super();
        this.flag = flag;
        setMsg(msg);
    }

    public void setPriority(Priority priority) {
        this.mPriority = priority;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getLength() {
        return length;
    }

    public int getPacketLength() {
        return getLength() + MIN_BYTES;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        // Uses the platform default charset. A null msg throws here, including when it comes
        // through the two-argument constructor.
        this.setLength(msg.getBytes().length);
    }

    @Override
    public String toString() {
        return TAG + " [flag=" + getFlag() + ", length=" + getLength() + ", msg=" + getMsg() + "]";
    }

    @Override
    public int compareTo(MsgPacket another) {
        Priority myPriority = getPriority();
        Priority hisPriority = another.getPriority();
        // Example: this packet NORMAL (ordinal 1) against another packet HIGH (ordinal 2) gives 2
        // - 1 = 1, so the HIGH packet sorts first.
        return hisPriority.ordinal() - myPriority.ordinal();
    }
}
