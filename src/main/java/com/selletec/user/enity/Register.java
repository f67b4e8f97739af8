/*
 * Holds a registration reply: a state code, an info message and a nested UserEntity with the
 * account profile. UserEntity has fields for the sample keys above plus nickname, mobile and
 * recommendCode, and its accessors store and return values without checks.
 */
package com.selletec.user.enity;

public class Register {


    /**
     * state : 1
     * info : string
     * user : {"userId":1,"gender":1,"star":3,"password":"","faceUrl":"","type":1,"loginTime":"","createTime":"","channel":0,"username":""}
     */

    private int state;
    private String info;
    /**
     * Null until setUser runs, so callers must check it before reading profile fields.
     */
    private UserEntity user;

    public void setState(int state) {
        this.state = state;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getState() {
        return state;
    }

    public UserEntity getUser() {
        return user;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Account profile: ids, gender, star score, password text, face URL, type, channel, login and
     * creation times as strings, username, nickname and mobile.
     */
    public static class UserEntity {
        /**
         * userId : 1
         * gender : 1
         * star : 3
         * password :
         * faceUrl :
         * type : 1
         * loginTime :
         * createTime :
         * channel : 0
         * username :
         */

        private int userId;
        private String nickname;
        private String mobile;
        private int gender;
        /**
         * Whole-number score held as an int, for example 3 in the sample, whereas OrderEntity.star
         * is a double.
         */
        private int star;
        /**
         * Stored and returned exactly as set; this class neither transforms nor clears it.
         */
        private String password;
        private String faceUrl;
        private int type;
        private String loginTime;
        private String createTime;
        private int channel;
        private String username;
        /**
         * Readable through getRecommendCode, but this class has no setter for it, so ordinary
         * calls can't assign it and it reads null unless set by other means such as reflection.
         */
        private String recommendCode;

        public String getRecommendCode() {
            return recommendCode;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public int getChannel() {
            return channel;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public int getGender() {
            return gender;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPassword() {
            return password;
        }

        public int getStar() {
            return star;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }
    }
}
