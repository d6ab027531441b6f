/*
 * Drives the lamp control screen as a user would and checks what the app stores for the demo lamp
 * after each step. Both tests begin with AppDriver.freshStart(). One opens
 * SmartLightControlActivity directly with the serial in AppState and covers the power switch, the
 * brightness scale, both colour wheels, a scene theme and three dynamic effects. The other reaches
 * the gateway's light belt from the start screen and switches it on.
 */
package com.smarthome.module.scenelamp;

import static com.mobile.myeye.AppDriver.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lib.DemoStore;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.config2.AppState;
import com.smarthome.module.ManySocket.PowerStripJobsTest;
import com.smarthome.widget.ScaleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LampControlJobsTest {

    /**
     * Demo serial; stored(LAMP, ...) reads this lamp's records.
     */
    private static final String LAMP = "DEMOLAMP00000001";

    private static JSONObject bulb() {
        return (JSONObject) stored(LAMP, "PowerSocket.Bulb");
    }

    /** Drags the shown wheel a quarter turn; returns the colour the lamp then stores. */
    private static int turnWheel(AppDriver app) throws InterruptedException {
        View wheel = app.view("wheelMenu");
        float w = wheel.getWidth(), h = wheel.getHeight();
        // Relative to the wheel's centre (w/2, h/2), the touch starts at (w/2-1, 0), just inside
        // the right edge, and ends at (0, -h/2), the top centre. That is a quarter turn
        // counter-clockwise on screen.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 1, h / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w / 2, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w / 2, 0, 0));
        Thread.sleep(1600); // the fragment sends from a timer thread 800 ms after the wheel stops
        // After the wait, settle lets the app finish the send before the bulb record is read.
        app.settle();
        // Color.rgb packs the three stored channels into one int, so two readings compare with a
        // single assertNotEquals.
        return Color.rgb(bulb().getIntValue("Red"), bulb().getIntValue("Green"), bulb().getIntValue("Blue"));
    }

    @Test
    public void colourThemeAndDynamicTabsDriveTheLamp() throws InterruptedException {
        AppDriver.freshStart();
        // Runs the main-thread work that freshStart queued, before the activity opens.
        shadowOf(Looper.getMainLooper()).idle();
        // as the device grid opens it: no extras, the serial in AppState
        AppState.getInstance().currentDevId = LAMP;
        AppDriver app = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SmartLightControlActivity.class));
        // The first title button reading "color" shows that the colour page is open.
        assertEquals("color", ((TextView) app.view("title_btn1")).getText().toString());

        // The first tap switches the lamp off (Enable 0). The second switches it back on, which is
        // checked together with the brightness below.
        app.tap("iv_switch");
        assertEquals(0, bulb().getIntValue("Enable"));
        app.tap("iv_switch");
        ScaleView brightness = (ScaleView) app.view("pickGroup_rgb");
        brightness.setSelection(40);
        app.settle();
        // setSelection alone does not end a scroll, so the idle callback is called by hand, as a
        // finished scroll would call it.
        brightness.onScrollStateChanged(brightness, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        app.settle();
        assertEquals(1, bulb().getIntValue("Enable"));
        assertEquals(40, bulb().getIntValue("Luma"));

        // two wheel positions store two colours, on the colour wheel and on the white one
        int first = turnWheel(app);
        assertNotEquals(first, turnWheel(app));
        app.tap("white");
        first = turnWheel(app);
        assertNotEquals(first, turnWheel(app));

        // A theme stores Enable 2 with fixed values: for Ocean mode, Luma 50, Green 50 and Blue
        // 99.
        app.tap("Theme_of_scene").tap("Ocean mode");
        JSONObject theme = bulb();
        assertEquals(2, theme.getIntValue("Enable"));
        assertEquals(50, theme.getIntValue("Luma"));
        assertEquals(50, theme.getIntValue("Green"));
        assertEquals(99, theme.getIntValue("Blue"));

        // Dynamic effects are stored under a separate key, PowerSocket.Dynamic. KTV mode applies
        // without a confirm step and stores Type "Stage".
        app.tap("Dynamic_effect").tap("KTV mode");
        JSONObject dynamic = (JSONObject) stored(LAMP, "PowerSocket.Dynamic");
        assertEquals("Stage", dynamic.getString("Type"));
        assertEquals(1, dynamic.getIntValue("Enable"));

        // Colorful cycle needs OK in a dialog and stores its parameters under VARATION, SPEED and
        // SPACING, spelled as the app stores them.
        app.tap("Colorful cycle mode").tap("OK");
        dynamic = (JSONObject) stored(LAMP, "PowerSocket.Dynamic");
        assertEquals("Cycle", dynamic.getString("Type"));
        assertEquals(99, dynamic.getIntValue("VARATION"));
        assertEquals(10, dynamic.getIntValue("SPEED"));
        assertEquals(10, dynamic.getIntValue("SPACING"));

        app.tap("Flame mode").tap("OK");
        dynamic = (JSONObject) stored(LAMP, "PowerSocket.Dynamic");
        assertEquals("Spooky", dynamic.getString("Type"));
        // The Flame record must not keep the SPEED or SPACING keys that the cycle effect just
        // wrote.
        assertFalse(dynamic.containsKey("SPEED") || dynamic.containsKey("SPACING"));
    }

    @Test
    public void beltLightOfTheGatewaySwitchesOn() {
        AppDriver.freshStart();
        // The light belt opens the same activity, reached through the device guide and the link
        // centre rather than through AppState.
        AppDriver app = AppDriver.start().tap("help_guide_device").tap("Link centre").tap("Light belt");
        assertTrue(app.activity(SmartLightControlActivity.class).isLightBelt());
        app.tap("iv_switch");
        // The belt's state is the first entry of the sub-device's ColorLight.Control list, not a
        // PowerSocket record of the lamp.
        assertEquals(1, DemoStore.list("DEMOSUB104000005", "LinkCenter.Status", "ColorLight.Control")
                .getJSONObject(0).getIntValue("Active"));
        // switched on at the brightness it reported
        assertEquals(60, DemoStore.list("DEMOSUB104000005", "LinkCenter.Status", "ColorLight.Control")
                .getJSONObject(0).getIntValue("Luma"));
    }
}
