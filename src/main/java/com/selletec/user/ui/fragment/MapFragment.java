/*
 * Wraps a MapView, built in code rather than inflated, as the fragment's whole view; getBaiduMap
 * and zoomTo both reach the map through that view.
 */
package com.selletec.user.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.selletec.user.utils.MapUtils;

/**
 * 显示百度地图的Fragment；其View就是MapView，地图在onCreateView之后可用
 */
public class MapFragment extends Fragment {

    private MapView mMapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapView(getActivity());
        return mMapView;
    }

    public MapView getMapView() {
        return mMapView;
    }

    public BaiduMap getBaiduMap() {
        // mMapView is null until onCreateView runs, so this throws a NullPointerException before
        // then.
        return mMapView.getMap();
    }

    /**
     * Changes only the zoom level; the centre and rotation stay.
     */
    public void zoomTo(float zoom) {
        MapUtils.updateMapStatus(getBaiduMap(), null, zoom, null);
    }
}
