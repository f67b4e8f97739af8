// Stand-in for the old WeChat SDK's BaseResp, written from the app's callers (WXPayEntryActivity): read from a result Intent's extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {
    /** Intent extra keys of a result: int error code (0 paid, -2 cancelled), String message, int type (5 pay). */
    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_ERR_STR = "errStr";
    public static final String KEY_TYPE = "type";

    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(Bundle extras) {
        errCode = extras.getInt(KEY_ERR_CODE);
        errStr = extras.getString(KEY_ERR_STR);
        type = extras.getInt(KEY_TYPE);
    }

    public int getType() {
        return type;
    }
}
