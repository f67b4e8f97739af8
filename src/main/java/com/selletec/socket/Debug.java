/*
 * Logs at error level through Android Log when the DEBUG constant is true.
 */
package com.selletec.socket;

import android.util.Log;

public class Debug {

	public static final boolean DEBUG = true;

	public static void log(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, msg);
		}
	}

}
