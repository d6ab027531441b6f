package com.smarthome.module.linkcenter.module;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.DemoStore;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.config2.AppState;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.curtains.ui.CurtainsTimingListActivity;
import com.smarthome.module.linkcenter.module.wallswitch.ui.SwitchTimingListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The gateway's wall switch, curtain and light belt, each opened the way the device list opens it. */
@RunWith(RobolectricTestRunner.class)
public class GatewaySubDevicesTest {

    private static final String GATEWAY = "DEMOCENTER000001";
    private static final String SWITCH = "DEMOSUB102000003";
    private static final String CURTAIN = "DEMOSUB103000004";
    private static final String BELT = "DEMOSUB104000005";

    /** The stand-in's devices as the data file gives them, before and after each test. */
    @Before
    @After
    public void freshDevices() {
        ReflectionHelpers.setStaticField(DemoStore.class, "instance", null);
    }

    /** What the device list sets before it opens a sub-device's screen. */
    private static Intent select(String subSn, int model, String name, Class<?> screen) {
        AppState.getInstance().currentDevId = GATEWAY;
        SwitchTimingManager.getInstance().setTitle(subSn);
        SwitchTimingManager.getInstance().setElectricity(model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("subsn", subSn);
        intent.putExtra("devName", name);
        intent.putExtra("modelType", model);
        intent.putExtra("subDevType", model >> 16);
        return intent;
    }

    private static JSONObject status(String subSn, String key) {
        return DemoStore.list(subSn, "LinkCenter.Status", key).getJSONObject(0);
    }

    private static JSONArray timers(String subSn) {
        return DemoStore.list(subSn, "LinkCenter.Timing");
    }

    /** Fills the timer page: 07:30, Monday and Wednesday, repeating. */
    private static void setTimeAndDays(AppDriver app) {
        app.tap("txtExeTime");
        ((NumberPicker) app.view("numpicker_hour")).setValue(7);
        ((NumberPicker) app.view("numpicker_min")).setValue(30);
        app.tap("tv_sure");
        app.tap("week_open");
        app.tap("monday").tap("wednesday").tap("tv_sure");
    }

    @Test
    public void timersAreAddedEnabledAndDeleted() {
        Intent intent = select(SWITCH, 6684673, "Wall switch", SwitchTimingListActivity.class);
        intent.putExtra("modelType", SwitchTimingManager.getInstance().getElectricity());
        AppDriver app = AppDriver.open(intent);
        app.tap("btn_add_task");
        setTimeAndDays(app);
        // the left switch acts and turns on
        app.tap("adjust_rl").tap("checkedTxtLeft").tap("checkedImgLeft").tap("tv_ok");
        app.tap("btnOk");

        JSONObject timer = timers(SWITCH).getJSONObject(0);
        assertEquals(730, timer.getIntValue("TimeStart"));
        assertEquals(1 | 4, timer.getIntValue("DayStart"));
        assertEquals(1, timer.getIntValue("Enable"));
        assertEquals(1, timer.getJSONObject("WallSwitch.Control").getIntValue("ControlMask"));
        assertEquals(6, timer.getJSONObject("WallSwitch.Control").getIntValue("IgnoreMask"));
        assertEquals(SWITCH, timer.getJSONObject("WallSwitch.Control").getString("SubSN"));

        app.tap("checkedTxtRight");
        assertEquals(0, timers(SWITCH).getJSONObject(0).getIntValue("Enable"));

        app.tap("long:07:30").tap("Delete");
        assertEquals(0, timers(SWITCH).size());
    }

    @Test
    public void curtainTimerOpensTheCurtain() {
        Intent intent = select(CURTAIN, 6750209, "Curtain", CurtainsTimingListActivity.class);
        intent.putExtra("SubSn", CURTAIN);
        AppDriver app = AppDriver.open(intent);
        app.tap("txtNoTask");
        setTimeAndDays(app);
        app.tap("adjust_rl").tap("On").tap("tv_ok");
        app.tap("btnOk");
        JSONObject timer = timers(CURTAIN).getJSONObject(0);
        assertEquals(730, timer.getIntValue("TimeStart"));
        assertEquals("OPEN", timer.getJSONObject("Curtains.Control").getString("Command"));
        assertEquals(CURTAIN, timer.getJSONObject("Curtains.Control").getString("SubSN"));
    }
}
