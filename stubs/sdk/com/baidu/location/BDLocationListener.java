// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
