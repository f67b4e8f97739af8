/*
 * Stateless static helpers over the Baidu map and location SDK types: checking whether a location
 * fix is usable, summing a path's length, mapping a view's screen point to coordinates, and
 * applying a partial map status.
 */
package com.selletec.user.utils;

import android.graphics.Point;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

/**
 * 地图相关工具类
 */

public class MapUtils {
    public static final String TAG = MapUtils.class.getSimpleName();

    /**
     * 定位成功
     */
    public static boolean isLocationSuccess(BDLocation location) {
        // A null fix, a latitude equal to Double.MIN_VALUE, or any of the five listed location
        // type codes counts as a failure; every other fix counts as a success.
        if (location == null || location.getLatitude() == Double.MIN_VALUE
                || location.getLocType() == 167
                || location.getLocType() == 62
                || location.getLocType() == 66
                || location.getLocType() == 67
                || location.getLocType() == 68) {

            return false;
        }
        return true;
    }

    /**
     * 获取所有点的总距离
     */
    public static double getDistance(List<LatLng> points) {
        double dis = 0;
        // A null list or one with fewer than two points yields 0; otherwise segment lengths are
        // summed in list order, so points A, B, C give d(A,B) + d(B,C).
        if (points != null && points.size() >= 2) {
            LatLng lastLatLng = points.get(0);
            for (int i = 1; i < points.size(); i++) {
                LatLng currLatLng = points.get(i);
                dis += DistanceUtil.getDistance(lastLatLng, currLatLng);
                lastLatLng = currLatLng;
            }
        }
        return dis;
    }

    /**
     * 获取View左边缘、高度一半处在地图上的经纬度坐标
     *
     * @param bitmapView 注意这个View要保证已经显示出来了
     */
    public static LatLng getLatLngByView(BaiduMap mBaiduMap, View bitmapView) {
        LatLng markerTopLatLng = null;
        // Returns null unless the map, the view and the projection are all present; the view must
        // already be laid out for its screen position and height to mean anything. For example, a
        // view at screen (100, 400) with height 60 maps the point (100, 430).
        if (mBaiduMap != null && bitmapView != null && mBaiduMap.getProjection() != null) {
            int[] location = new int[2];
            bitmapView.getLocationOnScreen(location);
            // 将View左边缘、高度一半处的屏幕坐标转换为经纬度
            markerTopLatLng = mBaiduMap.getProjection()
                    .fromScreenLocation(new Point(location[0], location[1] + bitmapView.getHeight() / 2));
        }
        return markerTopLatLng;
    }

    /**
     * 更新地图状态
     *
     * @param latLng   target 表示屏幕中心点经纬度坐标（可选）
     * @param zoom     缩放级别（可选）
     * @param rotate   表示地图顺时针旋转的角度（可选）
     */
    public static void updateMapStatus(BaiduMap baiduMap, LatLng latLng, Float zoom, Float rotate) {
        // Only the non-null arguments are set on the builder, and the rest are left unset;
        // baiduMap itself must not be null.
        MapStatus.Builder builder = new MapStatus.Builder();
        if (latLng != null) {
            builder.target(latLng);
        }
        if (zoom != null) {
            builder.zoom(zoom);
        }
        if (rotate != null) {
            builder.rotate(rotate);
        }
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.setMapStatus(mMapStatusUpdate);
    }
}
