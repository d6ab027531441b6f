/*
 * Tests open the IR blaster's screens with the extras the gateway's device list passes, then check
 * the remote list and the timers in DemoStore. The IR library works on RxJava threads and posts
 * results back, so afterRx alternates real sleeps with app.settle(); four rounds wait about 1.6 s.
 * Remotes are stored as name:id, for example Living:2001, while the screen shows only the name.
 * GATEWAY, IR_MODEL, IR and afterRx have package access, and SmartButtonJobsTest reuses them.
 */
package com.smarthome.module.linkcenter.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.DemoStore;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.config2.AppState;
import com.smarthome.module.linkcenter.module.infrared.ui.InfRemTimingListActivity;
import com.smarthome.module.linkcenter.module.infrared.ui.InfraredRemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IR blaster (101): its remotes, adding one, the air conditioner remote and its timers. */
@RunWith(RobolectricTestRunner.class)
public class InfraredRemoteJobsTest {

    static final String GATEWAY = "DEMOCENTER000001";
    static final String IR = "DEMOSUB101000002";
    /**
     * 6619137 >> 16 is 101, which matches the subDevType extra passed alongside it.
     */
    static final int IR_MODEL = 6619137;

    /** The IR blaster's screen opened the way the gateway's device list opens it. */
    static Intent remotesScreen() {
        // currentDevId is set before the screen opens, so the screen's requests go to the gateway.
        AppState.getInstance().currentDevId = GATEWAY;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfraredRemoteActivity.class);
        intent.putExtra("subsn", IR);
        intent.putExtra("devName", "IR blaster");
        intent.putExtra("modelType", IR_MODEL);
        intent.putExtra("subDevType", 101);
        return intent;
    }

    /** Lets the IR library work the screens hand to RxJava threads finish, and runs what it posts back. */
    static AppDriver afterRx(AppDriver app, int rounds) {
        // Each round sleeps 400 ms so background threads can finish, then settles so their posted
        // callbacks run on the test's looper.
        for (int i = 0; i < rounds; i++) {
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, since checked exceptions cannot leave this
                // helper.
                throw new AssertionError(e);
            }
            app.settle();
        }
        return app;
    }

    static String remoteNames() {
        StringBuilder names = new StringBuilder();
        for (Object o : DemoStore.list(IR, "VirtualRemote.List")) {
            // A ';' follows every name, so contains("Living:2001;") matches a whole stored name
            // ending and not a longer id such as 20011.
            names.append(((JSONObject) o).getString("RemoteName")).append(';');
        }
        return names.toString();
    }

    @Test
    public void remotesAreListedAndOneIsDeletedByLongPress() {
        JSONObject kitchen = new JSONObject();
        kitchen.put("RemoteName", "Kitchen:2001");
        kitchen.put("SubSN", IR);
        kitchen.put("ModelType", IR_MODEL);
        // The remote is added to the store before the screen opens, so the first load lists it.
        DemoStore.list(IR, "VirtualRemote.List").add(kitchen);

        AppDriver app = AppDriver.open(remotesScreen());
        // Only the part before the colon is shown, so the screen lists Kitchen, while the store
        // keeps Kitchen:2001.
        assertTrue(app.texts().contains("Kitchen"));
        assertTrue(app.texts().contains("add_remote"));

        // Deletion is checked twice: in the screen's texts and in the stored remote names.
        app.tap("long:Kitchen").tap("delete");
        assertFalse(app.texts().contains("Kitchen"));
        assertFalse(remoteNames().contains("Kitchen:2001"));
    }

    @Test
    public void aRemoteIsMatchedTestedNamedAndSaved() {
        AppDriver app = AppDriver.open(remotesScreen());
        // The path runs from category to brand to exact match, and four afterRx rounds let the
        // match results arrive before the test code is sent.
        app.tap("add_remote").tap("air_con").tap("Midea").tap("Exactly_match");
        afterRx(app, 4);
        app.tap("Send_test_code").tap("Save");
        // The name dialog takes Living, and two more rounds let the save finish and the list
        // reload.
        app.type("editInputPass", "Living").tap("btnDigOk");
        afterRx(app, 2);

        assertTrue(app.activity() instanceof InfraredRemoteActivity);
        assertTrue(app.texts().contains("Living"));
        assertTrue(remoteNames().contains("Living:2001;"));
    }

    @Test
    public void airConditionerKeysSendTheirCodeAndKeepTheState() {
        AppDriver app = AppDriver.open(remotesScreen());
        app.tap("Bedroom");
        afterRx(app, 4);
        // The stored Bedroom remote opens at 26 degrees once the Rx rounds have loaded its state.
        assertEquals("26", ((TextView) app.view("tem_tv")).getText().toString());

        afterRx(app.tap("on_off_iv"), 2);
        afterRx(app.tap("temp_plus_iv"), 2);
        assertEquals("27", ((TextView) app.view("tem_tv")).getText().toString());
        // The key press is read back from the IR blaster's Remote.AutoSend status.
        JSONObject sent = DemoStore.list(IR, "LinkCenter.Status", "Remote.AutoSend").getJSONObject(0);
        // remote 1001, key 811 (temperature up), power on, auto mode, 27 degrees, auto wind
        assertEquals("1001:811:1,0,27,0", sent.getString("Command"));
        assertEquals("Bedroom:1001", sent.getString("RemoteName"));

        // the remote's state is kept: opened again it shows 27 degrees
        app.back();
        // The reopened remote is given the same four rounds as the first open before its
        // temperature is read.
        afterRx(app.tap("Bedroom"), 4);
        assertEquals("27", ((TextView) app.view("tem_tv")).getText().toString());
    }

    @Test
    public void remoteTimersAreAddedEnabledAndDeleted() {
        // The timer list is opened directly with the remote's name, its id 1001, the blaster's
        // serial and its model.
        AppState.getInstance().currentDevId = GATEWAY;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfRemTimingListActivity.class);
        intent.putExtra("RemName", "Bedroom");
        intent.putExtra("mRemId", "1001");
        intent.putExtra("subSn", IR);
        intent.putExtra("modelType", IR_MODEL);
        AppDriver app = AppDriver.open(intent);

        // The action editor opens on the remote's own controls; power is pressed and set_tv
        // confirms before btn_sure_task saves the timer.
        app.tap("btn_add_task").tap("adjust_rl");
        afterRx(app, 2);
        afterRx(app.tap("on_off_iv").tap("set_tv"), 2);
        app.tap("btn_sure_task");

        JSONArray timers = DemoStore.list(IR, "LinkCenter.Timing");
        assertEquals(1, timers.size());
        JSONObject action = timers.getJSONObject(0).getJSONObject("Remote.AutoSend");
        assertEquals("Bedroom:1001", action.getString("RemoteName"));
        // Only the remote id and the 800 that follows it are checked; the state after them is not.
        assertTrue(action.getString("Command").startsWith("1001:800:"));
        assertEquals(1, timers.getJSONObject(0).getIntValue("Enable"));

        // The row switch turns Enable off at once, without saving through the editor.
        app.tap("checkedTxtRight");
        assertEquals(0, DemoStore.list(IR, "LinkCenter.Timing").getJSONObject(0).getIntValue("Enable"));

        // edited: the time wheels open at the task's 12:00, so confirming them keeps it
        app.tap("12:00").tap("time_open_rl").tap("tv_sure").tap("btn_sure_task");
        // 12:00 is stored as 1200 TimeStart, so the editor kept the task's time.
        assertEquals(1200, DemoStore.list(IR, "LinkCenter.Timing").getJSONObject(0).getIntValue("TimeStart"));

        // A long press on the row labelled 12:00 followed by Delete must empty the timer list.
        app.tap("long:12:00").tap("Delete");
        assertEquals(0, DemoStore.list(IR, "LinkCenter.Timing").size());
    }
}
