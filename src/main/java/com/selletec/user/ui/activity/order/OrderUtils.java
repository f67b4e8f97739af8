/*
 * Static helpers that build form parameters and post them to the ride service through
 * Global.getHttpTools(). Each endpoint uses a fixed integer tag that the HttpCallback uses to tell
 * replies apart. Placing an order reads the device position from Global.location, and the second
 * order form takes all its start data from there. Two helpers turn numeric order status codes into
 * display text, and they use different code sets.
 */
package com.selletec.user.ui.activity.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.ext.HttpCallback;
import com.selletec.user.R;
import com.selletec.user.bean.Address;
import com.selletec.user.config.Global;

import java.util.HashMap;
import java.util.Map;

public class OrderUtils {
    public static final String TAG = OrderUtils.class.getSimpleName();

    /**
     * Places a type 1 order between two chosen addresses, with tag 3001. orderLat and orderLng
     * come from the device location, not from startLoc. ssdistance is sent as limitDistance and
     * moeny is sent as total.
     */
    public static void pushOrder(HttpCallback httpCallback, Address startLoc, Address endLoc,
                                 TextView start_note, TextView end_note, double distance, float moeny, double ssdistance) {
        Map<String, String> params = new HashMap<>();
        params.put("fromPlace", startLoc
                .getDisplayName());
        params.put("orderLat", String.valueOf(Global.location.getLatitude()));
        params.put("orderLng", String.valueOf(Global.location.getLongitude()));
        // A note typed into the field overrides the comment stored on the address. An empty field
        // falls back to that stored comment.
        if (!TextUtils.isEmpty(start_note.getText())) {
            params.put("fromComment", start_note.getText().toString());
        } else {
            params.put("fromComment", startLoc.getComment());
        }
        params.put("limitDistance", String.valueOf(ssdistance));
        params.put("fromLat", String.valueOf(startLoc.getLatitude()));
        params.put("fromLng", String.valueOf(startLoc.getLongitude()));
        params.put("toPlace", endLoc.getDisplayName());
        if (!TextUtils.isEmpty(end_note.getText())) {
            params.put("toComment", end_note.getText().toString());
        } else {
            params.put("toComment", endLoc.getComment());
        }
        params.put("toLat", String.valueOf(endLoc.getLatitude()));
        params.put("toLng", String.valueOf(endLoc.getLongitude()));
        params.put("distance", String.valueOf(distance));
        params.put("type", "1");
        params.put("fromCity", startLoc.getCity());
        params.put("toCity", endLoc.getCity());
        params.put("total", String.valueOf(moeny));
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/placeOrder.do", params, httpCallback, 3001);
        // The parameters are logged only after the request has been posted.
        Log.i("发单", params.toString());
    }

    /**
     * Places a type 2 order using only the current location and the given uuid. It shares tag 3001
     * with pushOrder, so a callback cannot tell the two apart by tag.
     */
    public static void pushOrder2(HttpCallback httpCallback, String uuid) {
        Map<String, String> params = new HashMap<>();
        // The first nearby POI name is preferred as the start place. Without any POI, district,
        // street and street number are joined with no separators.
        if (Global.location.getPoiList() != null && !Global.location.getPoiList().isEmpty()) {
            params.put("fromPlace", Global.location.getPoiList().get(0).getName());
        } else {
            params.put("fromPlace", Global.location.getDistrict() + Global.location.getStreet() + Global.location.getStreetNumber());
        }
        params.put("fromComment", Global.location.getAddress().address);
        params.put("source", "1");
        params.put("orderLat", String.valueOf(Global.location.getLatitude()));
        params.put("orderLng", String.valueOf(Global.location.getLongitude()));
        params.put("fromCity", Global.location.getAddress().city);
        params.put("uuid", uuid);
        params.put("type", "2");
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/placeOrder2.do", params, httpCallback, 3001);
        Log.i("发单", params.toString());
    }

    /**
     * 获取订单价格
     *
     * @param distance     距离
     */
    public static void getPrice(HttpCallback httpCallback, double distance) {
        // The reply arrives under tag 3002. The distance is sent as String.valueOf, so for example
        // 3.5 becomes "3.5".
        Map<String, String> params = new HashMap<>();
        params.put("distance", String.valueOf(distance));
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/total4distance.do", params, httpCallback, 3002);
    }

    /**
     * businessId is sent as orderId, and state is passed unchanged as autoCancel. The reply
     * arrives under tag 3003.
     */
    public static void cancelOrder2(HttpCallback httpCallback, int businessId, String state) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(businessId));
        params.put("autoCancel", state);
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/cencelOrder2.do", params, httpCallback, 3003);
    }

    /**
     * 查询附近司机
     */
    public static void searchDrivers(HttpCallback httpCallback, double lat, double lng) {
        // The nearby-driver search posts the raw coordinates and replies under tag 3004.
        Map<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/circumBusiness.do", params, httpCallback, 3004);
    }

    /**
     * 查询订单信息（默认请求标记3005）
     */
    public static void checkOrder(HttpCallback httpCallback, String billId) {
        checkOrder(httpCallback, billId, 3005);
    }

    /**
     * 查询订单信息
     */
    public static void checkOrder(HttpCallback httpCallback, String billId, int currentHttpTag) {
        // A caller-chosen tag lets several order lookups run against one callback and still be
        // told apart.
        Map<String, String> params = new HashMap<>();
        params.put("billId", billId);
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/clientSingleOrder.do", params, httpCallback, currentHttpTag);
    }

    /**
     * Status 2 and 3 both show as accepted, 4 as complete, 5 as cancelled and 6 as arrived. Any
     * other code returns the literal "unknow" rather than a string resource.
     */
    public static String getOrderStateText(Context context, int businessStatus) {

        String strStatus = "unknow";

        if (businessStatus == 1) {
            strStatus = context.getString(R.string.waiting_for_order);
        } else if (businessStatus == 2 || businessStatus == 3) {
            strStatus = context.getString(R.string.accepted_for_order);
        } else if (businessStatus == 4) {
            strStatus = context.getString(R.string.complete_order);
        } else if (businessStatus == 5) {
            strStatus = context.getString(R.string.cancel_for_order);
        } else if (businessStatus == 6) {
            strStatus = context.getString(R.string.arrive_order);
        }
        return strStatus;
    }


    /**
     * Uses a different code set from getOrderStateText. Here 3 means paid, 4 means cash and both 5
     * and 6 mean cancelled, so status 4 shows as complete there but as cash here.
     */
    public static String getOrderStateText1(Context context, int businessStatus) {

        String strStatus = "unknow";

        if (businessStatus == 1) {
            strStatus = context.getString(R.string.waiting_for_order);
        } else if (businessStatus == 2) {
            strStatus = context.getString(R.string.accepted_for_order);
        } else if (businessStatus == 4) {
            strStatus = context.getString(R.string.cash_for_order);
        } else if (businessStatus == 3) {
            strStatus = context.getString(R.string.payed_for_order);
        } else if (businessStatus == 6 || businessStatus == 5) {
            strStatus = context.getString(R.string.cancel_for_order);
        }
        return strStatus;
    }

    /**
     * isTravelDone selects finished ("1") or unfinished ("0") trips, and the reply arrives under
     * tag 2001.
     */
    public static void getTravelList(HttpCallback httpCallback, int pageId, boolean isTravelDone, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("index", "" + pageId);
        params.put("size", "" + pageSize);
        if (isTravelDone) {
            params.put("isComplete", "1");
        } else {
            params.put("isComplete", "0");
        }
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/clientOrderList.do", params, httpCallback, 2001);
    }

    /**
     * Fetches the rolling message with type "1" under tag 1040. gettips uses type "2" under tag
     * 1039.
     */
    public static void getmsg(HttpCallback httpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/getRollMessage.do", params, httpCallback, 1040);
    }

    public static void gettips(HttpCallback httpCallback, String activity) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("activity", activity);
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/tips.do", params, httpCallback, 1039);
    }

    /**
     * The conversation list is paged by index and size and replies under tag 1041. Sending a
     * message uses tag 1042.
     */
    public static void getServiceList(HttpCallback httpCallback, int pageNumber, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("index", "" + pageNumber);
        params.put("size", "" + pageSize);
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/dialogList.do", params, httpCallback, 1041);
    }

    public static void sedServiceMessage(HttpCallback httpCallback, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/addDialog.do", params, httpCallback, 1042);
    }

    /**
     * Both lottery calls send only the order id. The lottery query replies under tag 1043 and the
     * coupon grant under tag 1044.
     */
    public static void getLuckyMessage(HttpCallback httpCallback, int orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/lottery.do", params, httpCallback, 1043);
    }

    public static void sendLuckyMessage(HttpCallback httpCallback, int orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        Global.getHttpTools().post("http://www.ride-app.example/interest/app/addCashCoupon.do", params, httpCallback, 1044);
    }

    /**
     * Returns true only for status 4 or 5. For example, 6 returns false, and 4 returns true even
     * though getOrderStateText labels it complete.
     */
    public static boolean isCanceled(int businessStatus) {
        return businessStatus == 4 || businessStatus == 5;
    }

}
