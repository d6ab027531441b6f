/*
 * Drives the gateway's screens on the demo store: the sub-device list, the hub, and the hub's
 * scene, defence, timer, linkage and linked-device screens, adding, editing, switching and
 * deleting entries. Before each test, freshStart resets the store and LinkCenterSetJobsTest's
 * setup prepares the gateway. Each screen opens through LinkCenterSetJobsTest.intent. Results are
 * read back from the JSON stored under CENTER, and list entries are located by their Ordinal field
 * or serial, not by position, so deletions and additions do not break lookups.
 */
package com.smarthome.module.linkcenter;

import static com.smarthome.module.linkcenter.LinkCenterSetJobsTest.CENTER;
import static com.smarthome.module.linkcenter.LinkCenterSetJobsTest.intent;
import static com.mobile.myeye.AppDriver.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.DemoStore;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.utils.TimeFormatter;
import com.smarthome.widget.TimeEditView;
import com.smarthome.module.linkcenter.activity.ConNorDevActivity;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterDefenceActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterDeviceListActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterLinkageActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterSceneActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterSetActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterTimingActivity;
import com.smarthome.module.linkcenter.module.curtains.ui.CurtainsMainActivity;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The gateway's sub-device list, its hub and the hub's scene, defence, timer and linkage lists. */
@RunWith(RobolectricTestRunner.class)
public class LinkCenterJobsTest {

    @Before
    public void freshDemoAccount() {
        AppDriver.freshStart();
        // Uses the same gateway setup as LinkCenterSetJobsTest, so both classes start from the
        // same state.
        LinkCenterSetJobsTest.asGridOpensTheGateway();
    }

    /**
     * Callers pass only config names whose stored value is a JSON array; any other value fails the
     * cast.
     */
    static JSONArray list(AppDriver app, String name) {
        return (JSONArray) stored(CENTER, name);
    }

    /**
     * Returns the first entry whose Ordinal matches, or null when none does; the delete checks
     * assert that null.
     */
    static JSONObject byOrdinal(JSONArray list, int ordinal) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("Ordinal") == ordinal) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The sub-device's entry in the gateway's LinkCenter.DevTable, or null. */
    static JSONObject subDevice(AppDriver app, String subSn) {
        // Matches on SubSN and returns null when no row matches, which the delete step below
        // relies on.
        JSONArray table = list(app, "LinkCenter.DevTable");
        for (int i = 0; i < table.size(); i++) {
            if (subSn.equals(table.getJSONObject(i).getString("SubSN"))) {
                return table.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void deviceListOpensRenamesAndDeletesSubDevices() {
        AppDriver app = AppDriver.open(intent(LinkCenterDeviceListActivity.class));
        assertTrue(app.texts().contains("Wall switch"));
        // The curtain row must open CurtainsMainActivity with the row's serial in "subsn" and type
        // 103 in "subDevType".
        app.tap("Curtain");
        Intent opened = app.activity(CurtainsMainActivity.class).getIntent();
        assertEquals("DEMOSUB103000004", opened.getStringExtra("subsn"));
        assertEquals(103, opened.getIntExtra("subDevType", 0));
        app.back();

        // A rename from the long-press menu must show on screen and be saved as DevName in the
        // sub-device's DevTable row.
        app.tap("long:Wall switch").tap("Modify_Device_Name");
        app.type("Wall switch", "Hall switch").tap("OK");
        assertTrue(app.texts().contains("Hall switch"));
        assertEquals("Hall switch", subDevice(app, "DEMOSUB102000003").getString("DevName"));

        // A deleted sub-device must leave both the screen and DevTable.
        app.tap("long:Light belt").tap("Delete_Device").tap("OK");
        assertFalse(app.texts().contains("Light belt"));
        assertEquals(null, subDevice(app, "DEMOSUB104000005"));
        // title_btn5 on the sub-device list leads to ConNorDevActivity.
        app.tap("title_btn5");
        app.activity(ConNorDevActivity.class);
    }

    @Test
    public void hubOpensEachFeature() {
        AppDriver app = AppDriver.open(intent(LinkCenterActivity.class));
        // Each hub row's text is paired with the activity it must open; Back returns to the hub
        // before the next row.
        Object[][] entries = {{"Scene", LinkCenterSceneActivity.class}, {"Defence", LinkCenterDefenceActivity.class},
                {"Timing", LinkCenterTimingActivity.class}, {"Linkage", LinkCenterLinkageActivity.class},
                {"Setting", LinkCenterSetActivity.class}, {"About_device", DeviceAboutActivity.class}};
        for (Object[] entry : entries) {
            app.tap((String) entry[0]);
            app.activity((Class<? extends Activity>) entry[1]);
            app.back();
        }
    }
    /** Clicks a view of the overlay fragment on top of the screen (its ids repeat the screen's). */
    static AppDriver tapInOverlay(AppDriver app, String idName) {
        FragmentActivity activity = (FragmentActivity) app.activity();
        // The last fragment in the manager's list is taken as the overlay on top; because its ids
        // repeat the screen's, the id is looked up only inside that fragment's view.
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        View root = shown.get(shown.size() - 1).getView();
        // The id is resolved from its name through Resources.getIdentifier in the app's own
        // package.
        root.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        return app.settle();
    }

    @Test
    public void scenesAddRunEditAndDelete() {
        AppDriver app = AppDriver.open(intent(LinkCenterSceneActivity.class));
        app.tap("Home");
        // Tapping a scene runs it, and the latest toast must begin with the scene's name.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Home"));
        // a row that the list recycles for another scene drops the check it had
        RecyclerView sceneList = (RecyclerView) app.view("recyclerView");
        // A row made for view type 2 gets its check set by hand, then is bound to position 1;
        // binding must clear the check, so a reused row shows no stale state.
        RecyclerView.ViewHolder row = sceneList.getAdapter().createViewHolder(sceneList, 2);
        CheckedTextView check = (CheckedTextView) row.itemView.findViewById(R.id.checkedTxt);
        check.setChecked(true);
        sceneList.getAdapter().bindViewHolder(row, 1);
        assertFalse(check.isChecked());
        // The arrow opens the editor; the renamed scene is the one with Ordinal 3, and deleting it
        // must remove that Ordinal from the store.
        app.tap("imgArrows").type("editTxtSceneName", "Evening").tap("btnOk");
        app.activity(LinkCenterSceneActivity.class);
        assertEquals("Evening", byOrdinal(list(app, "LinkCenterSuper.Scenario"), 3).getString("ScenarioName"));
        app.tap("long:Evening").tap("Delete");
        assertEquals(null, byOrdinal(list(app, "LinkCenterSuper.Scenario"), 3));

        // A new scene is appended, so it is read from the last position below.
        app.tap("Add_scene").type("editTxtSceneName", "Movie").tap("imgAdd").tap("img").tap("btnOk");
        // the action editor, then the smart-button area's device and action picker
        app.tap("imgAddAction");
        // In each overlay, imgAdd opens the device and action picker, and txtTitleRight confirms
        // the overlay; the saved scene must list the socket's serial under PowerSocket.Status.
        tapInOverlay(app, "imgAdd").tap("Link socket").tap("OK");
        tapInOverlay(app, "txtTitleRight").tap("btnOk");
        JSONArray scenes = list(app, "LinkCenterSuper.Scenario");
        JSONObject movie = scenes.getJSONObject(scenes.size() - 1);
        assertEquals("Movie", movie.getString("ScenarioName"));
        assertEquals("DEMOSUB100000001", movie.getJSONArray("PowerSocket.Status").getJSONObject(0).getString("SubSN"));
    }

    @Test
    public void defenceZonesArmEditDeleteAndAdd() {
        // the zone edited below also watches the environment sensor
        JSONObject envir = JSONObject.parseObject("{\"SubSN\":\"DEMOSUB113000010\",\"ModelType\":7405569,"
                + "\"DevName\":\"Environment sensor\",\"Ordinal\":2,\"Enable\":1,\"Selected\":8,\"Trigger\":\"1\"}");
        // The zone at index 1 gets an environment sensor written straight into DemoStore before
        // the screen opens, so the edit below must keep that event.
        DemoStore.list(CENTER, "LinkCenterSuper.Defence").getJSONObject(1).getJSONObject("LinkCenter.Event")
                .put("Environ.Sensor", new JSONArray(java.util.Collections.singletonList(envir)));
        AppDriver app = AppDriver.open(intent(LinkCenterDefenceActivity.class));
        // all_defence arms the zones, and the zone with Ordinal 1 must read Enable 1.
        app.tap("all_defence");
        assertEquals(1, byOrdinal(list(app, "LinkCenterSuper.Defence"), 1).getIntValue("Enable"));
        // each zone shows whether it is armed
        assertTrue(((CheckedTextView) app.view("Night")).getCompoundDrawables()[0] != null);
        // Renaming "Door opened" (Ordinal 2) must keep the environment sensor added above.
        app.tap("Door opened").type("editDefenceName", "Away").tap("btnOk");
        app.activity(LinkCenterDefenceActivity.class);
        assertEquals("Away", byOrdinal(list(app, "LinkCenterSuper.Defence"), 2).getString("DefenceName"));
        assertEquals("DEMOSUB113000010", byOrdinal(list(app, "LinkCenterSuper.Defence"), 2).getJSONObject("LinkCenter.Event")
                .getJSONArray("Environ.Sensor").getJSONObject(0).getString("SubSN"));
        app.tap("long:Away").tap("Delete");
        assertEquals(null, byOrdinal(list(app, "LinkCenterSuper.Defence"), 2));

        // A new zone, built with a door-sensor event and a socket action, is appended and read
        // from the last position.
        app.tap("Add_defence").type("editDefenceName", "Garage").tap("sensor");
        tapInOverlay(app, "imgAdd").tap("Door sensor").tap("checkedTxtOn").tap("btnOk");
        tapInOverlay(app, "txtTitleRight").tap("action_will");
        tapInOverlay(app, "imgAdd").tap("Link socket").tap("OK");
        tapInOverlay(app, "txtTitleRight");
        // an action switched off and left without ok stays on
        app.tap("action_will");
        tapInOverlay(app, "checkTxt_title");
        tapInOverlay(app, "title_btn1");
        ((TimeEditView) app.view("timeEditDelay")).setTime(5);
        app.tap("btnOk");
        JSONArray zones = list(app, "LinkCenterSuper.Defence");
        JSONObject garage = zones.getJSONObject(zones.size() - 1);
        assertEquals("Garage", garage.getString("DefenceName"));
        assertEquals(5, garage.getIntValue("Period"));
        assertEquals("DEMOSUB110000008", garage.getJSONObject("LinkCenter.Event").getJSONArray("General.Sensor")
                .getJSONObject(0).getString("SubSN"));
        assertEquals("DEMOSUB100000001", garage.getJSONObject("LinkCenter.Action").getJSONArray("PowerSocket.Status")
                .getJSONObject(0).getString("SubSN"));
        assertEquals(1, garage.getJSONObject("LinkCenter.Action").getJSONArray("PowerSocket.Status")
                .getJSONObject(0).getIntValue("Enable"));
    }

    @Test
    public void timersSwitchEditDeleteAndAdd() {
        AppDriver app = AppDriver.open(intent(LinkCenterTimingActivity.class));
        // The check image switches the timer with Ordinal 1 off; renaming keeps its TimeStart 730,
        // and deleting it empties the list, so it is the demo's only timer.
        app.tap("imgChecked");
        assertEquals(0, byOrdinal(list(app, "LinkCenterSuper.Timing"), 1).getIntValue("Enable"));
        app.tap("txtRightArrow").type("editTxtName", "Wake up").tap("btnOk");
        app.activity(LinkCenterTimingActivity.class);
        JSONObject timer = byOrdinal(list(app, "LinkCenterSuper.Timing"), 1);
        assertEquals("Wake up", timer.getString("TimingName"));
        assertEquals(730, timer.getIntValue("TimeStart"));
        app.tap("long:Wake up").tap("Delete");
        assertEquals(0, list(app, "LinkCenterSuper.Timing").size());

        app.tap("imgAdd").type("editTxtName", "Night").tap("txtExeTime");
        // the time picker lies over the OK button
        assertTrue(app.view("timeSelectLayout").getZ() > app.view("btnOk").getZ());
        app.tap("tv_sure");
        // Weekday at index 1 of weekdayNames must come out as DayStart 2.
        app.tap("txtWeek").tap(TimeFormatter.weekdayNames[1]).tap("tv_sure");
        ((RecyclerView) app.view("recyclerView")).scrollToPosition(4);
        app.settle().tap("scene_will").tap("Home");
        tapInOverlay(app, "title_btn1").tap("btnOk");
        JSONObject night = list(app, "LinkCenterSuper.Timing").getJSONObject(0);
        assertEquals("Night", night.getString("TimingName"));
        assertEquals(2, night.getIntValue("DayStart"));
        // The picked scene, Home, must be referenced by Ordinal 3 in ScenarioOrdinal.
        assertEquals(3, night.getJSONArray("ScenarioOrdinal").getJSONObject(0).getIntValue("Ordinal"));
    }

    @Test
    public void linkagesSwitchEditDeleteAndAdd() {
        AppDriver app = AppDriver.open(intent(LinkCenterLinkageActivity.class));
        // Same switch, rename and delete steps as for timers; the demo's only linkage (Ordinal 1)
        // ends deleted, leaving an empty list.
        app.tap("imgChecked");
        assertEquals(0, byOrdinal(list(app, "LinkCenterSuper.Linkage"), 1).getIntValue("Enable"));
        app.tap("txtRightArrow").type("editTxtName", "Porch light").tap("btnOk");
        app.activity(LinkCenterLinkageActivity.class);
        assertEquals("Porch light", byOrdinal(list(app, "LinkCenterSuper.Linkage"), 1).getString("LinkageName"));
        app.tap("long:Porch light").tap("Delete");
        assertEquals(0, list(app, "LinkCenterSuper.Linkage").size());

        app.tap("imgAdd").type("editTxtName", "Alarm").tap("condition");
        // the condition editor, then the smart-button area's picker with this area's sensor action
        tapInOverlay(app, "imgAdd").tap("Door sensor").tap("checkedTxtOn").tap("btnOk");
        tapInOverlay(app, "txtTitleRight");
        ((RecyclerView) app.view("recyclerView")).scrollToPosition(5);
        app.settle().tap("action_will");
        tapInOverlay(app, "imgAdd").tap("Link socket").tap("OK");
        tapInOverlay(app, "txtTitleRight").tap("btnOk");
        JSONObject alarm = list(app, "LinkCenterSuper.Linkage").getJSONObject(0);
        assertEquals("Alarm", alarm.getString("LinkageName"));
        assertEquals("DEMOSUB110000008", alarm.getJSONObject("LinkCenter.Event").getJSONArray("General.Sensor")
                .getJSONObject(0).getString("SubSN"));
        assertEquals("DEMOSUB100000001", alarm.getJSONObject("LinkCenter.Action").getJSONArray("PowerSocket.Status")
                .getJSONObject(0).getString("SubSN"));
    }
    @Test
    public void linkedLanDevicesBindRenameAndUnbind() {
        AppDriver app = AppDriver.open(intent(LinkCenterDeviceListActivity.class)).tap("title_btn5").tap("LAN_devices");
        // Both LAN devices are bound with an empty password.
        app.tap("DEMOSOCKET000001").type("editInputPass", "").tap("btnDigOk");
        app.tap("DEMOLAMP00000001").type("editInputPass", "").tap("btnDigOk");
        // bound, they leave the LAN list and join the linked list
        app.back().back().tap("title_btn5").tap("LAN_devices");
        assertEquals(0, ((RecyclerView) app.view("recyView")).getAdapter().getItemCount());

        // the sub-device list's linked-devices row opens the linked list
        app = AppDriver.open(intent(ConNorDevActivity.class).putExtra("handleMode", 2));
        assertEquals(3, ((RecyclerView) app.view("recyView")).getAdapter().getItemCount());
        assertTrue(app.texts().contains("Wi-Fi socket") && app.texts().contains("Lamp"));
        // A rename must store the new name as DevName in LinkCenter.SubdevName, and a delete must
        // store the camera's serial as SN in LinkCenter.SubdevDel.
        app.tap("long:Camera").tap("Modify_name").type("Camera", "Porch camera").tap("OK");
        assertEquals("Porch camera", ((JSONObject) stored(CENTER, "LinkCenter.SubdevName")).getString("DevName"));
        app.tap("long:Porch camera").tap("Delete");
        assertFalse(app.texts().contains("Porch camera"));
        assertEquals("DEMOCAM000000001", ((JSONObject) stored(CENTER, "LinkCenter.SubdevDel")).getString("SN"));
        // unbound, the camera is back in the LAN list
        app = AppDriver.open(intent(LinkCenterDeviceListActivity.class)).tap("title_btn5").tap("LAN_devices");
        assertEquals(1, ((RecyclerView) app.view("recyView")).getAdapter().getItemCount());
    }
}
