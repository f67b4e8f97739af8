// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;
    boolean needPoiList;

    // the setting and the place data are bd09ll already: nothing to convert
    public void setCoorType(String coorType) {
    }

    // milliseconds between reports; under 1000 reports once per start or request
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }
}
