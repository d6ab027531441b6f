/*
 * Robolectric tests start the app from its launch screen, skip the help guide if it shows, and go
 * through the Link centre entry to a sub-device. They then drive the wall switch, curtain and
 * light belt screens. Each check reads back what DemoStore keeps for the sub-device, either the
 * first LinkCenter.Status entry for a control key or its LinkCenter.Timing list. freshStart runs
 * both before and after each test, so no store edit or offline flag carries into another test.
 * setTimeAndDays fills the timer page that all three timer editors share.
 */
package com.smarthome.module.linkcenter.module;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.DemoStore;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.activity.HelpGuideActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterDeviceListActivity;
import com.smarthome.module.linkcenter.module.curtains.ui.CurtainsMainActivity;
import com.smarthome.module.linkcenter.module.curtains.ui.CurtainsTimingListActivity;
import com.smarthome.module.linkcenter.module.lightbelt.manager.LightBeltSettingActivity;
import com.smarthome.module.linkcenter.module.lightbelt.ui.LightBeltTimingListActivity;
import com.smarthome.module.linkcenter.module.wallswitch.ui.SwitchTimingListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gateway's wall switch, curtain and light belt, each reached from the device grid. */
@RunWith(RobolectricTestRunner.class)
public class GatewaySubDevicesTest {

    /**
     * GATEWAY owns the device table that the rename test searches; the other three are the
     * sub-devices whose store entries are checked.
     */
    private static final String GATEWAY = "DEMOCENTER000001";
    private static final String SWITCH = "DEMOSUB102000003";
    private static final String CURTAIN = "DEMOSUB103000004";
    private static final String BELT = "DEMOSUB104000005";

    /** The demo account as the data file gives it, before and after each test. */
    @Before
    @After
    public void freshStart() {
        AppDriver.freshStart();
    }

    /** From the start: the device grid, the gateway's sub-device list, the sub-device. */
    private static AppDriver fromGateway(String devName) {
        // start() goes through the normal launch, so the help guide may be the first screen and
        // must be passed before the grid can be tapped.
        AppDriver app = AppDriver.start();
        if (app.activity() instanceof HelpGuideActivity) {
            app.tap("help_guide_device");
        }
        // Both taps find their views by visible text: the grid entry first, then the sub-device's
        // name in the gateway's list.
        return app.tap("Link centre").tap(devName);
    }

    private static JSONObject status(String subSn, String key) {
        // Only the first entry is read, so the sub-device must already have a status entry under
        // that key.
        return DemoStore.list(subSn, "LinkCenter.Status", key).getJSONObject(0);
    }

    private static JSONArray timers(String subSn) {
        // Tests call this again after each action instead of keeping the array, so every check
        // reads what the store holds at that moment.
        return DemoStore.list(subSn, "LinkCenter.Timing");
    }

    /** A tab of the scene lamp screen (Robolectric's TabHost keeps no tab bar to tap). */
    private static AppDriver tab(AppDriver app, int index) {
        ((TabHost) app.view("tabhost")).setCurrentTab(index);
        // settle() lets the newly selected tab lay out its content before the caller taps by text.
        return app.settle();
    }

    /** Fills the timer page: 07:30, Monday and Wednesday, repeating. */
    private static void setTimeAndDays(AppDriver app) {
        // The time picker opens from txtExeTime; after hour 7 and minute 30 are set, tv_sure
        // confirms them, and the week list is then opened and confirmed with two days ticked.
        app.tap("txtExeTime");
        ((NumberPicker) app.view("numpicker_hour")).setValue(7);
        ((NumberPicker) app.view("numpicker_min")).setValue(30);
        app.tap("tv_sure");
        app.tap("week_open");
        app.tap("monday").tap("wednesday").tap("tv_sure");
    }

    @Test
    public void timersAreAddedEditedEnabledAndDeleted() {
        AppDriver app = fromGateway("Wall switch").tap("timeTask");
        app.activity(SwitchTimingListActivity.class);
        app.tap("btn_add_task");
        setTimeAndDays(app);
        // the left switch acts and turns on
        app.tap("adjust_rl").tap("checkedTxtLeft").tap("checkedImgLeft").tap("tv_ok");
        app.tap("btnOk");

        // Every test assertion reads entry 0, because the list starts empty after freshStart and
        // this is the only timer added.
        JSONObject timer = timers(SWITCH).getJSONObject(0);
        // The time is stored as hours times 100 plus minutes, so 07:30 becomes 730.
        assertEquals(730, timer.getIntValue("TimeStart"));
        // Monday and Wednesday are stored as 1 | 4 = 5 in DayStart.
        assertEquals(1 | 4, timer.getIntValue("DayStart"));
        assertEquals(1, timer.getIntValue("Enable"));
        assertEquals(1, timer.getJSONObject("WallSwitch.Control").getIntValue("ControlMask"));
        // ControlMask 1 and IgnoreMask 6 (2 | 4) share no bit, and bit 1 is set only in
        // ControlMask.
        assertEquals(6, timer.getJSONObject("WallSwitch.Control").getIntValue("IgnoreMask"));
        assertEquals(SWITCH, timer.getJSONObject("WallSwitch.Control").getString("SubSN"));

        // edited to 08:15 and Sunday added from the week list's end, the action kept
        app.tap("07:30").tap("txtExeTime");
        ((NumberPicker) app.view("numpicker_hour")).setValue(8);
        ((NumberPicker) app.view("numpicker_min")).setValue(15);
        app.tap("tv_sure").tap("week_open");
        ((ListView) app.view("listView")).setSelection(6);
        // The Sunday row is reached only after setSelection(6) scrolls the list; adding it gives 1
        // | 4 | 64 = 69.
        app.settle().tap("sunday").tap("tv_sure").tap("btnOk");
        assertEquals(815, timers(SWITCH).getJSONObject(0).getIntValue("TimeStart"));
        assertEquals(1 | 4 | 64, timers(SWITCH).getJSONObject(0).getIntValue("DayStart"));
        assertEquals(1, timers(SWITCH).getJSONObject(0).getJSONObject("WallSwitch.Control").getIntValue("ControlMask"));

        // The switch in the timer list row turns the timer off straight away, with no save step.
        app.tap("checkedTxtRight");
        assertEquals(0, timers(SWITCH).getJSONObject(0).getIntValue("Enable"));

        // The long: prefix long-presses the row whose text is 08:15, and Delete confirms the
        // removal.
        app.tap("long:08:15").tap("Delete");
        assertEquals(0, timers(SWITCH).size());
    }

    @Test
    public void wallSwitchSwitchesAndIsRenamed() {
        AppDriver app = fromGateway("Wall switch");
        // the left switch is on, the right one off
        app.tap("iv_switch_closeLeft").tap("iv_switch_closeRight");
        // Tapping both switch images leaves ControlMask at 4.
        assertEquals(4, status(SWITCH, "WallSwitch.Control").getIntValue("ControlMask"));

        // The name field is found by its current text, Wall switch, and replaced before OK saves
        // it.
        app.tap("Settings").tap("Modify name").type("Wall switch", "Hall switch").tap("OK");
        app.activity(LinkCenterDeviceListActivity.class);
        for (Object dev : DemoStore.list(GATEWAY, "LinkCenter.DevTable")) {
            if (SWITCH.equals(((JSONObject) dev).getString("SubSN"))) {
                assertEquals("Hall switch", ((JSONObject) dev).getString("DevName"));
            }
        }
    }

    @Test
    public void curtainOpensPausesAndGetsATimer() {
        AppDriver app = fromGateway("Curtain");
        // Each button press is written at once as the Command of the curtain's Curtains.Control
        // status.
        app.tap("iv_curtain_open");
        assertEquals("OPEN", status(CURTAIN, "Curtains.Control").getString("Command"));
        app.tap("iv_curtain_pause");
        assertEquals("PAUSE", status(CURTAIN, "Curtains.Control").getString("Command"));

        // The empty timer list is entered through txtNoTask, and the editor is expected in
        // CurtainsTimingListActivity.
        app.tap("timeTask").tap("txtNoTask");
        app.activity(CurtainsTimingListActivity.class);
        setTimeAndDays(app);
        // In the curtain's action dialog the On choice is stored as Command OPEN in the timer.
        app.tap("adjust_rl").tap("On").tap("tv_ok");
        app.tap("btnOk");
        JSONObject timer = timers(CURTAIN).getJSONObject(0);
        assertEquals(730, timer.getIntValue("TimeStart"));
        assertEquals("OPEN", timer.getJSONObject("Curtains.Control").getString("Command"));
        assertEquals(CURTAIN, timer.getJSONObject("Curtains.Control").getString("SubSN"));
    }

    @Test
    public void curtainTapWithoutItsStatusChangesNothing() {
        // The test goes back to the list before the gateway is set offline, so the curtain screen
        // opens again without a status reply.
        AppDriver app = fromGateway("Curtain").back();
        // the gateway stops answering, so the curtain's status never loads
        AppDriver.demoDevice(GATEWAY).put("online", false);
        app.tap("Curtain").tap("iv_curtain_open");
        app.activity(CurtainsMainActivity.class);
        // CLOSE is the account's starting command, so the open tap must not have been sent.
        assertEquals("CLOSE", status(CURTAIN, "Curtains.Control").getString("Command"));
    }

    @Test
    public void lightBeltSwitchesAndGetsAStageTimer() {
        // the belt is off: its colour page switches it on, and off again when reopened
        AppDriver app = fromGateway("Light belt").tap("iv_switch");
        assertEquals(1, status(BELT, "ColorLight.Control").getIntValue("Active"));
        // a touch on the wheel below its centre switch turns the wheel, not the switch
        app.tap("at:180x300");
        assertEquals(1, status(BELT, "ColorLight.Control").getIntValue("Active"));
        // Reopening the screen and tapping the switch again turns the belt off, and Active drops
        // to 0.
        app.back().tap("Light belt").tap("iv_switch");
        assertEquals(0, status(BELT, "ColorLight.Control").getIntValue("Active"));
        // a theme gives its colour, a dynamic effect its mode (switching the belt off)
        tab(app, 2).tap("Ocean mode");
        assertEquals(255, status(BELT, "ColorLight.Control").getIntValue("Blue"));
        tab(app, 3).tap("KTV mode");
        assertEquals("STAGE", status(BELT, "ColorLight.Control").getString("Function"));
        // the settings screen switches it on
        app.tap("title_btn5");
        app.activity(LightBeltSettingActivity.class);
        app.tap("iv_show");
        // The settings screen's iv_show stores Active 3, which differs from the 1 the colour page
        // wrote.
        assertEquals(3, status(BELT, "ColorLight.Control").getIntValue("Active"));

        app.tap("timeTask");
        app.activity(LightBeltTimingListActivity.class);
        app.tap("btn_add_task");
        setTimeAndDays(app);
        // The stage choice goes through rb_stage, and btn_confirm2 closes the action dialog before
        // btnOk saves the timer.
        app.tap("adjust_rl").tap("rb_stage").tap("btn_confirm2");
        app.tap("btnOk");
        JSONObject action = timers(BELT).getJSONObject(0).getJSONObject("ColorLight.Control");
        assertEquals("STAGE", action.getString("Function"));
        assertEquals(BELT, action.getString("SubSN"));
        // 6815745 >> 16 is 104, the same shift SocketAndSensorsTest uses to derive a sub-device
        // type from its model.
        assertEquals(6815745, action.getIntValue("ModelType"));
    }
}
