/*
 * Wraps one shared Gson instance to turn JSON strings into objects or typed lists. On a failed
 * parse, the single-object method logs the error and returns an empty default instance rather than
 * throwing.
 */
package com.hy.matt.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.BuglyLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonTools {

    public static final String TAG = GsonTools.class.getSimpleName();
    private static Gson gson = new Gson();

    public static <T> T getGsonObject(String jsonString, Class<T> cls) {
        T t = null;
        try {
            t = gson.fromJson(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse exception or null Gson output lands here; Gson returns null for null or empty
        // input.
        if(t == null){
            try {
                // This needs an accessible no-argument constructor. If it fails, t stays null and
                // the method returns null.
                t = cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String errorMsg = "json data parse failure!!! json=" + jsonString + ", className=" + cls.getSimpleName();

            BuglyLog.e(TAG, errorMsg);
            Log.e(TAG, errorMsg);
        }
        return t;
    }

    public static <T> List<T> getGsonList(String jsonString, Class<T> cls){
        // The parameterized type makes elements come out as cls; here parse exceptions propagate
        // to the caller.
        Type listType = TypeToken.getParameterized(ArrayList.class, cls).getType();
        return gson.fromJson(jsonString, listType);
    }

}
