/*
 * Holds a state code, a face URL string and an info string, each set and read through plain
 * accessors with no checks; unset fields stay 0 or null.
 */
package com.selletec.user.enity;

public class UploadFace {

    private int state;
    private String faceUrl;
    private String info;

    public void setState(int state) {
        this.state = state;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getState() {
        return state;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getInfo() {
        return info;
    }
}
