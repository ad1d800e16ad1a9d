/*
 * Drives the app the way a launcher would and follows one screen change. It resolves the launch
 * intent to a class, builds that activity and polls until it starts another, then builds that one
 * too. Each screen is drawn from its decor view into a PNG file.
 */
package com.rennedex.funlogicbeautyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test (surefire runs it only as -Dtest=StartApp): starts the ad-server stand-in
 * on 127.0.0.1, launches the manifest's launcher activity as Android would, lets the looper run,
 * follows the app to the main screen and writes a screenshot of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts before any activity, so requests made during launch find it on port
        // 18765.
        adserver.AdServer.start(18765, new File("stubs/server/adserver"));
        android.app.Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the next line would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("started " + app.getClass().getSimpleName() + " / " + launcher.getSimpleName());
        // There are at most 40 rounds of a 100 ms real sleep plus 250 ms of looper time: 4 s slept
        // and 10 s simulated. peek leaves the started intent in place, so the loop ends on the
        // first round that finds one.
        for (int step = 0; step < 40 && shadowOf(screen).peekNextStartedActivity() == null; step++) {
            Thread.sleep(100);                                       // the configuration request runs on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // The first screenshot is taken after nine rounds, or about 2.25 s of looper time, and
            // only if no activity has started by then.
            if (step == 8) screenshot(screen, "1-" + launcher.getSimpleName());
        }
        // If the loop ran out without a started activity, this is null, and the next line throws.
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("next screen: " + next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Running the main looper's pending tasks first lets anything posted during setup draw
        // before the screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(main, "2-" + main.getClass().getSimpleName());
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero size, which a view that is not laid out reports, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory the test run starts in.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
