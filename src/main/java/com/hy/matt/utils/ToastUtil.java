package com.hy.matt.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts through the application context given to init; a new message replaces the one
 * showing.
 */
public class ToastUtil {

    private static Context sContext;
    private static Toast sToast;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showMessage(int resId) {
        showMessage(sContext.getString(resId));
    }

    public static void showMessage(String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
