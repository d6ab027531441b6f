/*
 * Walks the demo lamp's timer list through add, toggle, edit and delete, reading the stored
 * PowerSocket.Timing array after each step. The store starts with one timer: after the add the
 * array holds two, and the new one is at index 1. Deleting row 0 removes that first timer, so the
 * added one moves to index 0.
 */
package com.smarthome.module.scenelamp;

import static com.mobile.myeye.AppDriver.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.config2.AppState;
import com.smarthome.module.ManySocket.PowerStripJobsTest;
import com.smarthome.module.scenelamp.setting.TimingTaskListActivity;
import com.xm.xmsmarthome.vota.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LampTimerJobsTest {

    private static final String LAMP = "DEMOLAMP00000001";

    /**
     * Opens the time dialog of the given row, sets both pickers and confirms. The app stores
     * hour*100+minute, so 6:15 gives 615 and 22:00 gives 2200.
     */
    private static void pickTime(AppDriver app, String row, int hour, int minute) {
        app.tap(row);
        ((NumberPicker) app.view("numpicker_hour")).setValue(hour);
        ((NumberPicker) app.view("numpicker_min")).setValue(minute);
        app.tap("tv_sure");
    }

    private static View rowView(AppDriver app, int row, int id) {
        // getChildAt counts laid-out children, so row is the position on screen from the top.
        return ((ListView) app.view("lv_timingtask_list")).getChildAt(row).findViewById(id);
    }

    @Test
    public void timersAreAddedToggledEditedAndDeleted() {
        AppDriver.freshStart();
        AppState.getInstance().currentDevId = LAMP;
        shadowOf(Looper.getMainLooper()).idle();
        // title_btn5 opens the lamp's settings, where timeTask leads to TimingTaskListActivity.
        AppDriver app = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SmartLightControlActivity.class))
                .tap("title_btn5").tap("timeTask");
        app.activity(TimingTaskListActivity.class);

        app.tap("btn_add_task");
        pickTime(app, "time_open_rl", 6, 15);
        pickTime(app, "time_close_rl", 22, 0);
        // Monday alone is stored as DayStart 1.
        app.tap("date_open_rl").tap("monday").tap("OK");
        // Ticking the colour option nests a PowerSocket.Bulb record, with Enable 1, inside the
        // timer.
        app.tap("adjust_rl").tap("checktv_colour").tap("tv_ok");
        app.tap("btn_sure_task");
        JSONArray tasks = (JSONArray) stored(LAMP, "PowerSocket.Timing");
        assertEquals(2, tasks.size());
        JSONObject added = tasks.getJSONObject(1);
        assertEquals(615, added.getIntValue("TimeStart"));
        assertEquals(2200, added.getIntValue("TimeStop"));
        assertEquals(1, added.getIntValue("DayStart"));
        assertEquals(1, added.getJSONObject("PowerSocket.Bulb").getIntValue("Enable"));

        // Row 0 is the timer that was already stored. Its switch sets that timer's Enable to
        // false.
        rowView(app, 0, R.id.iv_operate_button).performClick();
        app.settle();
        assertFalse(((JSONArray) stored(LAMP, "PowerSocket.Timing")).getJSONObject(0).getBooleanValue("Enable"));

        // Tapping the row by its start time "06:15" opens the added timer for editing. Only the
        // close time changes, to 23:30, stored as 2330.
        app.tap("06:15");
        pickTime(app, "time_close_rl", 23, 30);
        app.tap("btn_sure_task");
        assertEquals(2330, ((JSONArray) stored(LAMP, "PowerSocket.Timing")).getJSONObject(1).getIntValue("TimeStop"));

        app.tap("title_btn5");
        rowView(app, 0, R.id.iv_operate_delete).performClick();
        // settle lets the confirm dialog appear before OK is tapped.
        app.settle().tap("OK");
        tasks = (JSONArray) stored(LAMP, "PowerSocket.Timing");
        assertEquals(1, tasks.size());
        // The remaining timer is the one added above, now at index 0.
        assertEquals(615, tasks.getJSONObject(0).getIntValue("TimeStart"));
    }
}
