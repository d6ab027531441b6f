/*
 * Seeds a human-detect alarm with the current time into the demo store for one camera and opens
 * the message list from the personal centre. It checks the device names, the unread dot and
 * marking all read, which saves one MessageSave, and that tapping the camera shows its alarms. It
 * also checks that a saved message for a device the account no longer has is deleted when the list
 * opens. The alarm is kept in a field so @After can take it out of the shared store.
 */
package com.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.DemoAccount;
import com.lib.DemoStore;
import com.message.entity.MessageSave;
import com.message.ui.MessageActivity;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.activity.PersonalCenterActivity;
import com.mobile.myeye.activity.PushResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private static final String CAMERA = "DEMOCAM000000001";
    /**
     * This is set by the first test and removed after each test, so a later test doesn't find
     * today's alarm in the store.
     */
    private JSONObject todaysAlarm;

    @After
    public void dropAlarm() {
        // The alarm is removed from the same list it was added to, matched by object identity of
        // the parsed JSON.
        DemoStore.list(CAMERA, "AlarmInfo").remove(todaysAlarm);
    }

    private static AppDriver openPersonalCenter() {
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class));
    }

    @Test
    public void messagesShowTodaysAlarmMarkAllReadAndOpenTheDevicesAlarms() {
        // The same pattern is used as in the saved lastDate and the PushResultActivity line, so
        // string equality with now holds in all three checks.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        todaysAlarm = JSONObject.parseObject("{\"AlarmInfo\":{\"Channel\":0,\"Event\":\"HumanDetect\",\"StartTime\":\""
                + now + "\",\"Status\":\"Start\"},\"ID\":\"2001\"}");
        // Adding the alarm to the device's AlarmInfo list is what makes the camera's row show
        // HumanDetect and the red dot.
        DemoStore.list(CAMERA, "AlarmInfo").add(todaysAlarm);

        AppDriver app = openPersonalCenter().tap("Message");
        app.activity(MessageActivity.class);
        List<String> texts = app.texts();
        for (String name : new String[]{"Camera", "Fish-eye camera", "Wi-Fi socket", "Lamp", "Power strip", "Link centre"}) {
            assertTrue(name + " in " + texts, texts.contains(name));
        }
        assertTrue(texts.contains("HumanDetect"));
        View list = app.view("lv_message");
        // Each row's unread dot is tagged with its device serial, so this finds the camera's dot.
        assertTrue(list.findViewWithTag("red_point_" + CAMERA).isShown());

        app.tap("All_have_Read");
        assertFalse(list.findViewWithTag("red_point_" + CAMERA).isShown());
        List<MessageSave> saved = MessageSave.getAll(DemoAccount.USER);
        // Only the camera with an alarm gets a saved record, so there is exactly one entry, marked
        // clicked with the alarm's content and time.
        assertEquals(1, saved.size());
        assertEquals(CAMERA, saved.get(0).getDevID());
        assertEquals("HumanDetect", saved.get(0).getContent());
        assertEquals(now, saved.get(0).getLastDate());
        assertTrue(saved.get(0).isClicked());

        app.tap("Camera");
        app.activity(PushResultActivity.class);
        // The alarm list shows each entry as its time, two spaces, then the event.
        assertTrue(app.texts().toString(), app.texts().contains(now + "  HumanDetect"));
    }

    @Test
    public void aSavedMessageOfADeviceNoLongerInTheAccountIsDeleted() {
        // A message is saved under the user for a serial the demo account doesn't have.
        MessageSave gone = new MessageSave();
        gone.setUserName(DemoAccount.USER);
        gone.setDevID("GONE000000000001");
        gone.setDevName("Old camera");
        gone.save();

        AppDriver app = openPersonalCenter().tap("Message");
        assertFalse(app.texts().contains("Old camera"));
        // Opening the list deletes that record, so the user has no saved messages left.
        assertTrue(MessageSave.getAll(DemoAccount.USER).isEmpty());
    }
}
