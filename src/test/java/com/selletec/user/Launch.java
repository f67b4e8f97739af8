package com.selletec.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selletec.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in, points the app at it, then starts the app as Android would: the
 * manifest's launcher activity. Prints the screen's texts and saves target/screen.png.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class Launch {

    @Test
    public void launch() throws Exception {
        ApiServer server = ApiServer.start();
        System.setProperty("selletec.api", server.url());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        waitForReplies();
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getName());
        printTexts(decor, "");
        // The screen as it starts, and beside it with the side menu open.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth() * 2, decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        activity.findViewById(R.id.btn_menu).performClick();
        waitForReplies();
        System.out.println("== menu");
        printTexts(activity.findViewById(R.id.list_view_menu), "");
        canvas.translate(decor.getWidth(), 0);
        decor.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen.png");
        server.stop();
    }

    static void waitForReplies() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence shown = text.length() > 0 ? text : ((TextView) view).getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
