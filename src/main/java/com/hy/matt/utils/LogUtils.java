/*
 * Thin wrappers over android.util.Log at debug, info and error level; all three check the same
 * flag, so clearing it silences them together.
 */
package com.hy.matt.utils;

import android.util.Log;

import com.hy.matt.ConstantsLib;

/**
 * Logs only when ConstantsLib.LOG_ENABLE is true.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        if (ConstantsLib.LOG_ENABLE) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (ConstantsLib.LOG_ENABLE) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ConstantsLib.LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }
}
