package com.hy.matt.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtil {

    /**
     * Sets the window's alpha, e.g. 0.7f to dim it behind a popup and 1.0f to restore it.
     */
    public static void setBgAlpah(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
