/*
 * Holds a state code, an info string and a nested UserEntity, and can rebuild a UserEntity from
 * locally stored preference values. setLocalData reads fifteen keys through
 * Global.getSharedPreferences(), falling back to an empty string, 0 or "0" for each absent one,
 * fills a fresh UserEntity and logs its coordinates through LogUtils.e. Nothing is written back to
 * the preferences, and the returned entity is not attached to any UserInfoEntity instance.
 */
package com.selletec.user.enity;

import com.selletec.user.config.Global;
import com.hy.matt.utils.LogUtils;

/**
 * 用户信息的实体类
 */

public class UserInfoEntity {


    /**
     * Simple class name, passed as the log tag in setLocalData.
     */
    public static final String TAG = UserInfoEntity.class.getSimpleName();

    private int state;
    private UserEntity user;
    private String info;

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
     * Builds a user from the values stored in the shared preferences.
     */
    public static UserEntity setLocalData() {
        // Each call creates a new entity, so two calls give two independent objects holding
        // whatever values were stored at call time.
        UserEntity user = new UserEntity();
        // Key strings must match exactly those used when the values were saved; they mix styles
        // ("userid", "create_time", "loginTime"), so a case or underscore mismatch silently yields
        // the default, for example 0 for the user id.
        user.setUsername(Global.getSharedPreferences().getString("username", ""));
        user.setUserId(Global.getSharedPreferences().getInt("userid", 0));
        user.setChannel(Global.getSharedPreferences().getInt("channel", 0));
        user.setCreateTime(Global.getSharedPreferences().getString("create_time", ""));
        user.setFaceUrl(Global.getSharedPreferences().getString("face_url", ""));
        user.setGender(Global.getSharedPreferences().getInt("gender", 0));
        user.setMobile(Global.getSharedPreferences().getString("mobile", ""));
        user.setNickname(Global.getSharedPreferences().getString("nickname", ""));
        user.setPassword(Global.getSharedPreferences().getString("password", ""));
        user.setStar(Global.getSharedPreferences().getInt("star", 0));
        user.setType(Global.getSharedPreferences().getInt("type", 0));
        user.setLoginTime(Global.getSharedPreferences().getString("loginTime", ""));
        // Coordinates are kept as strings and parsed here: a stored "31.2" becomes 31.2, an absent
        // key falls back to "0" and gives 0.0, and stored text that is not a number makes
        // Double.parseDouble throw NumberFormatException out of this method.
        user.setLastLat(Double.parseDouble(Global.getSharedPreferences().getString("last_lat", "0")));
        user.setLastLon(Double.parseDouble(Global.getSharedPreferences().getString("last_lon", "0")));
        user.setRecommendCode(Global.getSharedPreferences().getString("recommendCode", ""));
        // Logged after parsing, so the output shows the values the entity actually holds, 0.0 for
        // either key that was missing.
        LogUtils.e(TAG, "user lastLat=" + user.getLastLat() + ", lastLon=" + user.getLastLon());
        return user;
    }

    /**
     * Static nested, so setLocalData can build it without a UserInfoEntity instance.
     */
    public static class UserEntity {

        private int userId;
        private String faceUrl;
        private String nickname;
        private String username;
        private String mobile;
        private int gender;
        private int type;
        private int channel;
        private String password;
        private String createTime;
        private String loginTime;
        private int star;
        /**
         * Doubles, unlike the strings they are parsed from; getLastLat and getLastLon return 0.0
         * both when the key was absent and when the stored value was zero, so the two cases can't
         * be told apart.
         */
        private double lastLat;
        private double lastLon;
        private String recommendCode;

        public void setRecommendCode(String recommendCode) {
            this.recommendCode = recommendCode;
        }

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

        public double getLastLat() {
            return lastLat;
        }

        public void setLastLat(double lastLat) {
            this.lastLat = lastLat;
        }

        public double getLastLon() {
            return lastLon;
        }

        public void setLastLon(double lastLon) {
            this.lastLon = lastLon;
        }
    }
}
