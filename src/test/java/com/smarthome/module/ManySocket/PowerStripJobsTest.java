/*
 * Drives the multi-outlet power strip screen against the demo store. It covers outlet switches,
 * delay rings, weekly and one-time timers on the power and USB pages, and the photo and video
 * pages. Each test points AppState at the strip's serial and opens ManySocketActivity with no
 * extras. It then taps views and reads back, with AppDriver.stored, the JSON the screen saved
 * under each config name. freshStart before every test resets that store, so each test starts from
 * the same demo timers and delays.
 */
package com.smarthome.module.ManySocket;

import static com.mobile.myeye.AppDriver.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.slidering.SlideRingView;
import com.smarthome.module.ManySocket.ui.ManySocketActivity;
import com.smarthome.module.ManySocket.ui.ManySocketPowerFragment;
import com.smarthome.module.ManySocket.ui.ManySocketUSBFragment;
import com.xm.xmsmarthome.vota.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PowerStripJobsTest {

    /**
     * Serial of the demo strip; every stored() lookup in this class is keyed by it.
     */
    private static final String STRIP = "DEMOSTRIP0000001";

    @Before
    public void setUp() {
        AppDriver.freshStart();
    }

    /** A finger slid round the ring from the top to its right side: a quarter turn. */
    static void slideQuarter(AppDriver app, View ring) {
        // All events share the down time t and are 50 ms apart, so the ring receives one
        // continuous gesture.
        long t = SystemClock.uptimeMillis();
        float w = ring.getWidth(), h = ring.getHeight();
        // Down one pixel below the top centre, then through a point on the upper right to the
        // right edge at half height, so the path runs from the top of the ring to its right side.
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 2, 1, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * 0.85f, h * 0.15f, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w - 1, h / 2, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, w - 1, h / 2, 0));
        // Callers read stored values right after the slide, so the driver settles before
        // returning.
        app.settle();
    }

    /** The view of the strip's page of this type (the pages' ids repeat). */
    private static View page(AppDriver app, Class<?> type) {
        // The pages reuse view ids, so the page is first picked by fragment class and the caller
        // then searches only inside that fragment's view.
        for (Fragment f : app.activity(ManySocketActivity.class).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails at once if the activity holds no fragment of that class.
        throw new AssertionError("no page " + type);
    }

    /** The Back key as the device sends it (the screen handles it in onKeyDown). */
    private static void backKey(AppDriver app) {
        // Both ACTION_DOWN and ACTION_UP go through dispatchKeyEvent so the activity's onKeyDown
        // sees the key.
        app.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.settle();
    }

    private static AppDriver openStrip() {
        // as the device grid opens it (VelvoVelFragment.openMonitor): no extras, the serial in AppState
        AppState.getInstance().currentDevId = STRIP;
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ManySocketActivity.class));
    }

    @Test
    public void powerPageSwitchesAnOutletSetsADelayAndEditsTheTimers() throws InterruptedException {
        AppDriver app = openStrip();
        // The second outlet's state sits in bits 2–3 of the Switch word; after its tap, that
        // two-bit field must read 2.
        app.tap("checkImgSwitch2");
        JSONObject status = (JSONObject) stored(STRIP, "OPPowerSocketGet");
        assertEquals(2, (status.getIntValue("Switch") >> 2) & 3);

        // Tapping outlet 1's small ring brings up the big delay ring; a quarter turn on it must
        // enable the first DelaySwitch entry with PeriodOn 480.
        app.tap("sliViewDelay1");
        slideQuarter(app, app.view("sliViewPowerDelay"));
        JSONObject delay = ((JSONArray) stored(STRIP, "PowerSocket.DelaySwitch")).getJSONObject(0);
        assertEquals(1, delay.getIntValue("Enable"));
        assertEquals(480, delay.getIntValue("PeriodOn"));
        // the big ring and its count lie clear of the timing list and count the delay down
        SlideRingView big = (SlideRingView) app.view("sliViewPowerDelay");
        assertTrue(big.isShown() && app.view("tv_delay_count").isShown());
        assertTrue(app.view("tv_delay_count").getBottom() <= app.view("socket_task_header").getTop());
        // Two real seconds pass so the countdown moves: the ring's remaining count must lie
        // strictly between 0 and 480, and its text must not be empty.
        Thread.sleep(2000);
        app.settle();
        assertTrue(big.getCountTimes() > 0 && big.getCountTimes() < 480);
        assertFalse(((TextView) app.view("tv_delay_count")).getText().toString().isEmpty());
        app.tap("title_btn5");

        // X2's delay leaves X1's as it is; a cancelled delay shows no count on its small ring
        app.tap("sliViewDelay2");
        // The same quarter turn for outlet 2; the tap on the big ring that follows cancels it, so
        // entry 1 ends disabled, entry 0 keeps Enable 1, and the small ring shows a count of 0.
        slideQuarter(app, big);
        app.tap("sliViewPowerDelay").tap("title_btn5");
        JSONArray delays = (JSONArray) stored(STRIP, "PowerSocket.DelaySwitch");
        assertEquals(1, delays.getJSONObject(0).getIntValue("Enable"));
        assertEquals(0, delays.getJSONObject(1).getIntValue("Enable"));
        assertEquals(0, ((SlideRingView) app.view("sliViewDelay2")).getCountTimes());

        // add_iv is looked up inside the power page, because the USB page uses the same id.
        page(app, ManySocketPowerFragment.class).findViewById(R.id.add_iv).performClick();
        // A new timer with Saturday picked joins the demo's one timer as entry 1; Saturday must
        // come out as DayStart 0x20 and the default start as 830.
        app.settle().tap("date_open_rl").tap("saturday").tap("OK").tap("Save");
        JSONArray timers = (JSONArray) stored(STRIP, "PowerSocket.AutoSwitch");
        assertEquals(2, timers.size());
        assertEquals(0x20, timers.getJSONObject(1).getIntValue("DayStart"));
        assertEquals(830, timers.getJSONObject(1).getIntValue("TimeStart"));

        // Opening the 08:00 timer and toggling cb_on_off must save it with Enable false.
        app.tap("open 08:00").tap("cb_on_off").tap("Save");
        assertFalse(((JSONArray) stored(STRIP, "PowerSocket.AutoSwitch")).getJSONObject(0).getBooleanValue("Enable"));

        // A long press and "ok" delete that timer, so the added one moves to index 0 with its 830
        // start.
        app.tap("long:open 08:00").tap("ok");
        timers = (JSONArray) stored(STRIP, "PowerSocket.AutoSwitch");
        assertEquals(1, timers.size());
        assertEquals(830, timers.getJSONObject(0).getIntValue("TimeStart"));
    }

    @Test
    public void anEditedTimerOpensInItsOwnRepeatMode() {
        AppDriver app = openStrip();
        page(app, ManySocketPowerFragment.class).findViewById(R.id.add_iv).performClick();
        // repeat_one chosen before Saturday must add 0x80 to Saturday's 0x20, giving DayStart
        // 0xA0.
        app.settle().tap("repeat_one").tap("date_open_rl").tap("saturday").tap("OK").tap("Save");
        assertEquals(0xA0, ((JSONArray) stored(STRIP, "PowerSocket.AutoSwitch")).getJSONObject(1).getIntValue("DayStart"));

        // the weekly timer opens as weekly, so Once makes it a one-time Monday timer
        app.tap("open 08:00").tap("repeat_one").tap("date_open_rl").tap("monday").tap("OK").tap("Save");
        // Once plus Monday: 0x80 + 0x01 = 0x81 for the demo's weekly timer at index 0.
        assertEquals(0x81, ((JSONArray) stored(STRIP, "PowerSocket.AutoSwitch")).getJSONObject(0).getIntValue("DayStart"));
    }

    @Test
    public void usbPageSetsItsModeDelayAndTimers() {
        // The USB tab's "on" radio button must store UsbPower 1.
        AppDriver app = openStrip().tap("USB");
        app.tap("socket_control_switch_on_rb");
        assertEquals(1, ((JSONObject) stored(STRIP, "OPPowerSocketGet")).getIntValue("UsbPower"));

        View usb = page(app, ManySocketUSBFragment.class);
        // On the USB page, the ring is the logo image; a quarter turn stores a single
        // DelayUsbPower object, not an array as for outlets, with Enable 1 and PeriodOff 480.
        slideQuarter(app, usb.findViewById(R.id.socket_control_logo_iv));
        JSONObject delay = (JSONObject) stored(STRIP, "PowerSocket.DelayUsbPower");
        assertEquals(1, delay.getIntValue("Enable"));
        assertEquals(480, delay.getIntValue("PeriodOff"));

        usb.findViewById(R.id.add_iv).performClick();
        // A closing-time timer on Sunday must store DayStop 0x40; it is the only AutoUsb entry, so
        // the list starts empty.
        app.settle().tap("date_close_rl").tap("sunday").tap("OK").tap("Save");
        JSONArray timers = (JSONArray) stored(STRIP, "PowerSocket.AutoUsb");
        assertEquals(1, timers.size());
        assertEquals(0x40, timers.getJSONObject(0).getIntValue("DayStop"));
    }

    @Test
    public void photoAndVideoPagesKeepTheirFiles() {
        // Capture must add exactly one photo to the grid, and its file path must name a real file.
        AppDriver app = openStrip().tap("USB").tap("Taking_Photos").tap("Capture");
        GridView photos = (GridView) app.view("capture_gv");
        assertEquals(1, photos.getAdapter().getCount());
        assertTrue(new File(((com.mobile.myeye.entity.MediaFileInfo) photos.getAdapter().getItem(0)).getFilePath()).isFile());

        // Record then Stop must add exactly one clip to the video grid.
        app.tap("Taking_Video").tap("Record").tap("Stop");
        assertEquals(1, ((GridView) app.view("record_gv")).getAdapter().getCount());
        // Full screen removes the title bar; the first Back key must bring it back rather than
        // leave the screen.
        app.tap("Full screen");
        assertNull(app.find("title_layout"));
        backKey(app);
        assertNotNull(app.find("title_layout"));

        // The second Back key leaves, and the file at MyEyeApplication.tempFilePath must no longer
        // exist.
        backKey(app);
        assertFalse(new File(MyEyeApplication.tempFilePath).exists());
    }
}
