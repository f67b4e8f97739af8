/*
 * Runs sign-in by mobile number and a texted code. onGetVerityCodeClick posts the number under tag
 * 1 and starts a 60-second countdown on the code button, driven by mHandler. onResult for tag 1
 * stores the returned code, session id and new-user flag, and shows the recommend field for new
 * users. onBeginClick compares the typed code with the stored one, then posts the login with the
 * session cookie under tag 1001. A successful reply is saved through LoginUtil.putDatas, and the
 * activity finishes with result code 2.
 */
package com.selletec.user.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.android.volley.ext.RequestInfo;
import com.selletec.user.R;
import com.selletec.user.config.Global;
import com.selletec.user.enity.GetVerCode;
import com.selletec.user.enity.Register;
import com.selletec.user.ui.activity.web.WebUIActivity;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.hy.matt.utils.CharacterUtil;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.RegularExpressionUtils;
import com.hy.matt.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Login by mobile number and verification code.
 */
public class LoginActivty extends BaseTitleActivity
{
    /**
     * Message what-code for the countdown; the handler ignores any other code.
     */
    private static final int TAG_UPDATE_TIMER = 1;

    public static final String TAG = LoginActivty.class.getSimpleName();
    /**
     * Filled from the tag 1 reply; until then it is empty, so any typed code fails the equality
     * check in onBeginClick.
     */
    private String verityCode = "";
    private String sessionId = "";

    /**
     * Null until the tag 1 reply arrives; "1" shows the recommend field and adds regPlace to the
     * login, and "0" hides the field.
     */
    private String isNewUser;

    @Bind(R.id.btn_get_ver_code)
    Button btnGetVerCode;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_ver_code)
    EditText etVerCode;
    @Bind(R.id.et_ver_recommend)
    EditText etVerRecommend;

    private Handler mHandler;
    /**
     * Seconds left in the resend countdown; 0 means no countdown is running, which the
     * phone-number watcher checks before enabling the button.
     */
    private int mTimeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each TAG_UPDATE_TIMER message shows the count, lowers it and reposts itself one second
        // later; at 0 it restores the button. Starting from 60, the button reads 60, 59 … 1 and is
        // re-enabled on the 61st message, about a minute after the tap.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (TAG_UPDATE_TIMER == msg.what) {
                    if (mTimeCount > 0) {
                        // Post-decrement, so the text shows the value before it is lowered.
                        btnGetVerCode.setText(getString(R.string.second_format, mTimeCount--));
                        btnGetVerCode.setBackgroundResource(R.drawable.btn_bg_click_false_gray);
                        btnGetVerCode.setClickable(false);
                        sendEmptyMessageDelayed(TAG_UPDATE_TIMER, 1000);
                    } else {
                        mTimeCount = 0;
                        btnGetVerCode.setText(R.string.btn_get_ver_code);
                        btnGetVerCode.setBackgroundResource(R.drawable.btn_bg_click_true_red);
                        btnGetVerCode.setClickable(true);
                    }
                }
            }
        };
        // The recommend field stays hidden until a tag 1 reply marks the user as new.
        etVerRecommend.setVisibility(View.GONE);
    };

    @Override
    protected void initView() {
        super.initView();
        setTxtTitle(getString(R.string.check_mobile));
        setContentLayout(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        // Reads the device id once, so onBeginClick can send it as imei.
        getIMEI();
    }

    @Override
    protected void initListener() {
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when a number is typed and no countdown is running,
                // so typing during the countdown cannot re-enable it early.
                if (s.length() > 0 && mTimeCount == 0) {
                    btnGetVerCode.setBackgroundResource(R.drawable.btn_bg_click_true_red);
                    btnGetVerCode.setClickable(true);
                } else {
                    btnGetVerCode.setBackgroundResource(R.drawable.btn_bg_click_false_gray);
                    btnGetVerCode.setClickable(false);
                }
            }
        });
    }

    /**
     * Validates the number, requests a code under tag 1 and starts the countdown at once, without
     * waiting for the reply; an invalid number only shows a toast.
     */
    public void onGetVerityCodeClick(View view) {
        hideSoftInput();
        if (RegularExpressionUtils.isMobileNO(etPhoneNumber.getText().toString())) {
            showProgressDialog();

            Map<String, String> params = new HashMap<>();
            params.put("mobile", etPhoneNumber.getText().toString());
            Global.getHttpTools().post(//
                    "https://www.app-server.example/interest/app/checkMobile4withoutSignin.do",//
                    params, this, 1);
            mTimeCount = 60;
            mHandler.sendEmptyMessage(TAG_UPDATE_TIMER);
        } else {
            ToastUtil.showMessage(R.string.tips_mibile_number_wrong);
        }
    }

    private String imei;

    public void getIMEI() {
        // 获取系统服务
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // 获取imei_IMEI手机序号(国际移动电话设备标识)
        imei = tm.getDeviceId();
    }

    /**
     * Checks run in order: number not empty, code not empty, code equal to the one from the tag 1
     * reply. The first failure shows its toast and stops.
     */
    public void onBeginClick(View view) {
        if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            ToastUtil.showMessage(R.string.tips_mibile_number_empty);
            return;
        }

        if (TextUtils.isEmpty(etVerCode.getText().toString())) {
            ToastUtil.showMessage(R.string.tips_ver_code_empty);
            return;
        }
        if (!verityCode.equals(etVerCode.getText().toString())) {
            ToastUtil.showMessage(R.string.tips_ver_code_wrong);
            return;
        }
        hideSoftInput();
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etPhoneNumber.getText().toString());
        params.put("code", etVerCode.getText().toString());
        params.put("imei", imei);
        // recommendCode is sent only when the user typed one.
        if (etVerRecommend.getText().toString().length() != 0) {
            params.put("recommendCode", etVerRecommend.getText().toString());
        }
        // For a new user with a location, the registration place is sent as well.
        if (isNewUser.equals("1") && !CharacterUtil.isNull(String.valueOf(Global.location)))
            params.put("regPlace", Global.location.getAddress().address);
        Map<String, String> header = new HashMap<>();
        // The session id from the tag 1 reply goes back as the JSESSIONID cookie, so the login
        // request carries the same session as the code request.
        header.put("Cookie", "JSESSIONID=" + sessionId);
        RequestInfo ri = new RequestInfo("https://www.app-server.example/interest/app/loginWithoutSignin.do", params);
        ri.headers = header;
        Global.getHttpTools().post(ri, this, 1001);
    }

    public void onUserRuleClick(View view) {
        Intent intent = new Intent(this, WebUIActivity.class);
        intent.putExtra("act_title", getString(R.string.setting_user_rule));
        // The rules page URL comes from preferences under "user_rult"; if that key is absent, the
        // web view gets an empty URL.
        intent.putExtra("web_url", Global.getSharedPreferences().getString("user_rult", ""));
        startActivity(intent);
    }

    @Override
    public void onResult(String result, int tag) {
        switch (tag) {
            case 1:
                GetVerCode bean = GsonTools.getGsonObject(result, GetVerCode.class);
                int state = bean.getState();
                if (state == 1) {
                    verityCode = bean.getCode();
                    sessionId = bean.getSessionId();

                    isNewUser = bean.getIsNewUser();

                    ToastUtil.showMessage(R.string.tips_ver_code_already_send);
                    if (isNewUser.equals("1")) {
                        etVerRecommend.setVisibility(View.VISIBLE);
                    } else if (isNewUser.equals("0")) {
                        etVerRecommend.setVisibility(View.GONE);
                    }
                } else {
                    // A non-empty server message is shown as it is; otherwise a generic retry
                    // message is shown.
                    if (!"".equals(bean.getInfo())) {
                    	ToastUtil.showMessage(bean.getInfo());
                    } else {
                    	ToastUtil.showMessage(R.string.tips_ver_code_try_again);
                    }
                }
                break;
            case 1001:
                Register register = GsonTools.getGsonObject(result, Register.class);
                if (register != null) {
                    int type = register.getState();
                    if (type == 1) {
					    // Persists the user and refreshes Global.userInfo before finishing with
					    // result code 2.
					    LoginUtil.putDatas(register);

                        ToastUtil.showMessage(R.string.tips_login_success);
                        setResult(2);
                        LoginActivty.this.finish();
                    } else
                    	ToastUtil.showMessage(register.getInfo());
                }
            default:
                break;
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
