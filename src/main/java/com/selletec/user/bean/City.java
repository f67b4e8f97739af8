package com.selletec.user.bean;

import com.selletec.user.utils.PinyinUtils;

/**
 * A city of the region list. Natural order is by the pinyin of the full name, which also gives
 * the list its letter headers.
 */
public class City implements Comparable<City> {

    private int regionId;
    private int parentId;
    private String regionName;
    private String fullName;
    private int seqence;
    private String pinyin;

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
        this.pinyin = null;
    }

    public void setSeqence(int seqence) {
        this.seqence = seqence;
    }

    /**
     * Upper case pinyin of the full name, e.g. 上海市 gives SHANGHAISHI.
     */
    public String getPinyin() {
        if (pinyin == null) {
            pinyin = fullName == null ? "" : PinyinUtils.toPinyin(fullName);
        }
        return pinyin;
    }

    @Override
    public int compareTo(City another) {
        return getPinyin().compareTo(another.getPinyin());
    }
}
