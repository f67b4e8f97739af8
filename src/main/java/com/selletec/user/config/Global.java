package com.selletec.user.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.ext.HttpTools;
import com.baidu.location.BDLocation;
import com.selletec.user.bean.City;
import com.selletec.user.enity.CheckOrder;
import com.selletec.user.enity.UserInfoEntity;
import com.selletec.user.utils.SharedConfig;

/**
 * App-wide state: preferences, the HTTP client, the user and the last location. init runs first,
 * from MoMoApplication.
 */
public class Global {

    /**
     * The signed-in user as stored in the preferences; fields are empty when nobody signed in.
     */
    public static UserInfoEntity.UserEntity userInfo;
    /**
     * Last successful location, null until one arrives.
     */
    public static BDLocation location;
    public static City lastSelectedCity;
    /**
     * Order accepted but not yet paid, null when none.
     */
    public static CheckOrder uncompletedOrder;
    /**
     * seqId of the coupon chosen for the current payment, 0 when none.
     */
    public static int seqId;
    public static int servicepage;
    public static boolean isMoneyPay;

    private static Context appContext;
    private static SharedConfig sharedConfig;
    private static HttpTools httpTools;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        sharedConfig = new SharedConfig(appContext);
        userInfo = UserInfoEntity.setLocalData();
        // A new application starts afresh: a new HTTP client (replies owed to the last are dropped)
        // and none of the last one's state.
        if (httpTools != null) {
            httpTools.stop();
        }
        httpTools = new HttpTools(appContext);
        location = null;
        lastSelectedCity = null;
        uncompletedOrder = null;
        seqId = 0;
        servicepage = 0;
        isMoneyPay = false;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedConfig.getConfig();
    }

    /**
     * A new editor on each call; callers commit it.
     */
    public static SharedPreferences.Editor getSPEditor() {
        return getSharedPreferences().edit();
    }

    public static HttpTools getHttpTools() {
        return httpTools;
    }
}
