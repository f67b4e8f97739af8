package com.baidu.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client, kept by MoMoApplication, with the default option until another
 * is set. Screens register a listener, start it while shown and stop it when hidden.
 */
public class LocationService {

    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Takes effect on the next start; a running client is stopped first.
     */
    public void setLocationOption(LocationClientOption option) {
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    /**
     * bd09ll coordinates every 5 s, with address and nearby POIs.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        return option;
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
