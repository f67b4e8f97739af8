package com.selletec.user.config;

public class Config {

    /**
     * Whether the share activities are offered; false shows the "not open" text instead.
     */
    public static boolean isOpenShare = true;
}
