package com.hy.matt.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.ext.HttpCallback;
import com.hy.matt.utils.ToastUtil;

/**
 * Fragment base. onCreateView returns a container that setContentLayout fills. Lazy load:
 * lazyLoad runs whenever the fragment becomes visible to the user (setUserVisibleHint, as a
 * ViewPager does); subclasses check isVisible and isPrepared (set once their views are ready).
 */
public abstract class BaseFragment extends Fragment implements HttpCallback {

    protected boolean isVisible;
    protected boolean isPrepared;

    private FrameLayout mContentView;
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = new FrameLayout(getActivity());
        return mContentView;
    }

    /**
     * Inflates layoutRes into the view onCreateView returned.
     */
    protected void setContentLayout(int layoutRes) {
        LayoutInflater.from(getActivity()).inflate(layoutRes, mContentView, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Called when the fragment becomes visible to the user; subclasses load their data here.
     */
    protected void lazyLoad() {
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    /**
     * @param cancelable false for actions the user must wait out
     */
    public void showProgressDialog(boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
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

    @Override
    public void onDestroyView() {
        dismissDialog();
        mProgressDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onLoading(long count, long current) {
    }

    /**
     * Every terminal callback dismisses the progress dialog; subclasses call super.
     */
    @Override
    public void onResult(String result, int tag) {
        dismissDialog();
    }

    @Override
    public void onError(Exception e) {
        dismissDialog();
        ToastUtil.showMessage("网络异常，请稍后重试");
    }

    @Override
    public void onFinish() {
        dismissDialog();
    }

    @Override
    public void onCancelled() {
        dismissDialog();
    }
}
