/*
 * Checks whether a string is a mobile number with a pattern compiled once for all calls.
 */
package com.hy.matt.utils;

import java.util.regex.Pattern;

public class RegularExpressionUtils {

    /**
     * Chinese mobile number: 11 digits, 1 then 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        // matches() needs the whole string to fit; null returns false instead of throwing.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
