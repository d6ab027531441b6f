/*
 * Checks the start path that AppLauncher runs. AppDriver.start logs into the demo account and
 * loads its six devices, and the help guide is shown first. Tapping through the guide reaches the
 * main screen, which holds the device-grid fragment. After each test, freshStart resets the driver
 * so the next test begins at the first start again.
 */
package com.mobile.myeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.VelvoVel.ui.VelvoVelFragment;
import com.mobile.myeye.activity.HelpGuideActivity;
import com.mobile.myeye.activity.MyEyeMainActivity;
import com.mobile.myeye.config2.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start, as the start command runs it: login, launcher activity, device grid. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void leaveFresh() {
        AppDriver.freshStart();
    }

    @Test
    public void theStartLogsInAndShowsTheDeviceGridWithTheHelpGuideOnce() {
        AppDriver app = AppDriver.start();
        assertEquals(6, AppState.getInstance().getDeviceList().size());
        assertEquals(com.lib.DemoAccount.USER, AppState.getInstance().loginCredentials[0]);
        app.activity(HelpGuideActivity.class);
        app.tap("help_guide_device");
        MyEyeMainActivity main = app.activity(MyEyeMainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(com.xm.xmsmarthome.vota.R.id.main_content)
                instanceof VelvoVelFragment);
        assertTrue(app.texts().contains("Device_List"));

        // Leaving with Back and starting again must go straight to MyEyeMainActivity with no help
        // guide, which is the "once" in the method's name.
        app.back();
        app = AppDriver.start();
        app.activity(MyEyeMainActivity.class);
    }
}
