/*
 * Starts Alipay and WeChat payments for an order and turns the server's replies into PayEvent
 * notifications. Each request method posts form parameters with a numeric tag, and onResult
 * switches on that tag to parse the matching reply type. A successful payment-info reply either
 * reports an already-paid order at once or hands the payload to the Alipay or WeChat SDK. In both
 * cases it then passes the returned pay id to the subclass through updatePayId. Alipay outcomes
 * come back through handlePayResult on the UI thread and are broadcast through the shared
 * PayEventDispatcher.
 */
package com.selletec.user.ui.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.selletec.user.R;
import com.selletec.user.config.Global;
import com.selletec.user.enity.AlipayInfo;
import com.selletec.user.enity.CheckOrder;
import com.selletec.user.enity.UpdatePaytype;
import com.selletec.user.enity.UsePayid;
import com.selletec.user.enity.WechatPayInfo;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.selletec.user.utils.pay.PayResult;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.LogUtils;
import com.hy.matt.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPayActivity extends BaseTitleActivity {

    public static final String TAG = AbstractPayActivity.class.getSimpleName();

    /**
     * WeChat API handle created in onCreate; doWechatPay relies on it, so no WeChat payment can
     * start before onCreate has run.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onResult(String response, int tag) {
        super.onResult(response, tag);
        // Each case matches the tag given to one post call below: 2005 requestAlipay, 2006
        // requestWechatPay, 1045 userCoupon, 1050 updateOrderPaytype; other tags are left to the
        // superclass.
        switch (tag) {
            case 2005:
                AlipayInfo payInfoEntity = GsonTools.getGsonObject(response, AlipayInfo.class);
                // Only state 1 goes on to payment; any other state shows the server's info text,
                // or a generic retry message when there is none.
                if (payInfoEntity.getState() == 1) {

                    // 已支付过则直接通知，否则发起支付宝支付
                    if (payInfoEntity.getIsPay() == 1) {
                        PayEventDispatcher.getInstance().send(new PayEvent(PayEvent.PayMethod.ALIPAY, 5));
                    } else {
                        doAlipay(payInfoEntity.getPayInfo());
                    }

                    // Runs in both branches, so the subclass gets the pay id right after the SDK
                    // is launched, before any Alipay result arrives.
                    updatePayId(payInfoEntity.getPayId());

                } else {
                    if (payInfoEntity.getInfo() != null) {
                        showToast(payInfoEntity.getInfo());
                        // The shared global flag is set only when the server supplied a message;
                        // the generic-error branch leaves it unchanged.
                        Global.isMoneyPay = true;
                    } else {
                        showToast(getString(R.string.request_pay_error_pease_try_agin));
                    }
                }
                break;

            case 2006:
                WechatPayInfo wechatPayInfo = GsonTools.getGsonObject(response, WechatPayInfo.class);
                if (wechatPayInfo.getState() == 1) {
                    if (wechatPayInfo.getIsPay() == 1) {
                        PayEventDispatcher.getInstance().send(new PayEvent(PayEvent.PayMethod.WECHAT, 5));
                    } else {
                        // doWechatPay only sends the request, and this class records no WeChat
                        // outcome itself.
                        doWechatPay(wechatPayInfo);
                    }
                    updatePayId(wechatPayInfo.getPayId());
                } else {
                    if (wechatPayInfo.getInfo() != null) {
                        showToast(wechatPayInfo.getInfo());
                        Global.isMoneyPay = true;
                    } else {
                        showToast(getString(R.string.request_pay_error_pease_try_agin));
                    }
                }
                break;
            case 1045:
                UsePayid payidinfo = GsonTools.getGsonObject(response, UsePayid.class);
                // A coupon reply with any state other than 1 is ignored without feedback.
                if (payidinfo.getState() == 1) {
                    updatePayId(payidinfo.getPayId());
                }

                break;
            case 1050:
                UpdatePaytype paytype = GsonTools.getGsonObject(response, UpdatePaytype.class);
                // Only the failure state 0 is reported; success produces no feedback.
                if (paytype.getState() == 0) {
                    ToastUtil.showMessage(R.string.paytype_fail);
                }
                break;
        }
    }

    private void doAlipay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result is posted back with runOnUiThread because handlePayResult shows toasts.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AbstractPayActivity.this);
                final String result = alipay.pay(payInfo, true);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlePayResult(new PayResult(result));
                    }
                });

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Asks the Alipay SDK on a background thread whether an account exists and only logs the
     * answer.
     */
    private void checkAlipayAccount() {
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask payTask = new PayTask(AbstractPayActivity.this);
                boolean isExist = payTask.checkAccountIfExist();
                LogUtils.e(TAG, "check isExist=" + isExist);
            }
        };
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }

    private void doWechatPay(WechatPayInfo wechatPayInfo) {
        // Each field is copied unchanged from the server's prepay payload, including its sign.
        PayReq req = new PayReq();
        req.appId = wechatPayInfo.getPayInfo().getAppid();
        req.partnerId = wechatPayInfo.getPayInfo().getPartnerid();
        req.prepayId = wechatPayInfo.getPayInfo().getPrepayid();
        req.nonceStr = wechatPayInfo.getPayInfo().getNoncestr();
        req.timeStamp = wechatPayInfo.getPayInfo().getTimestamp();
        req.packageValue = wechatPayInfo.getPayInfo().getPackageX();
        req.sign = wechatPayInfo.getPayInfo().getSign();
        req.extData = "wechat pay";
        api.sendReq(req);
    }

    /**
     * Posts order id, current location and optional coupon and pay id with tag 2005;
     * Global.location must be set, or reading the latitude throws.
     */
    public void requestAlipay(CheckOrder order, int discountId, int payId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(order.getOrder().getOrderId()));
        params.put("payLat", Global.location.getLatitude() + "");
        params.put("payLng", Global.location.getLongitude() + "");
        //如果有优惠券，传入优惠券信息
        if (discountId != -1) {
            params.put("couponId", String.valueOf(discountId));
        }
        // Both -1 and 0 mean no pay id: payId 0 adds nothing, payId 12 adds "12".
        if(payId!=-1 && payId!=0){
            params.put("payId",String.valueOf(payId));
        }
        // Runs after the argument check and overwrites its key, so a pay record on the order
        // always wins over the payId argument.
        if(order.getPayRecord()!=null) {
            params.put("payId", String.valueOf(order.getPayRecord().getPayId()));
        }
        Global.getHttpTools().post("https://www.app-server.example/interest/app/alipay.do", params, AbstractPayActivity.this, 2005);
        LogUtils.i("requestAlipay", params.toString());
    }

    public void requestWechatPay(CheckOrder order, int discountId, int payId) {
        // Shows a progress dialog before posting, which requestAlipay does not do.
        showProgressDialog(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(order.getOrder().getOrderId()));
        params.put("payLat", Global.location.getLatitude() + "");
        params.put("payLng", Global.location.getLongitude() + "");
        //如果有优惠券，传入优惠券信息
        if (discountId != -1) {
            params.put("couponId", String.valueOf(discountId));
        }
        if(payId!=-1 && payId!=0){
            params.put("payId",String.valueOf(payId));
        }

        if(order.getPayRecord()!=null) {
            params.put("payId", String.valueOf(order.getPayRecord().getPayId()));
        }

        Global.getHttpTools().post("https://www.app-server.example/interest/app/mxpay.do", params, AbstractPayActivity.this,
                2006);
    }
    /**
     * Same pay id precedence as the payment requests, but no location is sent; the reply arrives
     * with tag 1045.
     */
    public void userCoupon(CheckOrder order, int payId, int discountId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(order.getOrder().getOrderId()));
        if(payId!=-1 && payId!=0){
            params.put("payId",String.valueOf(payId));
        }
        if(order.getPayRecord()!=null){
            params.put("payId",String.valueOf(order.getPayRecord().getPayId()));
        }
        if (discountId != -1) {
            params.put("couponId", String.valueOf(discountId));
        }
        Global.getHttpTools().post("https://www.app-server.example/interest/app/useCoupon.do", params, AbstractPayActivity.this, 1045);
    }
    public void updateOrderPaytype(CheckOrder order, int payType){
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId",String.valueOf(order.getOrder().getOrderId()));
        params.put("payType",String.valueOf(payType));
        Global.getHttpTools().post("https://www.app-server.example/interest/app/updateOrderPaytype.do", params, AbstractPayActivity.this, 1050);
    }


    /**
     * Maps the Alipay status to a PayEvent action: "9000" gives 1, "8000" gives 4, anything else,
     * null included, gives 2; every path toasts and then broadcasts.
     */
    public void handlePayResult(PayResult payResult) {
        String resultStatus = payResult.getResultStatus();
        LogUtils.e(TAG, "pay result=" + payResult.toString());
        PayEvent payEvent = new PayEvent();
        payEvent.setPayMethod(PayEvent.PayMethod.ALIPAY);
        // 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            payEvent.setAction(1);
            ToastUtil.showMessage(R.string.pay_success);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 判断resultStatus 为“8000”则代表支付结果确认中
            payEvent.setAction(4);
            ToastUtil.showMessage(R.string.pay_result_comfirming);
        } else {
            // 其他值就可以判断为支付失败
            payEvent.setAction(2);
            ToastUtil.showMessage(R.string.pay_failure);
        }
        PayEventDispatcher.getInstance().send(payEvent);
    }

    /**
     * Receives the server's pay id after payment info or coupon use succeeds; subclasses decide
     * how to keep it.
     */
    protected abstract void updatePayId(int payId);

}
