package com.selletec.user.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * True when the view shows no text.
     */
    public static boolean isEmpty(TextView view) {
        return TextUtils.isEmpty(view.getText());
    }
}
