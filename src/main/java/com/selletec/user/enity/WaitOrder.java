/*
 * Holds a state code and one user's nickname, face URL, mobile, number, star and user id as plain
 * fields with accessors and no logic. It implements Serializable without a serialVersionUID, so
 * the default id follows the class shape and changes whenever a field is added, removed or
 * retyped.
 */
package com.selletec.user.enity;

import java.io.Serializable;

/**
 * 待接单中信息
 */
public class WaitOrder implements Serializable {

    private int state;
    private String nickname;
    private String faceUrl;
    private String mobile;
    private int number;
    /**
     * Kept as an int with no range enforced here; it reads 0 until set.
     */
    private int star;
    private int userId;

    public void setState(int state) {
        this.state = state;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNumber() {
        return number;
    }

    public int getStar() {
        return star;
    }

    public int getUserId() {
        return userId;
    }
}
