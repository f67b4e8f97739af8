// Stand-in for the old WeChat SDK's IWXAPI, written from the app's callers (WXPayEntryActivity, AbstractPayActivity).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
