/*
 * Handles the result WeChat sends back after a payment. It shows the outcome in a toast, publishes
 * a PayEvent for observers through PayEventDispatcher, and then closes itself. onCreate and
 * onNewIntent both pass their intent to the WeChat API, which calls onReq or onResp on this
 * activity.
 */
package com.selletec.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selletec.user.R;
import com.selletec.user.ui.activity.pay.PayEvent;
import com.selletec.user.ui.activity.pay.PayEventDispatcher;
import com.hy.matt.utils.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this new intent instead of
        // the one that launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // type 5: pay response
        if (resp.getType() == 5) {

            PayEvent payEvent = new PayEvent(PayEvent.PayMethod.WECHAT);
            // This is set before the switch, so an errCode no case matches keeps action 1 and the
            // initial text.
            payEvent.setAction(1);

            int payResultCode = resp.errCode;
            String resultStr = "unknow";
            // actions: 1 success, 2 failed, 3 cancelled
            switch (payResultCode) {
                case 0:
                    resultStr = "支付成功";
                    payEvent.setAction(1);
                    break;
                case -1:
                    resultStr = "支付出错，返回码：" + payResultCode;
                    payEvent.setAction(2);
                    break;
                case -2:
                    resultStr = "取消支付";
                    payEvent.setAction(3);
                    break;
                case -3:
                    resultStr = "发送失败";
                    payEvent.setAction(2);
                    break;
                case -4:
                    resultStr = "认证被否决";
                    payEvent.setAction(2);
                    break;
                case -5:
                    resultStr = "未知错误，返回码：" + payResultCode;
                    payEvent.setAction(2);
                    break;
                default:
                    break;
            }
            // The toast shows for every pay-type response, matched or not.
            Toast.makeText(this, resultStr, Toast.LENGTH_LONG).show();
            // notify Observers
            PayEventDispatcher.getInstance().send(payEvent);
        }
        // This runs for every response type, pay or not, so each callback ends the activity. onReq
        // does not finish it.
        finish();
    }

}
