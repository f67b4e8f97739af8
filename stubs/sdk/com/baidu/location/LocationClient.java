// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiStore;

import java.util.ArrayList;
import java.util.List;

// the device: reports the point of the system property baidu.location ("lat,lng"; unset: the first
// city's centre; unreadable: no fix) on the main looper, named after the nearest places of the data
public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Runnable report = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is ignored here; the SDK's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(report);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    private void report() {
        if (option.scanSpan >= 1000) {
            main.postDelayed(report, option.scanSpan);
        }
        LatLng at = device();
        BDLocation location = new BDLocation(at, PoiStore.near(at), option);
        for (BDLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
    }

    private static LatLng device() {
        String set = System.getProperty("baidu.location");
        if (set == null) {
            return PoiStore.centre();
        }
        String[] v = set.split(",");
        try {
            return new LatLng(Double.parseDouble(v[0].trim()), Double.parseDouble(v[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
