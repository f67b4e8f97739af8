// Stand-in for the old WeChat SDK's WXAPIFactory, written from the app's callers: a billing service that answers unpaid (no WeChat app here).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            /** Nothing is launched, so nothing is paid. */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            /** Answers a result Intent (extras under BaseResp.KEY_*) with onResp. */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(BaseResp.KEY_TYPE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getExtras()));
                return true;
            }
        };
    }
}
