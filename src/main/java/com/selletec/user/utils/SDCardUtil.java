package com.selletec.user.utils;

import android.os.Environment;

public class SDCardUtil {

    /**
     * Root of the external storage, without a trailing slash.
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
