/*
 * Opens the first downloaded record from the download list and checks that it plays as a local
 * video: its length shows, it plays, a seek holds, and a tap pauses it. It starts from
 * DownloadTest's helper, so the downloads must already be done when the row is tapped.
 */
package com.garmetix.ui;

import static com.garmetix.ui.CameraLiveViewTest.toggle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobile.myeye.AppDriver;
import com.ui.controls.ButtonCheck;
import com.xm.xmsmarthome.vota.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: a downloaded fish-eye record plays as a local video from the download list. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest {

    @Test
    public void downloadedRecordPlaysSeeksAndPauses() {
        AppDriver app = DownloadTest.downloadTheDaysRecords();
        // Rows are tagged with their index, so this picks the first downloaded file's row.
        View play = app.activity().getWindow().getDecorView().findViewWithTag("btnDownload_0");
        play.findViewById(R.id.tab).performClick();
        app.settle();
        LocalVideoActivity video = app.activity(LocalVideoActivity.class);
        assertTrue(app.texts().toString(), app.texts().contains("10:00"));
        assertEquals(1, ((ButtonCheck) app.view("play_iv")).getBtnValue());

        SeekBar bar = (SeekBar) app.view("bottom_seekbar");
        // A 600-step bar matches the "10:00" length shown above, since 600 seconds is ten minutes.
        assertEquals(600, bar.getMax());
        bar.setProgress(120);
        // The listener is called by hand with fromUser true, because a plain setProgress reports
        // fromUser false.
        video.onProgressChanged(bar, 120, true);
        video.onStopTrackingTouch(bar);
        // Progress is knocked back to 0 before settling, so the 120 read after it shows the
        // activity set the seek position again.
        bar.setProgress(0);
        app.settle();
        assertEquals(120, bar.getProgress());
        // 120 seconds on the bar reads as "02:00" in the left label.
        assertEquals("02:00", ((TextView) app.view("seekbar_left_tv")).getText().toString());

        toggle(app, "play_iv");
        assertEquals(0, ((ButtonCheck) app.view("play_iv")).getBtnValue());
    }
}
