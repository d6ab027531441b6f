/*
 * Tests open the link socket, environment sensor, door sensor and smoke sensor screens through
 * select, which sets what the device list would set. They then check the gateway's replies or
 * DemoStore. The stored helper sends a FunSDK.DevCmdGeneral query for a named config and reads the
 * first entry under a key once app.settle() has delivered the reply. The socket test also turns
 * its ring control with raw touch events and reaches the pages of its view pager directly.
 */
package com.smarthome.module.linkcenter.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.lib.DemoStore;
import com.lib.FunSDK;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.config2.AppState;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.envirsensor.ui.EnvirSensorMainActivity;
import com.smarthome.module.linkcenter.module.generalsensor.ui.GeneralSensorActivity;
import com.smarthome.module.linkcenter.module.generalsensor.ui.LinkageGeneralItemActivity;
import com.smarthome.module.linkcenter.module.generalsensor.ui.SmokeSensorMainActivity;
import com.smarthome.module.linkcenter.module.linksocket.ui.LinkSocketSlideActivity;
import com.smarthome.widget.TimeEditView;
import com.xm.xmsmarthome.vota.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gateway's link socket, environment sensor and door/smoke sensors, opened as the device list opens them. */
@RunWith(RobolectricTestRunner.class)
public class SocketAndSensorsTest {

    /**
     * Every select call points currentDevId at this gateway, so each screen sends its requests
     * there.
     */
    private static final String GATEWAY = "DEMOCENTER000001";

    /** What the device list sets before it opens a sub-device's screen. */
    private static Intent select(String subSn, int model, String name, Class<?> screen) {
        // The sub-device type is the model shifted right by 16: 6553601 >> 16 is 100, 7405569 is
        // 113, 7208961 is 110 and 7536641 is 115.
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

    /** The first entry the gateway keeps for a sub-device's config (listed under key). */
    private static JSONObject stored(AppDriver app, String subSn, String name, String key) {
        // This is the same one-element-array pattern as LinkCenterSetJobsTest.subInfo, but the
        // request here carries only the serial, and name is passed as the command's config name.
        final String[] reply = new String[1];
        int id = FunSDK.RegUser((msg, content) -> {
            reply[0] = DataDecoder.bytesToString(content.pData);
            return 0;
        });
        byte[] request = ("{\"LinkCenter.SubSN\":[\"" + subSn + "\"]}").getBytes();
        FunSDK.DevCmdGeneral(id, GATEWAY, 1042, name, 4096, 5000, request, -1, 0);
        app.settle();
        // The reply must contain a non-empty array under key, because entry 0 is read without a
        // check.
        return JSON.parseObject(reply[0]).getJSONArray(key).getJSONObject(0);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and the event time are both now, and metaState is 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // a phone's screen, as the start command has: below the status bar the timer list needs the height
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void linkSocketSwitchesDelaysAndKeepsTimers() {
        // Turning the socket on must set Switch to 1 in the gateway's PowerSocket.Status.
        String socket = "DEMOSUB100000001";
        AppDriver app = AppDriver.open(select(socket, 6553601, "Link socket", LinkSocketSlideActivity.class));
        app.tap("On");
        assertEquals(1, stored(app, socket, "LinkCenter.Status", "PowerSocket.Status").getIntValue("Switch"));

        // half a turn round the power page's ring: 15 minutes, after which the socket goes off
        View page = app.activity(LinkSocketSlideActivity.class).viewPager.getChildAt(0);
        // The ring's width and height are read after the screen has laid out, so the touch points
        // below sit on its edge.
        View ring = page.findViewById(R.id.socket_control_logo_iv);
        float w = ring.getWidth(), h = ring.getHeight();
        // The gesture goes down at the top centre, moves to the right middle and then to the
        // bottom centre, and lifts there. That half turn is stored as Period 900, which is 15
        // minutes.
        touch(ring, MotionEvent.ACTION_DOWN, w / 2, 1);
        touch(ring, MotionEvent.ACTION_MOVE, w - 1, h / 2);
        touch(ring, MotionEvent.ACTION_MOVE, w / 2, h - 1);
        touch(ring, MotionEvent.ACTION_UP, w / 2, h - 1);
        // settle() lets the delay request go out before stored() asks the gateway for
        // PowerSocket.Delay.
        app.settle();
        JSONObject delay = stored(app, socket, "PowerSocket.Delay", "PowerSocket.Delay");
        assertEquals(900, delay.getIntValue("Period"));
        assertEquals(1, delay.getIntValue("Enable"));
        // The delayed action switches the socket off, so its Switch is 0 and Enable is 1.
        assertEquals(0, delay.getJSONObject("PowerSocket.Switch").getIntValue("Switch"));

        // The add button is clicked through the page view found in the pager rather than by a tap,
        // then day1 is ticked and the timer saved.
        page.findViewById(R.id.add_iv).performClick();
        app.settle().tap("day1").tap("timerset_ok");
        JSONObject timer = DemoStore.list(socket, "LinkCenter.Timing").getJSONObject(0);
        // No time is set here, so the 830 comes from the editor's starting time, 08:30, stored as
        // hours times 100 plus minutes.
        assertEquals(830, timer.getIntValue("TimeStart"));
        assertEquals(1, timer.getIntValue("DayStart"));
        assertEquals(socket, timer.getJSONObject("PowerSocket.Switch").getString("SubSN"));
        // reopened, the USB page lists no power timer
        AppDriver again = AppDriver.open(select(socket, 6553601, "Link socket", LinkSocketSlideActivity.class));
        View usbPage = again.activity(LinkSocketSlideActivity.class).viewPager.getChildAt(1);
        assertEquals(0, ((ListView) usbPage.findViewById(R.id.socket_task_lv)).getCount());
        again.back();

        // The row is found by its text open08:30; adding day3 to day1 stores 1 | 4 = 5.
        app.tap("open08:30").tap("day3").tap("timerset_ok");
        assertEquals(1 | 4, DemoStore.list(socket, "LinkCenter.Timing").getJSONObject(0).getIntValue("DayStart"));

        // The delete confirmation here is a lowercase ok, unlike the sensors' OK.
        app.tap("long:open08:30").tap("ok");
        assertEquals(0, DemoStore.list(socket, "LinkCenter.Timing").size());

        // settings, then the energy record; the device power is set to 75 W
        app.tap("title_btn5").tap("Settings").tap("GetEle");
        // The energy record shows the stored energy as 2.0000degree once GetEle has loaded.
        assertTrue(app.texts().contains("2.0000degree"));
        // a power of 0 is refused, and the loading dialog does not stay up
        app.tap("work_set_rl").type("modify_power", "0").tap("ok");
        assertFalse(app.texts().contains(FunSDK.TS("socket_loading")));
        app.tap("work_set_rl").type("modify_power", "75").tap("ok");
        // 75 is read back from the gateway's PowerSocket.WorkRecord and also shown on screen as
        // 75W.
        assertEquals(75, stored(app, socket, "PowerSocket.WorkRecord", "PowerSocket.WorkRecord").getIntValue("DevicePower"));
        assertTrue(app.texts().contains("75W"));
    }

    @Test
    public void environmentSensorShowsReadingsAndAddsALinkage() {
        String sensor = "DEMOSUB113000010";
        AppDriver app = AppDriver.open(select(sensor, 7405569, "Environment sensor", EnvirSensorMainActivity.class));
        // The readings come from the account's stored sensor data and are matched as displayed
        // texts.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("23.5℃", "45%", "120", "in_water")));
        // the battery subtitle sits below the title
        assertTrue(app.view("Electricity:high").getY() >= app.view("title_layout").getBottom());

        // a new linkage: when the sensor is in water, push a message after 30 s
        app.tap("Add").tap("linkage_condition").tap("txtWithWaterRight").tap("in_water").tap("OK").tap("OK");
        // The condition row is tapped before the delay is set to 30 s, which is stored as the
        // event's Period.
        app.tap("flooding_condition:in_water");
        ((TimeEditView) app.view("timeEditDelay")).setTime(30);
        app.tap("lineViewMsgPush").type("editTxtMsg", "Water!").tap("OK");
        app.tap("OK");
        JSONObject linkage = DemoStore.list(sensor, "LinkCenter.Linkage").getJSONObject(0);
        JSONObject event = linkage.getJSONObject("LinkCenter.Event").getJSONObject("Environ.Sensor");
        assertEquals(30, event.getIntValue("Period"));
        // Trigger is read as a string here, while the door sensor test reads its Trigger as an
        // int.
        assertEquals("1", event.getJSONArray("Environ.Event").getJSONObject(0).getString("Trigger"));
        assertEquals("Water!", linkage.getJSONObject("LinkCenter.Action").getJSONObject("Alarm").getString("AlarmMsg"));

        app.tap("imgChecked");
        // The linkage row's check turns off the linkage's top-level Enable, not the Enable inside
        // its event.
        assertEquals(0, DemoStore.list(sensor, "LinkCenter.Linkage").getJSONObject(0).getIntValue("Enable"));
    }

    @Test
    public void doorSensorShowsItsStateAndEditsItsLinkages() {
        String door = "DEMOSUB110000008";
        // The door sensor screen shows its state and battery level in a single text.
        AppDriver app = AppDriver.open(select(door, 7208961, "Door sensor", GeneralSensorActivity.class));
        assertTrue(app.texts().contains("Door_Magnet_open Electricity:high"));

        // the open linkage is switched off; a close linkage is added with a message
        app.tap("Intelligent linkage").tap("Door_Magnet_open");
        // Tapping the open linkage turns it off, and that is stored as Enable 0 inside
        // LinkCenter.Event of the first linkage.
        assertEquals(0, DemoStore.list(door, "LinkCenter.Linkage").getJSONObject(0)
                .getJSONObject("LinkCenter.Event").getIntValue("Enable"));
        app.tap("relaLayout_close");
        app.activity(LinkageGeneralItemActivity.class);
        ((TimeEditView) app.view("timeEditView")).setTime(5);
        app.tap("msgLineView").type("editTxtMsg", "Door closed").tap("OK");
        app.tap("OK");
        // The new close linkage is appended after the existing one, so it sits at index 1.
        JSONObject added = DemoStore.list(door, "LinkCenter.Linkage").getJSONObject(1);
        JSONObject sensor = added.getJSONObject("LinkCenter.Event").getJSONObject("General.Sensor");
        // Trigger 0 marks the close linkage, with a 5 s Period and an alarm message.
        assertEquals(0, sensor.getIntValue("Trigger"));
        assertEquals(5, sensor.getIntValue("Period"));
        assertEquals("Door closed", added.getJSONObject("LinkCenter.Action").getJSONObject("Alarm").getString("AlarmMsg"));

        // The smoke sensor is opened in a new AppDriver, and its linkage page must show the
        // no_smoke condition.
        AppDriver smoke = AppDriver.open(select("DEMOSUB115000012", 7536641, "Smoke sensor", SmokeSensorMainActivity.class));
        assertTrue(smoke.texts().contains("smokeless_induction  Electricity:middle"));
        smoke.tap("title_btn5").tap("Intelligent linkage");
        assertTrue(smoke.texts().contains("no_smoke"));
    }
}
