/*
 * Holds a place's display name, comment, city and coordinates, read and written only through plain
 * getters and setters.
 */
package com.selletec.user.bean;

import java.io.Serializable;

/**
 * A place picked in the address search. Serializable, so it travels in an Intent extra.
 */
public class Address implements Serializable {

    private String displayName;
    private String comment;
    private String city;
    /**
     * Both coordinates stay 0.0 until set, so an unfilled place reads as (0, 0).
     */
    private double latitude;
    private double longitude;

    /**
     * The getters return values as stored, with no checks; the strings are null until set.
     */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
