/*
 * Tests seed the smart button's LinkCenter.Linkage list in DemoStore with one single-click linkage
 * that holds one action. Each test opens the button's screen with the extras the device list
 * passes, goes to its linkages, and checks how the editor changes the stored linkage.
 * storeSingleClick clears the list first, so every test starts from exactly one linkage, and
 * singleClick and actions read entry 0 back. The IR remote test reuses InfraredRemoteJobsTest's
 * constants and afterRx.
 */
package com.smarthome.module.linkcenter.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckedTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.DemoStore;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.config2.AppState;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartButtonMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The smart button (105) and the linkage-action editor the gateway's linkages use. */
@RunWith(RobolectricTestRunner.class)
public class SmartButtonJobsTest {

    private static final String BUTTON = "DEMOSUB105000006";

    /** The button's single-click linkage, stored with this one action. */
    private static void storeSingleClick(String actionKey, String action) {
        // The list is cleared before adding, so singleClick's entry 0 is always the linkage stored
        // here.
        JSONArray linkages = DemoStore.list(BUTTON, "LinkCenter.Linkage");
        linkages.clear();
        // action is inserted as raw JSON object text inside an array under actionKey; the event
        // starts enabled with Type 1 and Period 0.
        linkages.add(JSON.parseObject("{\"LinkCenter.Event\": {\"Enable\": 1, \"PowerSocket.Button\": {\"SubSN\": \""
                + BUTTON + "\", \"ModelType\": 6881281, \"Type\": 1, \"Period\": 0}}, \"LinkCenter.Action\": {\""
                + actionKey + "\": [" + action + "]}}"));
    }

    /**
     * This is a socket action entry in the same shape the editor reads, with Switch 1.
     */
    private static final String SOCKET_ON = "{\"SubSN\": \"DEMOSUB100000001\", \"ModelType\": 6553601, "
            + "\"DevName\": \"Link socket\", \"Ordinal\": 1, \"Enable\": 1, \"Switch\": 1, \"UsbPower\": 0}";

    private static JSONObject singleClick() {
        return DemoStore.list(BUTTON, "LinkCenter.Linkage").getJSONObject(0);
    }

    private static JSONArray actions(String key) {
        JSONArray list = singleClick().getJSONObject("LinkCenter.Action").getJSONArray(key);
        // Once the only action is deleted the key may be gone, and an empty array lets size()
        // report 0 in that case.
        return list == null ? new JSONArray() : list;
    }

    /** The button's screen opened the way the gateway's device list opens it, then its linkages. */
    private static AppDriver openLinkages() {
        // 6881281 >> 16 is 105, the subDevType extra passed below.
        AppState.getInstance().currentDevId = InfraredRemoteJobsTest.GATEWAY;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartButtonMainActivity.class);
        intent.putExtra("subsn", BUTTON);
        intent.putExtra("devName", "Smart button");
        intent.putExtra("modelType", 6881281);
        intent.putExtra("subDevType", 105);
        AppDriver app = AppDriver.open(intent);
        // The battery text shows that the button's info has loaded before the linkage screen is
        // opened.
        assertTrue(app.texts().contains("Electricity:high"));
        return app.tap("Intelligent linkage");
    }

    @Test
    public void clickLinkagesAreSwitchedDelayedAndLoseActions() {
        storeSingleClick("PowerSocket.Status", SOCKET_ON);
        AppDriver app = openLinkages();
        // The stored Enable 1 shows as checked; unchecking it and pressing Done writes Enable 0
        // into the event.
        assertTrue(((CheckedTextView) app.view("checkTxt_single_click")).isChecked());
        app.tap("checkTxt_single_click").tap("Done");
        assertEquals(0, singleClick().getJSONObject("LinkCenter.Event").getIntValue("Enable"));

        app.tap("Intelligent linkage").tap("rl_single_click");
        assertTrue(app.texts().contains("Link socket"));
        // The 5 s delay lands in the button event's Period, and the long-press delete removes the
        // socket action before Done saves.
        app.type("et_delay_set", "5").tap("long:Link socket").tap("Delete").tap("Done");
        assertEquals(5, singleClick().getJSONObject("LinkCenter.Event").getJSONObject("PowerSocket.Button")
                .getIntValue("Period"));
        assertEquals(0, actions("PowerSocket.Status").size());
    }

    @Test
    public void actionsAreAddedFromTheDeviceListAndEditedByType() {
        storeSingleClick("PowerSocket.Status", SOCKET_ON);
        AppDriver app = openLinkages().tap("rl_single_click");

        // edit: the socket's action turns it off
        app.tap("txt_funlist").tap("rb_close").tap("btn_confirm");
        // The socket action is edited in place, so entry 0 changes from Switch 1 to Switch 0.
        assertEquals(0, actions("PowerSocket.Status").getJSONObject(0).getIntValue("Switch"));

        // add: the wall switch's left key turns on
        app.tap("img_add");
        assertTrue(app.texts().contains("IR blaster"));
        // The add list offers the IR blaster but leaves out the smart button and the environment
        // sensor.
        assertTrue(!app.texts().contains("Smart button") && !app.texts().contains("Environment sensor"));
        app.tap("Wall switch").tap("checkedTxt_open1").tap("btn_confirm");
        JSONObject wallSwitch = actions("WallSwitch.Control").getJSONObject(0);
        assertEquals("DEMOSUB102000003", wallSwitch.getString("SubSN"));
        // Only bit 1 of each mask is checked: set in ControlMask and clear in IgnoreMask. The
        // other keys' bits may hold anything.
        assertEquals(1, wallSwitch.getIntValue("ControlMask") & 1);
        assertEquals(0, wallSwitch.getIntValue("IgnoreMask") & 1);
    }

    @Test
    public void aLightBeltActionKeepsItsColourTemperature() {
        // The belt action is seeded with Active 0 and Function STAGE, so both values must change
        // after the edit.
        storeSingleClick("ColorLight.Control", "{\"SubSN\": \"DEMOSUB104000005\", \"ModelType\": 6815745, "
                + "\"DevName\": \"Light belt\", \"Ordinal\": 1, \"Enable\": 1, \"Active\": 0, \"Function\": \"STAGE\"}");
        AppDriver app = openLinkages().tap("rl_single_click");
        // the belt is off: normal mode with the colour temperature switches it on
        app.tap("txt_funlist").tap("rb_stable").tap("checktv_color_temp").tap("btn_confirm1").tap("btn_confirm2").tap("Done");
        JSONObject belt = actions("ColorLight.Control").getJSONObject(0);
        assertEquals("NORMAL", belt.getString("Function"));
        // The confirmed normal mode with colour temperature is stored as Active 2.
        assertEquals(2, belt.getIntValue("Active"));
    }

    @Test
    public void anAirConditionerActionIsEditedOnItsOwnRemote() {
        // The seeded action is Cool at 24, with a command that starts 1001:800.
        storeSingleClick("Remote.AutoSend", "{\"SubSN\": \"" + InfraredRemoteJobsTest.IR + "\", \"ModelType\": "
                + InfraredRemoteJobsTest.IR_MODEL + ", \"DevName\": \"IR blaster\", \"Ordinal\": 1, \"Enable\": 1, "
                + "\"RemoteName\": \"Bedroom:1001\", \"Command\": \"1001:800:1,1,24,0\", \"CmdDetail\": \"On;Cool;24;Auto\"}");
        AppDriver app = openLinkages().tap("rl_single_click");
        // Opening the action goes to the remote's own screen, and two Rx rounds let it load before
        // a key is pressed.
        InfraredRemoteJobsTest.afterRx(app.tap("txt_funlist"), 2);
        InfraredRemoteJobsTest.afterRx(app.tap("temp_plus_iv").tap("set_tv"), 2);

        JSONObject action = actions("Remote.AutoSend").getJSONObject(0);
        // One temperature-up press changes both forms: the detail goes from 24 to 25, and the
        // command key goes from 800 to 811 with 25 in its state.
        assertEquals("On;Cool;25;Auto", action.getString("CmdDetail"));
        assertEquals("1001:811:1,1,25,0", action.getString("Command"));
    }
}
