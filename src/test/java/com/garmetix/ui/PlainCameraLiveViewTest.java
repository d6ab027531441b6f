/*
 * Opens the live view for a plain camera of type 0 and checks that it plays in a GL surface
 * without the fish-eye switch. It then presses talk, changes stream quality and takes a snapshot.
 * It shares CameraLiveViewTest's helpers, and each step reads state that the one before it left on
 * the same channel.
 */
package com.garmetix.ui;

import static com.garmetix.ui.CameraLiveViewTest.count;
import static com.garmetix.ui.CameraLiveViewTest.find;
import static com.garmetix.ui.CameraLiveViewTest.openLiveView;
import static com.garmetix.ui.CameraLiveViewTest.toggle;
import static com.garmetix.ui.CameraLiveViewTest.touch;
import static com.garmetix.ui.CameraLiveViewTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;

import com.garmetix.widget.SwitchFishEyeView;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.MyEyeApplication;
import com.ui.controls.ButtonCheck;
import com.ui.media.PlayChannel;
import com.ui.media.VideoWndCtrl;
import com.video.opengl.GLSurfaceView20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the grid opens the same live view for a plain camera (type 0). */
@RunWith(RobolectricTestRunner.class)
public class PlainCameraLiveViewTest {

    @Test
    public void plainCameraPlaysTalksSwitchesQualityAndSnaps() {
        // Type 0 picks the plain-camera path; the fish-eye tests open a different type.
        AppDriver app = openLiveView("DEMOCAM000000001", 0);
        VideoWndCtrl wnd = window(app);
        PlayChannel channel = (PlayChannel) wnd.getWndData(0);
        assertEquals(0, wnd.getWndState(0));
        assertTrue(wnd.getWndSurface(0) instanceof GLSurfaceView20);
        // The fish-eye mode switch is in the layout but must not be shown for this camera type.
        assertFalse(find(app.view("layout_wnd"), SwitchFishEyeView.class).isShown());

        // The record-audio permission is granted before the talk press and release, and the checks
        // below read their effect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        touch(app.view("monitor_talk"), MotionEvent.ACTION_DOWN);
        touch(app.view("monitor_talk"), MotionEvent.ACTION_UP);
        app.settle();
        assertTrue(channel.audioEnabled);
        assertEquals(1, ((ButtonCheck) app.view("monitor_voice")).getBtnValue());

        // The channel starts on stream 1, and one toggle of monitor_type moves it to 0.
        assertEquals(1, channel.streamType);
        toggle(app, "monitor_type");
        assertEquals(0, channel.streamType);
        app.settle();
        // After the stream change has settled, the window is back in state 0, as it was at the
        // start.
        assertEquals(0, wnd.getWndState(0));

        // Files are counted before and after, so one snapshot must add exactly one file whatever
        // is already in the folder.
        int pictures = count(MyEyeApplication.capturePath);
        toggle(app, "monitor_snapshot");
        assertEquals(pictures + 1, count(MyEyeApplication.capturePath));
    }
}
