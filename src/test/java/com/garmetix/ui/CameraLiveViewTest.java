/*
 * Tests the fish-eye camera's live view in FishMonitorActivity: playback and its controls, the
 * white-light and LED panels that write device configs, and the landscape split into four windows.
 * openLiveView sets AppState as the device grid does and opens the activity; helpers walk the view
 * tree for video windows, send raw touches, count files in the capture and record directories, and
 * read or write device configs through FunSDK. Config reads register a short-lived SDK user, idle
 * the main looper so the reply arrives, then unregister it. After each test restoreDevice writes
 * back the two configs that the LED test changes.
 */
package com.garmetix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.garmetix.widget.SwitchFishEyeView;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.task.RealPlayTask;
import com.mobile.myeye.utils.PrefsHelper;
import com.sytavel.vrsoft.VRSoftGLView;
import com.ui.media.PlayChannel;
import com.ui.media.VideoWndCtrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 1: the fish-eye camera's live view, as the device grid opens it. */
@RunWith(RobolectricTestRunner.class)
public class CameraLiveViewTest {
    static final String FISH = "DEMOFISH00000001";

    /** As VelvoVelFragment.openMonitor: AppState names the device, no extras. */
    static AppDriver openLiveView(String sn, int type) {
        // Runs pending main-looper work before AppState is changed.
        shadowOf(Looper.getMainLooper()).idle();
        AppState state = AppState.getInstance();
        state.connectType = 0;
        state.devNumber = type;
        state.currentDevId = sn;
        // The device is looked up by its serial and made the selected one, as the grid would.
        state.setSelectedDevice(state.findDeviceByMac(sn));
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), FishMonitorActivity.class));
    }

    /**
     * Depth first; a VideoWndCtrl is collected without searching inside it, and the list is
     * returned so calls can be chained.
     */
    static List<VideoWndCtrl> windows(View v, List<VideoWndCtrl> out) {
        if (v instanceof VideoWndCtrl) {
            out.add((VideoWndCtrl) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                windows(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first match in depth-first order, v itself included, or null if there is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static VideoWndCtrl window(AppDriver app) {
        return windows(app.view("mywndviews"), new ArrayList<VideoWndCtrl>()).get(0);
    }

    /** A ButtonCheck toggles through its inner tab view. */
    static void toggle(AppDriver app, String id) {
        app.view(id).findViewById(com.xm.xmsmarthome.vota.R.id.tab).performClick();
        app.settle();
    }

    static void touch(View v, int action) {
        // Down and up share one time, and the point (1, 1) lies at the view's top left corner.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** A finger's single tap on a video window, confirmed once the double-tap time has passed. */
    static void tap(AppDriver app, View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
        // Advancing the looper clock lets the delayed single-tap handling run.
        app.advance(400);
    }

    static int count(String dir) {
        String[] names = new File(dir).list();
        // A missing directory lists as null and counts as 0, so the first file saved counts as one
        // more.
        return names == null ? 0 : names.length;
    }

    /** The config the device holds now, read through the SDK. */
    static JSONObject config(String sn, final String name) {
        // A one-element array lets the anonymous callback hand its result out.
        final JSONObject[] reply = new JSONObject[1];
        int user = FunSDK.RegUser(new IFunSDKResult() {
            @Override
            public int OnFunSDKResult(Message msg, MsgContent content) {
                // The reply's data is parsed as JSON and the object under the config's name is
                // kept, e.g. "Camera.WhiteLight".
                reply[0] = JSON.parseObject(DataDecoder.bytesToString(content.pData)).getJSONObject(name);
                return 0;
            }
        });
        FunSDK.DevGetConfigByJson(user, sn, name, 1024, -1, 5000, 0);
        // The reply is delivered on the main looper, so it is idled before reading reply[0]; the
        // user is then unregistered so it no longer takes replies.
        shadowOf(Looper.getMainLooper()).idle();
        FunSDK.UnRegUser(user);
        return reply[0];
    }

    static void setConfig(String sn, String name, String value) {
        // Builds {"Name":name,name:value}; e.g. FishEyePlatform with {"LedAbility":0} gives
        // {"Name":"FishEyePlatform","FishEyePlatform":{"LedAbility":0}}. The value goes in as it
        // stands, so it must be JSON already.
        FunSDK.DevSetConfigByJson(0, sn, name, "{\"Name\":\"" + name + "\",\"" + name + "\":" + value + "}", -1, 5000, 0);
    }

    /** A radio button or row pressed by a finger (the code ignores changes it makes itself). */
    static void press(AppDriver app, String id) {
        View v = app.view(id);
        v.setPressed(true);
        v.performClick();
        // Clearing the pressed state afterwards keeps later changes from reading as a finger's.
        v.setPressed(false);
        app.settle();
    }

    @After
    public void restoreDevice() {
        // Writes back white-light support and LedAbility 0, the values the LED test changes.
        setConfig(FISH, "SystemFunction", "{\"OtherFunction\":{\"SupportCameraWhiteLight\":true}}");
        setConfig(FISH, "FishEyePlatform", "{\"LedAbility\":0}");
    }

    @Test
    public void fishEyeLiveViewPlaysListensAndSavesSnapshotsRecordsShapesAndRatio() {
        AppDriver app = openLiveView(FISH, 17);
        VideoWndCtrl wnd = window(app);
        PlayChannel channel = (PlayChannel) wnd.getWndData(0);
        assertEquals(0, wnd.getWndState(0));
        // The fish-eye device is drawn through a VRSoftGLView surface.
        assertTrue(wnd.getWndSurface(0) instanceof VRSoftGLView);

        toggle(app, "monitor_voice");
        assertTrue(channel.audioEnabled);

        int handle = channel.playerHandle;
        toggle(app, "monitor_type");
        assertEquals(1, channel.streamType);
        // Changing the stream type reopens the stream, so the channel gets a new player handle.
        assertNotEquals(handle, channel.playerHandle);
        app.settle();

        int pictures = count(MyEyeApplication.capturePath);
        toggle(app, "monitor_snapshot");
        // Each snapshot and each recording must add exactly one file to its directory.
        assertEquals(pictures + 1, count(MyEyeApplication.capturePath));
        int records = count(MyEyeApplication.recordPath);
        app.tap("monitor_montage");
        assertEquals(records + 1, count(MyEyeApplication.recordPath));

        SwitchFishEyeView shapes = find(app.view("layout_wnd"), SwitchFishEyeView.class);
        assertTrue(shapes.isShown());
        ((ViewGroup) shapes.getChildAt(0)).getChildAt(0).performClick();
        app.tap("checkedImgShapeRect");
        // Choosing the rectangle shape sets the GL view's shape to 5.
        assertEquals(5, ((VRSoftGLView) wnd.getWndSurface(0)).getShape());

        ((android.widget.Spinner) app.view("monitor_split")).setSelection(1);
        app.settle();
        // Split choice 1 is saved as a ratio of 4/3 under "video_scale" plus the serial; 0.001
        // allows for float rounding.
        assertEquals(4f / 3, PrefsHelper.getInstance(app.activity()).getFloat("video_scale" + FISH, 0), 0.001);
    }

    @Test
    public void whiteLightModeAndColourAreWrittenToTheDevice() {
        // Counts RealPlayTask users before opening, so the last check sees whether the ones this
        // test created were released.
        int tasks = registered(RealPlayTask.class);
        // Sets the saved LedAbility to 0 to match the device's restored FishEyePlatform config.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putInt(FISH + "_LedAbility", 0);
        AppDriver app = openLiveView(FISH, 17);
        app.tap("second_right_Iv");
        assertTrue(app.view("white_light").isShown());
        press(app, "switch_open_white_light");
        assertEquals("KeepOpen", config(FISH, "Camera.WhiteLight").getString("WorkMode"));

        // A touch down precedes the selection, as in press, so the change reads as the user's.
        touch(app.view("setting_expert_color_white_light"), MotionEvent.ACTION_DOWN);
        ((android.widget.Spinner) app.view("setting_expert_color_white_light")).setSelection(2);
        app.settle();
        // Colour choice 2 is written to the device as "0x2".
        assertEquals("0x2", config(FISH, "Camera.Param").getString("DayNightColor"));

        // the timed mode's open and close times are set in the time dialog
        press(app, "switch_timing_white_light");
        for (String row : new String[]{"setting_open_time_rl_white_light", "setting_close_time_rl_white_light"}) {
            // Each row opens the time dialog; open is set to 7:30 and close to 22:30, which the
            // config must then hold.
            app.tap(row);
            ((NumberPicker) app.view("numpicker_hour")).setValue(row.contains("open") ? 7 : 22);
            ((NumberPicker) app.view("numpicker_min")).setValue(30);
            app.tap("tv_sure");
        }
        JSONObject period = config(FISH, "Camera.WhiteLight").getJSONObject("WorkPeriod");
        assertEquals("7:30-22:30", period.getIntValue("SHour") + ":" + period.getIntValue("SMinute") + "-"
                + period.getIntValue("EHour") + ":" + period.getIntValue("EMinute"));

        // leaving the live view releases the intercom tasks' SDK users
        app.activity().finish();
        app.settle();
        assertEquals(tasks, registered(RealPlayTask.class));
    }

    /** How many users of this type the SDK holds registered now. */
    static int registered(Class<?> type) {
        try {
            // Reads FunSDK's private static USERS map by reflection and counts the values of the
            // given type; a reflection failure becomes an IllegalStateException so the test fails
            // at once.
            Field users = FunSDK.class.getDeclaredField("USERS");
            users.setAccessible(true);
            int count = 0;
            for (Object user : ((Map<?, ?>) users.get(null)).values()) {
                count += type.isInstance(user) ? 1 : 0;
            }
            return count;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void ledPanelOfAnLedFishEyeWritesItsWorkMode() {
        // With white-light support off and LedAbility 1, the device offers the LED panel instead.
        setConfig(FISH, "SystemFunction", "{\"OtherFunction\":{\"SupportCameraWhiteLight\":false}}");
        setConfig(FISH, "FishEyePlatform", "{\"LedAbility\":1}");
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putInt(FISH + "_WhiteLight", 0);
        // Resetting the saved values to 0 lets the next check see that opening the view stored the
        // device's LedAbility of 1.
        prefs.putInt(FISH + "_LedAbility", 0);
        AppDriver app = openLiveView(FISH, 17);
        assertEquals(1, prefs.getInt(FISH + "_LedAbility", 0));
        app.tap("second_right_Iv");
        assertTrue(app.view("control_light").isShown());
        assertTrue(app.view("timing_switch_rl").isShown());
        toggle(app, "timing_switch");
        // Each toggle of the timing switch writes LightOnSec.Enable, first 1, then 0.
        assertEquals(1, config(FISH, "Camera.FishEye").getJSONObject("LightOnSec").getIntValue("Enable"));
        toggle(app, "timing_switch");
        assertEquals(0, config(FISH, "Camera.FishEye").getJSONObject("LightOnSec").getIntValue("Enable"));
        press(app, "switch_open");
        assertEquals(1, config(FISH, "Camera.FishEye").getIntValue("WorkMode"));
        // The always-on and off modes remove the timing row; only the timed mode shows it again.
        assertNull(app.find("timing_switch_rl"));
        press(app, "switch_close");
        assertNull(app.find("timing_switch_rl"));
        press(app, "switch_timing");
        assertTrue(app.view("timing_switch_rl").isShown());
    }

    @Test
    public void landscapeSplitPlaysTheDeviceInFourWindows() {
        AppDriver app = openLiveView(FISH, 17);
        Configuration land = new Configuration(app.activity().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // No real rotation happens, so the changed configuration is handed to the activity
        // directly.
        app.activity().onConfigurationChanged(land);
        toggle(app, "monitor_split_scr");
        // the portrait control rows lie below the full-screen picture, off the screen
        assertFalse(app.view("monitor_controls").getGlobalVisibleRect(new Rect()));
        List<VideoWndCtrl> wnds = windows(app.view("mywndviews"), new ArrayList<VideoWndCtrl>());
        // The split shows four windows, each playing the same fish-eye device.
        assertEquals(4, wnds.size());
        for (VideoWndCtrl w : wnds) {
            assertEquals(0, w.getWndState(0));
            assertEquals(FISH, ((PlayChannel) w.getWndData(0)).devId);
        }
        // a window records on while another is selected, and when it is selected again
        PlayChannel second = (PlayChannel) wnds.get(1).getWndData(0);
        // Tapping selects the second window, so the record button acts on its channel.
        tap(app, wnds.get(1));
        app.tap("monitor_montage_scr");
        assertTrue(second.recording);
        tap(app, wnds.get(2));
        // Selecting another window and back must leave that window recording.
        tap(app, wnds.get(1));
        assertTrue(second.recording);
        land.orientation = Configuration.ORIENTATION_PORTRAIT;
        app.activity().onConfigurationChanged(land);
        app.settle();
        // Back in portrait the control rows are on the screen again.
        assertTrue(app.view("monitor_controls").getGlobalVisibleRect(new Rect()));
    }
}
