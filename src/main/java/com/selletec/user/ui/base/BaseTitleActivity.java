/*
 * Base activity that sets a shared title-bar layout and inserts each subclass's own layout into
 * its container, with helpers for the title and the top-right text. initView must run before
 * setContentLayout or the text setters, because it fills the view fields they use. As an
 * HttpCallback, it closes the progress dialog when a request returns, fails, finishes or is
 * cancelled, and shows a network-error toast on failure.
 */
package com.selletec.user.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.ext.HttpCallback;
import com.selletec.user.R;
import com.hy.matt.base.BaseActivity;

/**
 * 带标题的activity基类
 * 实现HttpCallback
 */
public abstract class BaseTitleActivity extends BaseActivity implements HttpCallback {

    private TextView txtTitle;
    private ImageView imgLeft;
    private TextView txtRight;
    private View contentView;
    private RelativeLayout layoutContent;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_base_with_title);

        layoutContent = (RelativeLayout) findViewById(R.id.container);
        imgLeft = (ImageView) findViewById(R.id.title_img_left);
        txtTitle = (TextView) findViewById(R.id.tool_bar_title);
        txtRight = (TextView) findViewById(R.id.title_txt_right);

    }

    /**
     * 设置右上文本显示
     *
     * @param txt
     */
    public void setTxtRight(String txt) {
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(txt);
    }

    /**
     * 设置右上文本显示（主题色）
     */
    public void setColorTxtRight(String txt) {
        setTxtRight(txt);
        // The theme colour stays on the view, so later setTxtRight calls keep it.
        txtRight.setTextColor(getResources().getColor(R.color.app_main_color));
    }

    /**
     * 是否显示右上文字
     *
     * @param key
     */
    public void setTxtRightGone(String key) {
        // Only "1", in any case, hides the text; any other value shows it, and a null key throws.
        if (key.equalsIgnoreCase("1")) {
            txtRight.setVisibility(View.GONE);
        } else {
            txtRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题文字显示
     *
     * @param title
     */
    public void setTxtTitle(String title) {
        txtTitle.setText(title);
    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * 设置里面的布局
     */
    protected void setContentLayout(int layoutRes) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params are set by hand to make the content fill the
        // container.
        contentView = inflater.inflate(layoutRes, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        layoutContent.addView(contentView);

        // Binding against contentView resolves injected views from the subclass layout only, and
        // it must come after inflation.
        ButterKnife.bind(this, contentView);
    }

    /**
     * @return 左上角的返回键
     */
    public ImageView getLeftImageView() {
        return imgLeft;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onLoading(long count, long current) {

    }

    @Override
    public void onResult(String result, int method) {
        // The result is not parsed here; only the progress dialog is closed.
        dismissDialog();
    }

    @Override
    public void onError(Exception e) {
        dismissDialog();
        // Any request exception is reported to the user as the same generic network-error message.
        showToast(getString(R.string.net_error));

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
