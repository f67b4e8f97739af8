package com.hy.matt.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Activity base: onCreate runs initView, initData and initListener in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Intent extra holding the request code of startActivityForResult(Class, int).
     */
    private static final String EXTRA_REQUEST_CODE = "base_request_code";

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Sets the layout and binds the @Bind fields to it.
     */
    protected void bindView(int layoutId) {
        setContentView(layoutId);
        ButterKnife.bind(this);
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    /**
     * @param cancelable false for actions the user must wait out (login, pay, order check)
     */
    public void showProgressDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSoftInput(View view) {
        view.requestFocus();
        getInputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput(View view) {
        getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        hideSoftInput(focus != null ? focus : getWindow().getDecorView());
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The started activity reads requestCode back with getRequestCode().
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtra(EXTRA_REQUEST_CODE, requestCode), requestCode);
    }

    /**
     * @return the request code this activity was started with, -1 when none
     */
    public int getRequestCode() {
        return getIntent().getIntExtra(EXTRA_REQUEST_CODE, -1);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public void callPhone(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Click handler of the title bar's right text; subclasses override it.
     */
    public void onTxtRightClick(View v) {
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
