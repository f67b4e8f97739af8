/*
 * Settings screen: it shows the app version, opens web pages for user rules, about us and customer
 * service, starts an update check, and logs out after confirmation. initData requests the list of
 * page links. onResult stores three of them in shared preferences under about_us, user_rult and
 * custom_service, and the click handlers read them back. When nothing is stored under a key yet,
 * the handler passes an empty web_url to WebUIActivity.
 */
package com.selletec.user.ui.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.selletec.user.R;
import com.selletec.user.app.MoMoApplication;
import com.selletec.user.config.Global;
import com.selletec.user.enity.SettingList;
import com.selletec.user.ui.activity.login.LoginUtil;
import com.selletec.user.ui.activity.web.WebUIActivity;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.LogUtils;
import com.hy.matt.utils.ToastUtil;
import com.zalvavik.update.UpdateChecker;

/**
 * 设置 界面
 */

public class SettingActivity extends BaseTitleActivity {
    /**
     * Assigned by SettingActivity$$ViewBinder.bind; initView reads it right after
     * setContentLayout.
     */
    @Bind(R.id.txt_version)
    TextView txt_version;

    @Override
    protected void initView() {
        super.initView();
        setContentLayout(R.layout.activity_setting);
        setTxtTitle(getString(R.string.title_setting));
        txt_version.setText(MoMoApplication.versionName);
    }

    @Override
    protected void initData() {

        // Tag 1008 routes the reply to the matching case in onResult; no parameters are sent.
        Global.getHttpTools().get("http://www.app.example/interest/app/corpInfoList.do", null, this, 1008);
    }

    @Override
    protected void initListener() {

    }

    public void onUserRuleClick(View view) {
        Intent intent = new Intent(this, WebUIActivity.class);
        intent.putExtra("act_title", getString(R.string.setting_user_rule));
        intent.putExtra("setting", "1");
        // The key is spelled user_rult to match the one written in onResult, so both must change
        // together.
        intent.putExtra("web_url", Global.getSharedPreferences().getString("user_rult", ""));
        startActivity(intent);
    }

    public void onAboutUsClick(View view) {
        Intent intent = new Intent(this, WebUIActivity.class);
        intent.putExtra("act_title", getString(R.string.setting_about_us));
        intent.putExtra("setting", "1");
        intent.putExtra("web_url", Global.getSharedPreferences().getString("about_us", ""));
        startActivity(intent);
    }

    public void onCustomServiceClick(View view) {
        Intent intent = new Intent(this, WebUIActivity.class);
        intent.putExtra("act_title", getString(R.string.setting_custom_service));
        intent.putExtra("setting", "1");
        intent.putExtra("web_url", Global.getSharedPreferences().getString("custom_service", ""));
        startActivity(intent);
    }

    public void onUpdateVersionClick(View view) {
        LogUtils.e("updateVersion", "updateVersion");
        UpdateChecker.checkForDialog(this, "https://www.app.example/interest/version", true);
    }

    public void onLogoutClick(View view) {
        // When the user is not logged in, only a toast is shown and no dialog opens.
        if (!LoginUtil.isLogined()) {
            ToastUtil.showMessage(R.string.not_logined);
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.are_you_sure_logout)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Logout runs only on confirm, and the screen then closes; cancel has
                            // no listener and just dismisses the dialog.
                            LoginUtil.logout(SettingActivity.this);
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    @Override
    public void onResult(String result, int tag) {
        super.onResult(result, tag);
        switch (tag) {
            case 1008:
                SettingList bean = GsonTools.getGsonObject(result, SettingList.class);
                // Entries are mapped by position: 0 to about_us, 1 to user_rult and 2 to
                // custom_service, so the response order must match; each commit writes
                // synchronously.
                if (bean.getState() == 1) {
                    Global.getSPEditor().putString("about_us", bean.getList().get(0).getUrl()).commit();
                    Global.getSPEditor().putString("user_rult", bean.getList().get(1).getUrl()).commit();
                    Global.getSPEditor().putString("custom_service", bean.getList().get(2).getUrl()).commit();
                }
                break;
        }
    }
}
