/*
 * Sets up process-wide state at startup: Global and ToastUtil get the application, the shared
 * LocationService is created, and versionName is read from the package manager.
 */
package com.selletec.user.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.baidu.location.service.LocationService;
import com.hy.matt.utils.ToastUtil;
import com.selletec.user.config.Global;

public class MoMoApplication extends Application {

    /**
     * The manifest's versionName, "1.0" when it names none.
     */
    public static String versionName;

    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        Global.init(this);
        ToastUtil.init(this);
        locationService = new LocationService(this);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Cleared, so that the null check below covers a failed lookup as well as a missing
            // name.
            versionName = null;
        }
        if (versionName == null) {
            versionName = "1.0";
        }
    }
}
