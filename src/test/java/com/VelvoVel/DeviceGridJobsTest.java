/*
 * Drives the main activity's device grid through AppDriver on the demo account and checks each job
 * a user does there: what the grid lists, which screen a tap opens, the inline switches, the
 * long-press menu, the device password prompt, pull to refresh, dragging tiles and the title
 * buttons. Each test starts fresh, passes the help guide if it comes up and waits for
 * MyEyeMainActivity; a fresh start after each test keeps one test's changes out of the next.
 * Results are read back from the account and devices through stored and demoDevice, so the
 * assertions check what was written, not only what the screen shows. Grid views are found by tags
 * of the form "kind:serial".
 */
package com.VelvoVel;

import static com.mobile.myeye.AppDriver.demoDevice;
import static com.mobile.myeye.AppDriver.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.garmetix.ui.FishMonitorActivity;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.activity.DevSelectActivity;
import com.mobile.myeye.activity.HelpGuideActivity;
import com.mobile.myeye.activity.MyEyeMainActivity;
import com.mobile.myeye.activity.PersonalCenterActivity;
import com.mobile.myeye.activity.SocketSlideActivity;
import com.mobile.myeye.config2.AppState;
import com.smarthome.module.ManySocket.ui.ManySocketActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterDeviceListActivity;
import com.smarthome.module.scenelamp.SmartLightControlActivity;
import com.smarthome.widget.DragGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device grid (MyEyeMainActivity's VelvoVelFragment) against the stand-in's demo account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class DeviceGridJobsTest {

    /**
     * Serial numbers of the demo devices the tests act on; the grid's view tags end in these.
     */
    private static final String LAMP = "DEMOLAMP00000001";
    private static final String SOCKET = "DEMOSOCKET000001";
    private static final String STRIP = "DEMOSTRIP0000001";
    private static final String CAMERA = "DEMOCAM000000001";

    private AppDriver app;

    @Before
    public void start() {
        AppDriver.freshStart();
        app = AppDriver.start();
        // A fresh start can show the help guide first; tapping its device entry leads on to the
        // main activity, which the next line waits for.
        if (app.activity() instanceof HelpGuideActivity) {
            app.tap("help_guide_device");
        }
        app.activity(MyEyeMainActivity.class);
    }

    @After
    public void leaveFresh() {
        AppDriver.freshStart();
    }

    private View tagged(String tag) {
        // findViewWithTag only searches tiles that are laid out, so a tile scrolled away is not
        // found; the assertion names the missing tag instead of failing later on a null.
        View v = ((GridView) app.view("main_gv")).findViewWithTag(tag);
        assertNotNull("no grid view tagged " + tag, v);
        return v;
    }

    /** The device's icon in the grid, where a long press opens the device menu. */
    private View icon(String sn) {
        // The name view's parent is the tile layout that also holds the icon.
        return ((View) tagged("device_name:" + sn).getParent()).findViewById(com.xm.xmsmarthome.vota.R.id.item_dev_icon);
    }

    private List<String> gridNames() {
        List<String> names = new ArrayList<>();
        // Reads the order from AppState's device list rather than from the views, so the drag test
        // checks the order the app keeps, not just what is drawn.
        for (com.lib.sdk.struct.SDBDeviceInfo dev : AppState.getInstance().getDeviceList()) {
            names.add(DataDecoder.bytesToString(dev.st_1_Devname));
        }
        return names;
    }

    @Test
    public void gridShowsTheAccountsDevicesWithStateAndSwitches() {
        List<String> texts = app.texts();
        for (String name : new String[] {"Camera", "Fish-eye camera", "Wi-Fi socket", "Lamp", "Power strip", "Link centre"}) {
            assertTrue(name + " in " + texts, texts.contains(name));
        }
        // The lamp tile shows a state view, the socket an inline switch and the power strip a
        // middle button; the switch test below clicks these.
        assertEquals(View.VISIBLE, tagged("device_state:" + LAMP).getVisibility());
        assertEquals(View.VISIBLE, tagged("device_switch:" + SOCKET).getVisibility());
        assertEquals(View.VISIBLE, tagged("device_middle:" + STRIP).getVisibility());
    }

    @Test
    public void aTapOpensTheDevicesScreenByType() {
        // Each row holds the label to tap, the activity that must open and the serial AppState
        // must then name as the current device.
        Object[][] screens = {
                {"Camera", FishMonitorActivity.class, CAMERA},
                {"Fish-eye camera", FishMonitorActivity.class, "DEMOFISH00000001"},
                {"Wi-Fi socket", SocketSlideActivity.class, SOCKET},
                {"Lamp", SmartLightControlActivity.class, LAMP},
                {"Power strip", ManySocketActivity.class, STRIP},
                {"Link centre", LinkCenterDeviceListActivity.class, "DEMOCENTER000001"}};
        for (Object[] screen : screens) {
            app.tap((String) screen[0]);
            app.activity((Class<? extends android.app.Activity>) screen[1]);
            assertEquals(screen[2], AppState.getInstance().currentDevId);
            app.back();
            // Some screens open a further activity, so backing out repeats until the grid's
            // activity is on top again.
            while (!(app.activity() instanceof MyEyeMainActivity)) {
                app.back();
            }
        }
    }

    @Test
    public void inlineSwitchesToggleTheLampTheSocketAndAnOutlet() {
        // Lets the grid finish reading device states before the starting values are taken.
        app.advance(3000);
        int lamp = ((JSONObject) stored(LAMP, "PowerSocket.Bulb")).getIntValue("Enable");
        int socket = ((JSONObject) stored(SOCKET, "OPPowerSocketGet")).getIntValue("Switch");
        int outlets = ((JSONObject) stored(STRIP, "OPPowerSocketGet")).getIntValue("Switch");

        tagged("device_switch:" + LAMP).performClick();
        tagged("device_switch:" + SOCKET).performClick();
        // Settling between taps lets each write reach the device before the next click.
        app.settle();
        tagged("device_middle:" + STRIP).performClick();
        app.settle();

        // 1 - x turns 0 into 1 and 1 into 0, so each check passes only if the value flipped
        // exactly once, e.g. Enable 0 before, 1 after.
        assertEquals(1 - lamp, ((JSONObject) stored(LAMP, "PowerSocket.Bulb")).getIntValue("Enable"));
        assertEquals(1 - socket, ((JSONObject) stored(SOCKET, "OPPowerSocketGet")).getIntValue("Switch"));
        int now = ((JSONObject) stored(STRIP, "OPPowerSocketGet")).getIntValue("Switch");
        // XOR leaves the bits that changed and the mask 0xc keeps bits 2 and 3; e.g. 5 to 1 gives
        // 4 & 12 = 4 and passes, while 5 to 7 gives 2 & 12 = 0 and fails.
        assertTrue("outlet 2 changed: " + outlets + " -> " + now, ((now ^ outlets) & 0xc) != 0);
    }

    @Test
    public void theSocketScreenShowsTheStateEachSwitchLeaves() {
        app.tap("Wi-Fi socket");
        app.activity(SocketSlideActivity.class);
        // Two taps switch the socket one way and back, so both labels and both stored values are
        // checked; the label shown must be the new state.
        for (int tap = 0; tap < 2; tap++) {
            int before = ((JSONObject) stored(SOCKET, "OPPowerSocketGet")).getIntValue("Switch");
            app.tap("socket_power");
            assertEquals(1 - before, ((JSONObject) stored(SOCKET, "OPPowerSocketGet")).getIntValue("Switch"));
            assertTrue(app.texts().contains(before == 0 ? "socket_on" : "socket_off"));
        }
    }

    @Test
    public void longPressRenamesDeletesAndCopiesTheSerialNumber() {
        app.longPress(icon(LAMP)).tap("modify");
        // A blank name is refused: a toast reports the failure and the stored name stays "Lamp".
        app.type("Lamp", " ").tap("OK");
        assertEquals("Save_Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("Lamp", demoDevice(LAMP).getString("name"));

        app.longPress(icon(LAMP)).tap("modify");
        app.type("Lamp", "Desk lamp").tap("OK");
        assertEquals("Desk lamp", demoDevice(LAMP).getString("name"));
        app.longPress(icon(SOCKET)).tap("modify");
        app.type("Wi-Fi socket", "Kettle").tap("OK");
        assertEquals("Kettle", demoDevice(SOCKET).getString("name"));
        assertTrue(app.texts().containsAll(Arrays.asList("Desk lamp", "Kettle")));

        app.longPress(icon(CAMERA)).tap("copySNBtn");
        ClipboardManager clip = (ClipboardManager) app.activity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CAMERA, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Delete asks for confirmation; after OK the device is gone from the account, from
        // AppState's list and from the grid's texts.
        app.longPress(icon(CAMERA)).tap("delete").tap("OK");
        assertNull(demoDevice(CAMERA));
        assertFalse(gridNames().contains("Camera"));
        assertFalse(app.texts().contains("Camera"));
    }

    @Test
    public void aWrongPasswordAsksForTheDevicePasswordAndLogsInAgain() {
        // With a device password the app's saved one no longer matches, so the tap stays on the
        // grid with a password dialog; the entered password is then saved to the account and the
        // lamp screen opens.
        demoDevice(LAMP).put("devicePassword", "secret");
        app.tap("Lamp");
        app.activity(MyEyeMainActivity.class);
        app.type("editInputPass", "secret").tap("btnDigOk");
        assertEquals("secret", demoDevice(LAMP).getString("password"));
        app.activity(SmartLightControlActivity.class);
    }

    @Test
    public void pullToRefreshRereadsTheOnlineStates() throws InterruptedException {
        demoDevice(SOCKET).put("online", false);
        // app.advance moves only the looper clock, so a real sleep of just over 5 s is needed
        // before a refresh rereads anything.
        Thread.sleep(5100); // the grid re-reads the states at most once in 5 s of wall-clock time
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) app.view("dev_list_sr_layout");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        app.settle();
        app.tap("Wi-Fi socket");
        app.activity(MyEyeMainActivity.class);
        // The socket now reads offline, so the tap shows the toast and stays on the grid.
        assertEquals("Device_not_online", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDraggedDeviceKeepsItsPlaceAfterTheNextLogin() {
        List<String> before = gridNames();
        DragGridView grid = (DragGridView) app.view("main_gv");
        View lamp = tile("device_name:" + LAMP);
        int from = grid.getPositionForView(lamp);
        int to = grid.getPositionForView(tile("device_name:DEMOFISH00000001"));
        // Guards the layout the test relies on: the lamp and fish-eye tiles lie two positions
        // apart.
        assertEquals(2, Math.abs(to - from));
        // Down, then a long press starts the drag, then a move over the target tile.
        touch(grid, MotionEvent.ACTION_DOWN, lamp);
        app.longPress(lamp);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(to - grid.getFirstVisiblePosition()));
        app.settle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            int pos = grid.getFirstVisiblePosition() + i;
            // While the drag is held, the tile at the target position is hidden as the drop place
            // and every other tile stays visible.
            assertEquals("tile " + pos, pos == to ? View.INVISIBLE : View.VISIBLE, grid.getChildAt(i).getVisibility());
        }
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(to - grid.getFirstVisiblePosition()));
        app.settle();
        List<String> moved = new ArrayList<>(before);
        // Builds the expected order; e.g. [a, b, c, d] with from 3 and to 1 becomes [a, d, b, c].
        moved.add(to, moved.remove(from));
        assertEquals(moved, gridNames());
        assertTrue(app.texts().containsAll(before));

        // A new login reloads the device list, so equal names here show the order was saved, not
        // only held in memory.
        com.mobile.myeye.MyEyeApplication.getInstance().login(com.lib.DemoAccount.USER, com.lib.DemoAccount.PASSWORD);
        app.settle();
        assertEquals(moved, gridNames());
        assertTrue(app.texts().containsAll(before));
    }

    @Test
    public void aCancelledDragShowsTheTileAgainAndKeepsPullToRefresh() {
        DragGridView grid = (DragGridView) app.view("main_gv");
        View lamp = tile("device_name:" + LAMP);
        touch(grid, MotionEvent.ACTION_DOWN, lamp);
        app.longPress(lamp);
        // A cancel ends the drag with no drop: every tile is visible again and pull to refresh is
        // enabled again.
        touch(grid, MotionEvent.ACTION_CANCEL, lamp);
        app.settle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals("tile " + i, View.VISIBLE, grid.getChildAt(i).getVisibility());
        }
        assertTrue(((SwipeRefreshLayout) app.view("dev_list_sr_layout")).isEnabled());
    }

    /** The grid's item that holds the view with this tag. */
    private View tile(String tag) {
        View v = tagged(tag);
        // Climbs from the tagged view until its parent is the grid itself.
        while (v.getParent() != app.view("main_gv")) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A touch on the grid near the top left corner of this tile, away from its buttons. */
    private void touch(GridView grid, int action, View tile) {
        // Tile left and top are relative to the grid, so the point is in the grid's coordinates,
        // 10 px in from the corner.
        MotionEvent e = MotionEvent.obtain(0, 0, action, tile.getLeft() + 10, tile.getTop() + 10, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void titleButtonsOpenThePersonalCentreAndAddADevice() {
        app.tap("title_btn1");
        app.activity(PersonalCenterActivity.class);
        app.back();
        app.tap("title_btn5");
        app.activity(DevSelectActivity.class);
        // The added device is typed in by serial, name and type before the add button is tapped.
        app.type("dev_select_sn", "DEMONEWCAM000001").type("dev_select_name", "Garage").type("dev_select_type", "0");
        app.tap("dev_select_add");
        app.activity(MyEyeMainActivity.class);
        // The new device must be in the account and shown in the grid under the name given.
        assertNotNull(demoDevice("DEMONEWCAM000001"));
        assertTrue(app.texts().contains("Garage"));
    }
}
