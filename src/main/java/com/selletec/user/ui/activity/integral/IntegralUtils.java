/*
 * Sends three integral POST requests through the shared HTTP tool. Each carries an action id
 * (1046, 1047 or 1048) that the callback's onResult switches on. The user id is read from the
 * shared preferences key "userid" and falls back to 0 when that key is absent.
 */
package com.selletec.user.ui.activity.integral;

import com.android.volley.ext.HttpCallback;
import com.selletec.user.config.Global;

import java.util.HashMap;
import java.util.Map;

public class IntegralUtils {
	
	/**
	 * 获得积分兑换清单
	 * 
	 * @param callback
	 */
	public static void getExchange(HttpCallback callback) {

		Map<String, String> params = new HashMap<String, String>();
		Global.getHttpTools().post("http://www.points.example/interest/app/getExchange.do", params,
				callback, 1046);
	}
	
	/**
	 * 获得用户积分
	 * 
	 * @param callback
	 */
	public static void getUserMark (HttpCallback callback) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", Global.getSharedPreferences().getInt("userid", 0) + "");
		Global.getHttpTools().post("http://www.points.example/interest/app/getUserMark.do", params,
				callback, 1047);	
	}
	
	/**
	 * 获得积分明细
	 * 
	 * @param callback
	 * @param index 页码
	 */
	public static void getMarkList(HttpCallback callback, int index) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", Global.getSharedPreferences().getInt("userid", 0) + "");
		// index is the page number, starting at 1 in IntegralDetailedActivity. size fixes pages at
		// 10 rows, which that activity's onLoad modulo relies on.
		params.put("index", String.valueOf(index));
		params.put("size", "10");
		params.put("type", "2");
		Global.getHttpTools().post("http://www.points.example/interest/app/getMarkList.do", params,
				callback, 1048);	
	}
	
}
