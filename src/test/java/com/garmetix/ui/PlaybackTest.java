/*
 * Plays a day's records, reached from the live view's file popup and its calendar. It checks the
 * file strip, snapshot and record saving, seeking by file and by ruler slot, pausing, and that
 * leaving releases the strip's SDK user. The static helper opens that day and is also the start of
 * DownloadTest.
 */
package com.garmetix.ui;

import static com.garmetix.ui.CameraLiveViewTest.count;
import static com.garmetix.ui.CameraLiveViewTest.find;
import static com.garmetix.ui.CameraLiveViewTest.openLiveView;
import static com.garmetix.ui.CameraLiveViewTest.registered;
import static com.garmetix.ui.CameraLiveViewTest.toggle;
import static com.garmetix.ui.CameraLiveViewTest.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.DatePicker;
import android.support.v7.widget.RecyclerView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.myeye.AppDriver;
import com.mobile.myeye.MyEyeApplication;
import com.ui.media.PlayChannel;
import com.ui.media.VideoWndCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** Job 3: playback of the day's records, from the live view's file popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {

    /** Live view, popup "Records", then the calendar's day of the demo records. */
    static AppDriver openRecordsOfTheDay() {
        // The fish-eye camera of type 17 is the one whose popup offers Records.
        AppDriver app = openLiveView(CameraLiveViewTest.FISH, 17);
        toggle(app, "monitor_view");
        app.tap("Records");
        app.activity(PlayBackActivity.class);
        app.tap("right_ib");
        // The date dialog opened by right_ib is the topmost window, so its picker is found in the
        // last root. Its month argument is zero-based.
        find(app.windows().get(app.windows().size() - 1), DatePicker.class).updateDate(2024, 4, 1);
        app.tap("OK");
        return app;
    }

    @Test
    public void recordsOfADayPlaySeekPauseAndSaveSnapshotAndRecord() {
        // This baseline of registered FileThumbnailAdapter users is compared at the end to show
        // that finishing the screen unregisters the one it added.
        int strips = registered(FileThumbnailAdapter.class);
        AppDriver app = openRecordsOfTheDay();
        // The first window control under mywndviews plays the picked record.
        VideoWndCtrl wnd = windows(app.view("mywndviews"), new ArrayList<VideoWndCtrl>()).get(0);
        Gallery files = (Gallery) app.view("record_file_fg");
        assertEquals(2, files.getCount());
        // the record's thumbnail is decoded from its downloaded picture
        assertTrue(find(files.getChildAt(0), ImageView.class).getDrawable() instanceof BitmapDrawable);
        assertEquals(0, wnd.getWndState(0));

        // Snapshot and montage are each checked by a one-file increase in their own folder.
        int pictures = count(MyEyeApplication.imagePath);
        toggle(app, "playback_takephoto");
        assertEquals(pictures + 1, count(MyEyeApplication.imagePath));
        int records = count(MyEyeApplication.videoPath);
        app.tap("playback_montage");
        assertEquals(records + 1, count(MyEyeApplication.videoPath));

        // Clicking the first file seeks to its start, so the tip reads that file's start time.
        files.performItemClick(files.getChildAt(0), 0, 0);
        app.settle();
        assertEquals("08:00:00", ((TextView) app.view("tv_tip")).getText().toString());

        RecyclerView ruler = find(app.view("banner_rl"), RecyclerView.class);
        // The slot is scrolled to first because findViewHolderForAdapterPosition only returns
        // holders for laid-out positions, and it would give null otherwise.
        ruler.scrollToPosition(16);
        app.settle();
        ruler.findViewHolderForAdapterPosition(16).itemView.performClick();
        app.settle();
        assertEquals("12:30:00", ((TextView) app.view("tv_tip")).getText().toString());
        // a slot left of the ruler's middle seeks from midnight on, to the day's first record
        ruler.scrollToPosition(0);
        app.settle();
        ruler.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle();
        assertEquals("08:00:00", ((TextView) app.view("tv_tip")).getText().toString());

        toggle(app, "playback_stop");
        // Pausing is seen both in the window state and in the channel's pauseFlag.
        assertEquals(1, wnd.getWndState(0));
        assertEquals(1, ((PlayChannel) wnd.getWndData(0)).pauseFlag);

        // leaving the playback releases the file strip's SDK user
        app.activity().finish();
        app.settle();
        assertEquals(strips, registered(FileThumbnailAdapter.class));
    }
}
