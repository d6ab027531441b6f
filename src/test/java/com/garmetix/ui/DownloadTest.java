/*
 * Walks from the playback screen into the download list and checks that the two picked records of
 * the day each end with a non-empty file and full progress. The static helper builds on
 * PlaybackTest's day of records and leaves DownloadTaskActivity on top with AppState's download
 * list filled. LocalVideoTest reuses that helper, so whatever state it leaves is that test's
 * starting point too.
 */
package com.garmetix.ui;

import static com.garmetix.ui.CameraLiveViewTest.toggle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mobile.myeye.AppDriver;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.entity.DownloadInfo;
import com.mobile.myeye.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the day's record files picked in playback are downloaded one at a time. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** Playback, long press a file, select all, Download: the download list opens. */
    static AppDriver downloadTheDaysRecords() {
        // The list is cleared before the app fills it, so entries from an earlier test can't add
        // to the two counted below.
        AppState.getInstance().downloadList = null;
        AppDriver app = PlaybackTest.openRecordsOfTheDay();
        app.longPress("iv_file_list_image");
        toggle(app, "edit_select");
        toggle(app, "edit_download");
        app.activity(DownloadTaskActivity.class);
        // This runs three seconds of app time in 100 ms steps, so the downloads can run one after
        // another before the list is read.
        app.advance(3000);
        return app;
    }

    @Test
    public void selectedRecordsAreDownloadedWithProgressIntoTheList() {
        AppDriver app = downloadTheDaysRecords();
        assertEquals(2, AppState.getInstance().downloadList.size());
        for (DownloadInfo info : AppState.getInstance().downloadList) {
            assertEquals(3, info.getDownloadState());
            assertEquals(100, info.getProgress());
            assertTrue(info.getFileName(), info.getFileName().endsWith(".fvideo"));
            // Checks that each entry's file exists on disk with content, not just that its
            // progress reached 100.
            assertTrue(FileUtils.getFileSize(info.getFileName()) > 0);
        }
        assertTrue(app.texts().contains("08:00:00  2.00K"));
    }
}
