/*
 * Fetches a JSON version file on a background thread and hands the parsed object, or null on any
 * failure, back to the UI thread. There showResult compares its version code with the installed
 * one and shows either the update dialog, whose button opens the download link, or, for a check
 * the user asked for, a toast.
 */
package com.zalvavik.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.ext.HttpTools;
import com.hy.matt.utils.LogUtils;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks the version file for a newer apk and offers its download.
 */
public class UpdateChecker {

    public static final String TAG = UpdateChecker.class.getSimpleName();

    /**
     * Reads the version file at url off the main thread. A newer versionCode shows the update
     * dialog, which cannot be dismissed when forcible. showNoUpdate (a check the user asked for)
     * also tells by toast when the app is up to date or the check failed.
     */
    public static void checkForDialog(final Activity activity, final String url, final boolean showNoUpdate) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(HttpTools.toServerUrl(url)).openConnection();
                    // Ten seconds each to connect and to read, so a dead server ends the check
                    // instead of holding the thread.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    try (InputStream in = conn.getInputStream()) {
                        json = new JSONObject(IOUtils.toString(in, "UTF-8"));
                    }
                } catch (Exception e) {
                    // Any failure, network or JSON, is only logged; json stays null and the UI
                    // side treats it as a failed check.
                    LogUtils.e(TAG, "check update failure: " + e);
                } finally {
                    if (conn != null) {
                        // Runs on success and failure alike.
                        conn.disconnect();
                    }
                }
                final JSONObject versionInfo = json;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The request may outlast the activity, so a finishing one gets no dialog
                        // or toast.
                        if (!activity.isFinishing()) {
                            showResult(activity, versionInfo, showNoUpdate);
                        }
                    }
                });
            }
        }).start();
    }

    private static void showResult(final Activity activity, JSONObject versionInfo, boolean showNoUpdate) {
        // A missing code reads as 0 and so is never newer than an installed code of 0 or more.
        if (versionInfo == null || versionInfo.optInt(ParamKeys.APK_VERSION_CODE) <= getVersionCode(activity)) {
            if (showNoUpdate) {
                Toast.makeText(activity, versionInfo == null ? "检查更新失败" : "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String fb = versionInfo.optString(ParamKeys.APK_VERSION_FB);
        // Only the texts true and 1 make the update forcible; a missing field reads as empty and
        // is not.
        boolean forcible = "true".equals(fb) || "1".equals(fb);
        final String apkUrl = HttpTools.toServerUrl(versionInfo.optString(ParamKeys.APK_DOWNLOAD_URL));
        // A forcible dialog cannot be cancelled and has no later button, so the update button is
        // its only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(versionInfo.optString(ParamKeys.APK_UPDATE_CONTENT))
                .setCancelable(!forcible)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the apk link to whichever app handles ACTION_VIEW for it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                });
        if (!forcible) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falling back to 0 makes any positive remote version code count as newer.
            return 0;
        }
    }
}
