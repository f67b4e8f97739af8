/*
 * Wraps a list of HisitoryEntity place records with a state code and info message. Each record
 * pairs a place name and comment with a city, coordinates, a creation time string and a number.
 * Values pass through setters and getters unchanged.
 */
package com.selletec.user.enity;

import java.util.List;

public class HisitoryList {


    /**
     * state : 1
     * info : string
     */

    private int state;
    private String info;
    /**
     * Null until setList runs; the sample above has no list key, and getList returns whatever
     * reference was stored.
     */
    private List<HisitoryEntity> list;

    public void setState(int state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setList(List<HisitoryEntity> list) {
        this.list = list;
    }

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public List<HisitoryEntity> getList() {
        return list;
    }

    public static class HisitoryEntity {

        private String createTime;
        /**
         * Stored as given and 0 when unset; nothing in this class reads or changes it.
         */
        private int number;

        private String placeName;
        private String placeComment;

        private String city;
        /**
         * Latitude and longitude default to 0.0 when unset, which is itself a valid position, so
         * an unset record can't be told apart from one at 0,0.
         */
        private double latitude;
        private double longitude;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setPlaceComment(String placeComment) {
            this.placeComment = placeComment;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getNumber() {
            return number;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getPlaceComment() {
            return placeComment;
        }

        public String getCity() {
            return city;
        }
    }
}
