/*
 * Drives one manual run of the app under Robolectric with native graphics, so drawing yields real
 * pixels. The start method connects the HTTP config to a locally started AppServer before any
 * activity exists. It then launches the launcher activity and drains the main looper. After that
 * it hands the decor view to print and to a Canvas-backed bitmap, and stops the server at the end.
 */
package com.lanlalor.xdlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.xdlight.http.config.HttpConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import xdlight.server.AppServer;

/**
 * The start, not a test: does the host's part. Starts the server stand-in on this machine, points
 * HttpConfig.BASE_URL at it, launches the manifest's launcher activity, prints the texts on screen
 * and saves the window to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        // Both fields are assigned before the activity is built, so requests made while it is
        // being created already go to the local server.
        HttpConfig.BASE_URL = server.baseUrl();
        HttpConfig.WEB_SERVICE_URL = server.soapUrl();
        System.out.println("server stand-in at " + server.baseUrl());
        // The launcher intent comes from the package manager's view of this app's manifest, so the
        // activity started is whichever one declares the launcher category.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume; asSubclass throws
        // ClassCastException if the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Runs the tasks queued on the main looper, so layouts and callbacks posted during startup
        // finish before the views are read and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(window);
        // The bitmap takes the decor view's laid-out size; createBitmap throws
        // IllegalArgumentException if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; FileOutputStream throws
        // FileNotFoundException if that directory does not exist.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Prints the view tree depth first, each parent before its children; an INVISIBLE or GONE view
     * is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text wins; otherwise the hint is shown in parentheses, so an empty field
            // hinting Phone prints (Phone), and a view with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
