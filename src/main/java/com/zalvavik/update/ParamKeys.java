/*
 * Constants for an app update check. They give a host root URL, the key names for update fields, a
 * platform name, two integer flags, and the field names read from the returned APK version info.
 */
package com.zalvavik.update;

public class ParamKeys {

    public static final String HOST_ROOT = "http://update-host.example/interest/";

    public static final String KEY_URL = "url";
    public static final String KEY_VERSION = "version";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_TYPE = "type";

    public static final String ANDROID = "android";

    /**
     * Two distinct flag values, 1 and 2, that tell the driver side apart from the user side.
     */
    public static final int FLAG_DRIVER = 1;
    public static final int FLAG_USER = 2;

    /**
     * apk版本信息 返回的key
     */
    public static final String APK_VERSION_CODE = "versionCode";
    public static final String APK_VERSION_FB = "forcible";
    /**
     * Same string as KEY_URL, so both constants name the same field.
     */
    public static final String APK_DOWNLOAD_URL = "url";
    public static final String APK_UPDATE_CONTENT = "updateMessage";

}
