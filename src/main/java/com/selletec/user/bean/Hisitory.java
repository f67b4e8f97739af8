package com.selletec.user.bean;

import android.text.TextUtils;

/**
 * A place from the address history. Two entries are the same place when name, city and
 * coordinates match; the most used place comes first, then the most recent one.
 */
public class Hisitory extends Address implements Comparable<Hisitory> {

    private String createTime;
    private int useCount;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    @Override
    public int compareTo(Hisitory another) {
        if (useCount != another.useCount) {
            return another.useCount - useCount;
        }
        // "yyyy-MM-dd HH:mm:ss" sorts by time as text; a missing time goes last.
        String a = createTime == null ? "" : createTime;
        String b = another.createTime == null ? "" : another.createTime;
        return b.compareTo(a);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Hisitory)) {
            return false;
        }
        Hisitory h = (Hisitory) o;
        return TextUtils.equals(getDisplayName(), h.getDisplayName()) && TextUtils.equals(getCity(), h.getCity())
                && getLatitude() == h.getLatitude() && getLongitude() == h.getLongitude();
    }

    @Override
    public int hashCode() {
        return (getDisplayName() == null ? 0 : getDisplayName().hashCode()) * 31 + Double.valueOf(getLatitude()).hashCode();
    }
}
