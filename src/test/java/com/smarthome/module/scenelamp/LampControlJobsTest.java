package com.smarthome.module.scenelamp;

import static com.mobile.myeye.AppDriver.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.TabHost;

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

    private static final String LAMP = "DEMOLAMP00000001";

    private static JSONObject bulb() {
        return (JSONObject) stored(LAMP, "PowerSocket.Bulb");
    }

    /** A tap on the tab bar (Robolectric's TabHost keeps no TabWidget to tap). */
    private static AppDriver tab(AppDriver app, int index) {
        ((TabHost) app.view("tabhost")).setCurrentTab(index);
        return app.settle();
    }

    @Test
    public void colourThemeAndDynamicTabsDriveTheLamp() {
        AppDriver.freshStart();
        shadowOf(Looper.getMainLooper()).idle();
        // as the device grid opens it: no extras, the serial in AppState
        AppState.getInstance().currentDevId = LAMP;
        AppDriver app = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SmartLightControlActivity.class));

        app.tap("iv_switch");
        assertEquals(0, bulb().getIntValue("Enable"));
        app.tap("iv_switch");
        ScaleView brightness = (ScaleView) app.view("pickGroup_rgb");
        brightness.setSelection(40);
        app.settle();
        brightness.onScrollStateChanged(brightness, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        app.settle();
        assertEquals(1, bulb().getIntValue("Enable"));
        assertEquals(40, bulb().getIntValue("Luma"));

        tab(app, 2).tap("Ocean mode");
        JSONObject theme = bulb();
        assertEquals(2, theme.getIntValue("Enable"));
        assertEquals(50, theme.getIntValue("Luma"));
        assertEquals(50, theme.getIntValue("Green"));
        assertEquals(99, theme.getIntValue("Blue"));

        tab(app, 3).tap("KTV mode");
        JSONObject dynamic = (JSONObject) stored(LAMP, "PowerSocket.Dynamic");
        assertEquals("Stage", dynamic.getString("Type"));
        assertEquals(1, dynamic.getIntValue("Enable"));

        app.tap("Colorful cycle mode").tap("OK");
        dynamic = (JSONObject) stored(LAMP, "PowerSocket.Dynamic");
        assertEquals("Cycle", dynamic.getString("Type"));
        assertEquals(99, dynamic.getIntValue("VARATION"));
        assertEquals(10, dynamic.getIntValue("SPEED"));
        assertEquals(10, dynamic.getIntValue("SPACING"));
    }

    @Test
    public void beltLightOfTheGatewaySwitchesOn() {
        AppDriver.freshStart();
        AppDriver app = AppDriver.start().tap("help_guide_device").tap("Link centre").tap("Light belt");
        assertTrue(app.activity(SmartLightControlActivity.class).isLightBelt());
        app.tap("iv_switch");
        assertEquals(1, DemoStore.list("DEMOSUB104000005", "LinkCenter.Status", "ColorLight.Control")
                .getJSONObject(0).getIntValue("Active"));
    }
}
