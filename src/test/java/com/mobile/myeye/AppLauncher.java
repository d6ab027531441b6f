package com.mobile.myeye;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in its host, Robolectric. Creates the Application,
 * starts the launcher activity, then taps the views named in -Dtaps (comma-separated visible texts
 * or id names; "long:NAME" long-presses, "back" presses Back, "at:XxY" touches a point of the
 * last PNG). After each step it prints the screen's visible texts and writes a PNG under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void run() {
        AppDriver app = AppDriver.start();
        show(app, "start");
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                app.tap(tap.trim());
                show(app, tap.trim());
            }
        }
    }

    private static void show(AppDriver app, String step) {
        System.out.println("== " + step + " -> " + app.activity().getClass().getSimpleName()
                + " (" + app.screenshot(step) + ")");
        for (String text : app.texts()) {
            System.out.println("   " + text);
        }
    }
}
