package com.selletec.user;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selletec.server.ApiServer;
import com.selletec.user.ui.activity.login.LoginActivty;
import com.selletec.user.ui.activity.login.LoginUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the API stand-in for one test and points the app at it (the selletec.api setting).
 */
public class Server extends ExternalResource {

    public ApiServer api;

    @Override
    protected void before() throws Throwable {
        api = ApiServer.start();
        System.setProperty("selletec.api", api.url());
    }

    @Override
    protected void after() {
        System.clearProperty("selletec.api");
        api.stop();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on other threads), at most 10 s.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Runs the main looper for a while, for replies that change nothing a test can wait on.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs step while the API takes requests and answers none; they fail once step is done.
     */
    public <T> T unanswered(Callable<T> step) throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("selletec.api", "http://127.0.0.1:" + silent.getLocalPort());
            return step.call();
        } finally {
            System.setProperty("selletec.api", api.url());
        }
    }

    /**
     * Logs in through the login screen as a user would: number, code from the server, begin.
     */
    public void login(String mobile) throws Exception {
        ActivityController<LoginActivty> controller = Robolectric.buildActivity(LoginActivty.class).setup();
        LoginActivty login = controller.get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        click(login, R.id.btn_get_ver_code);
        Dialog progress = ShadowDialog.getLatestDialog();
        // the reply closes it: the screen then holds the code and session the login needs
        waitUntil(() -> !progress.isShowing());
        ((EditText) login.findViewById(R.id.et_ver_code)).setText(api.codeFor(mobile));
        login.onBeginClick(null);
        waitUntil(LoginUtil::isLogined);
        controller.destroy();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }
}
