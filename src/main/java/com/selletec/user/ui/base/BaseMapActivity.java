/*
 * Wraps the map SDK's geocoder, POI search, suggestion search and route-planning searchers for
 * screens that show a map. A subclass first calls the matching init method with its listener, then
 * sends requests through the search methods; results come back only through that listener, never
 * as return values. The four searcher fields are shared state that onDestroy releases and clears.
 * poi2Address and poiList2AddressList turn POI results into the app's Address beans.
 */
package com.selletec.user.ui.base;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.selletec.user.bean.Address;
import com.hy.matt.base.BaseActivity;
import com.hy.matt.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要使用到地图的界面
 */
public abstract class BaseMapActivity extends BaseActivity {

    public static final String TAG = BaseMapActivity.class.getSimpleName();

    /**
     * These stay null until their init method runs, and the search methods use them without a null
     * check, so calling a search before its init throws NullPointerException.
     */
    protected GeoCoder mGeoSearcher;
    protected PoiSearch mPoiSearcher;
    protected SuggestionSearch mSuggestionSearcher;
    protected RoutePlanSearch mRoutePlanSearch;

    protected void initGeoSearcher(OnGetGeoCoderResultListener listener) {
        // Only the first call creates the geocoder; later calls do nothing, so a second listener
        // passed here is ignored and the first one keeps getting results.
        if (mGeoSearcher == null) {
            mGeoSearcher = GeoCoder.newInstance();
            mGeoSearcher.setOnGetGeoCodeResultListener(listener);
        }
    }

    /**
     * 根据经纬度获取地址
     */
    protected void reverseGeoCode(LatLng point) {
        // Needs initGeoSearcher first; the address arrives asynchronously in the listener's
        // reverse-geocode callback.
        mGeoSearcher.reverseGeoCode(new ReverseGeoCodeOption()
                .location(point));
    }

    /**
     * 根据地址获取经纬度
     */
    protected void geocode(String city, String address) {
        // The city narrows where the address text is looked up; the coordinates arrive in the
        // listener's geocode callback.
        mGeoSearcher.geocode(new GeoCodeOption()
                .city(city)
                .address(address));
    }

    /**
     * 地址联想和提示初始化
     */
    protected void initSuggestionSearcher(OnGetSuggestionResultListener listener) {
        // Unlike initGeoSearcher, every call builds a new searcher and binds the given listener to
        // it.
        mSuggestionSearcher = SuggestionSearch.newInstance();
        mSuggestionSearcher.setOnGetSuggestionResultListener(listener);
    }

    /**
     * 地址联想和提示
     */
    protected void suggestionSearch(String keyword, String city) {
        // Needs initSuggestionSearcher first; suggestions for the keyword within the city come
        // back through its listener.
        mSuggestionSearcher.requestSuggestion(new SuggestionSearchOption()
                .keyword(keyword)
                .city(city));
    }

    /**
     * 兴趣点、公交站、公交线路、地铁站搜索
     */
    protected void initPoiSearcher(OnGetPoiSearchResultListener listener) {
        mPoiSearcher = PoiSearch.newInstance();
        mPoiSearcher.setOnGetPoiSearchResultListener(listener);
    }

    /**
     * 兴趣点、公交站、公交线路、地铁站搜索
     */
    protected void poiSearch(String keyword, String city) {
        LogUtils.d(TAG, "keyword=" + keyword + ", city=" + city);
        // Needs initPoiSearcher first; matches are limited to the given city and reported to the
        // POI listener.
        mPoiSearcher.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(keyword));
    }

    /**
     * 路线规划
     */
    protected void initRoutePlanSearch(OnGetRoutePlanResultListener listener) {
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(listener);
    }

    /**
     * Picks which of the four RoutePlanSearch request types the routePlanSearch overloads send.
     */
    public enum RoutePlan {
        DRIVE, TRANSIT, WALK, BIKE
    }

    /**
     * 根据城市和地名查询路线规划
     */
    protected void routePlanSearch(RoutePlan routePlan, String stCity, String stPlace, String enCity, String enPlace) {
        // Both ends are resolved from city plus place name rather than coordinates, so each place
        // is matched within its own city.
        PlanNode stNode = PlanNode.withCityNameAndPlaceName(stCity, stPlace);
        PlanNode enNode = PlanNode.withCityNameAndPlaceName(enCity, enPlace);

        switch (routePlan) {
            case DRIVE:
                mRoutePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                        .from(stNode)
                        .to(enNode));
                break;
            case TRANSIT:
                // Transit is the only mode that is also given a city, the start city here.
                mRoutePlanSearch.transitSearch(new TransitRoutePlanOption()
                        .from(stNode)
                        .city(stCity)
                        .to(enNode));
                break;
            case WALK:
                mRoutePlanSearch.walkingSearch(new WalkingRoutePlanOption()
                        .from(stNode)
                        .to(enNode));
                break;
            case BIKE:
                mRoutePlanSearch.bikingSearch(new BikingRoutePlanOption()
                        .from(stNode)
                        .to(enNode));
            default:
                break;
        }

    }

    /**
     * 根据经纬度查询路线规划
     */
    protected void routePlanSearch(RoutePlan routePlan, LatLng stLoc, LatLng enLoc) {
        // Coordinates fix the ends directly; in this overload the transit request gets no city.
        PlanNode stNode = PlanNode.withLocation(stLoc);
        PlanNode enNode = PlanNode.withLocation(enLoc);

        switch (routePlan) {
            case DRIVE:
                mRoutePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                        .from(stNode)
                        .to(enNode));
                break;
            case TRANSIT:
                mRoutePlanSearch.transitSearch(new TransitRoutePlanOption()
                        .from(stNode)
                        .to(enNode));
                break;
            case WALK:
                mRoutePlanSearch.walkingSearch(new WalkingRoutePlanOption()
                        .from(stNode)
                        .to(enNode));
                break;
            case BIKE:
                mRoutePlanSearch.bikingSearch(new BikingRoutePlanOption()
                        .from(stNode)
                        .to(enNode));
            default:
                break;
        }

    }

    //poi转Address
    public Address poi2Address(PoiInfo poi) {
        // Field mapping: poi.address becomes the comment and poi.name the display name;
        // poi.location must be non-null or this throws.
        Address address = new Address();
        address.setCity(poi.city);
        address.setComment(poi.address);
        address.setDisplayName(poi.name);
        address.setLatitude(poi.location.latitude);
        address.setLongitude(poi.location.longitude);
        return address;
    }

    //PoiList转AddressList
    public List<Address> poiList2AddressList(List<PoiInfo> pioList) {
        // Presized to the input length and filled in the same order; an empty list yields an empty
        // list and a null list throws.
        List<Address> addressList = new ArrayList<>(pioList.size());
        for (PoiInfo p : pioList) {
            addressList.add(poi2Address(p));
        }
        return addressList;
    }

    @Override
    protected void onDestroy() {
        // Each searcher that was created is destroyed and its field nulled, so one that was never
        // initialised is skipped.
        super.onDestroy();
        if (mGeoSearcher != null) {
            mGeoSearcher.destroy();
            mGeoSearcher = null;
        }
        if (mPoiSearcher != null) {
            mPoiSearcher.destroy();
            mPoiSearcher = null;
        }
        if (mSuggestionSearcher != null) {
            mSuggestionSearcher.destroy();
            mSuggestionSearcher = null;
        }
        if (mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
            mRoutePlanSearch = null;
        }
    }

}
