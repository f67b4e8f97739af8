// Stand-in for Alipay's PayTask, written from the app's callers (AbstractPayActivity): a billing service that answers unpaid (no Alipay here).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Always the user-cancelled status 6001, never 9000. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
