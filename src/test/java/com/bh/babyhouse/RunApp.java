package com.bh.babyhouse;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import apistub.ApiServer;

/**
 * The app's start (README): runs the API stand-in, launches the manifest's launcher activity in Robolectric,
 * lets the first requests complete, prints the texts on screen and writes target/app.png.
 * Not a test (its name doesn't end in Test): run it with
 *   mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        ApiServer server = AppRun.startServer();
        try (ActivityController<? extends Activity> controller = AppRun.launch()) {
            AppRun.settle();
            Activity activity = controller.get();
            List<String> texts = new ArrayList<>();
            AppRun.texts(activity.getWindow().getDecorView(), texts);
            System.out.println("RunApp: " + activity.getClass().getName() + " shows:");
            for (String t : texts) {
                System.out.println("  " + t);
            }
            File png = AppRun.screenshot(activity, "app.png");
            System.out.println("RunApp: screenshot " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
