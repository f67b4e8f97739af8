package com.hy.matt.utils;

public class CharacterUtil {

    /**
     * True for null, "" and "null" (what String.valueOf gives for a null object).
     */
    public static boolean isNull(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
