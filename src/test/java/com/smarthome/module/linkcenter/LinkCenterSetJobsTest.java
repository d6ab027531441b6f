/*
 * Robolectric tests drive the gateway's settings screen and a sub-device's about screen through
 * AppDriver. They check results either with AppDriver.stored or by asking the gateway directly
 * through FunSDK.DevCmdGeneral. Before each test the demo account is reset and AppState is set as
 * the device grid leaves it, so the screens find CENTER as both the current and the selected
 * device. subInfo registers a listener, sends the query, lets app.settle() deliver the reply and
 * then unregisters. openAbout puts the sub-device's serial both in SwitchTimingManager's title and
 * in the intent's extras.
 */
package com.smarthome.module.linkcenter;

import static com.mobile.myeye.AppDriver.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.myeye.AppDriver;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.setting.ModifyPwdActivity;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterSetActivity;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The gateway's settings (push, language, password) and a sub-device's about screen. */
@RunWith(RobolectricTestRunner.class)
public class LinkCenterSetJobsTest {
    /**
     * CENTER is the gateway every screen here talks to; BUTTON and CURTAIN are sub-device serials
     * that only the about tests use.
     */
    static final String CENTER = "DEMOCENTER000001";
    static final String BUTTON = "DEMOSUB105000006";
    static final String CURTAIN = "DEMOSUB103000004";

    @Before
    public void freshDemoAccount() {
        // The reset comes first, so the AppState written next applies to the fresh account's
        // device list and is not wiped by it.
        AppDriver.freshStart();
        asGridOpensTheGateway();
    }

    /** AppState as the device grid sets it when it opens the gateway (VelvoVelFragment.openMonitor). */
    static void asGridOpensTheGateway() {
        // aboutIgnoresAFactoryResetUntilTheDeviceInfoHasArrived overwrites this value with 8 after
        // the @Before step has run.
        AppState.getInstance().devNumber = 19;
        AppState.getInstance().currentDevId = CENTER;
        // Every listed device is checked, so if more than one decodes to CENTER the last one is
        // selected; if none matches, the selected device is left as it was.
        for (SDBDeviceInfo info : AppState.getInstance().getDeviceList()) {
            if (CENTER.equals(DataDecoder.bytesToString(info.st_0_Devmac))) {
                AppState.getInstance().setSelectedDevice(info);
            }
        }
    }

    /** What the stand-in keeps under the config name, read by an SDK get. */

    /** A sub-device's LinkCenter.DevInfo, asked of the gateway as the about screen asks. */
    static Object subInfo(AppDriver app, String subSn) {
        // This is a one-element array because a lambda can only capture effectively final locals,
        // yet it still has to hand the reply out.
        final String[] reply = new String[1];
        int id = FunSDK.RegUser((msg, content) -> {
            reply[0] = DataDecoder.bytesToString(content.pData);
            return 0;
        });
        // The request names the config and lists exactly one sub-serial, so the reply's array is
        // expected to describe that one sub-device.
        String ask = "{\"Name\":\"LinkCenter.DevInfo\",\"LinkCenter.SubSN\":[\"" + subSn + "\"]}";
        FunSDK.DevCmdGeneral(id, CENTER, 1042, "LinkCenter.DevInfo", 4096, 5000, ask.getBytes(), -1, 0);
        // The listener only runs while settle() processes pending work; unregistering after that
        // keeps later messages from overwriting reply.
        app.settle();
        FunSDK.UnRegUser(id);
        // This returns the value under the config name, which
        // aboutShowsTheSubDeviceAndUpgradesItOnline casts to a JSONArray.
        return JSON.parseObject(reply[0]).get("LinkCenter.DevInfo");
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void settingsChangeThePushLanguageAndTheDevicePassword() {
        // Push settings start with English checked; tapping Chinese must write Language
        // SimpChinese into the gateway's General.Location.
        AppDriver app = AppDriver.open(intent(LinkCenterSetActivity.class));
        app.tap("msgPushSetItem");
        assertTrue(((CheckedTextView) app.view("checkedTxtEn")).isChecked());
        app.tap("checkedTxtCh");
        assertEquals("SimpChinese", ((JSONObject) stored(CENTER, "General.Location")).getString("Language"));

        // a wrong old password is refused; the right one changes it, and the next change needs the new one
        app.back().tap("passModifyItem");
        changePassword(app, "wrong", "s3cret");
        assertTrue(app.texts().contains("Wrong device password"));
        // OK dismisses the refusal dialog, and the password screen is opened again from the
        // settings item.
        app.tap("OK").tap("passModifyItem");
        changePassword(app, "", "s3cret");
        // The password screen is expected to have returned to LinkCenterSetActivity after the
        // accepted change.
        app.activity(LinkCenterSetActivity.class);
        app.tap("passModifyItem");
        changePassword(app, "", "again");
        assertTrue(app.texts().contains("Wrong device password"));
        // the SDK logs in with the changed password: the gateway's settings still load
        app.tap("OK").tap("msgPushSetItem");
        // Chinese was chosen before the password changed, so its checked state proves the settings
        // were read again after the change.
        assertTrue(((CheckedTextView) app.view("checkedTxtCh")).isChecked());
    }

    /**
     * The caller must already have the password screen open; the new password is typed twice, into
     * the new and confirm fields, and the outcome is left for the caller to check.
     */
    static void changePassword(AppDriver app, String old, String changed) {
        app.activity(ModifyPwdActivity.class);
        app.type("editOldPwd", old).type("editNewPwd", changed).type("editConfirmPwd", changed).tap("btnOk");
    }

    /** The device list opens it for a sub-device that needs an upgrade (Activity 2). */
    static AppDriver openAbout(String subSn, int devType) {
        // The title is set before the intent is built, so the screen sees the same serial through
        // SwitchTimingManager and through the subSN extra.
        SwitchTimingManager.getInstance().setTitle(subSn);
        Intent intent = intent(DeviceAboutActivity.class);
        intent.putExtra("subSN", subSn);
        intent.putExtra("devType", devType);
        return AppDriver.open(intent);
    }

    @Test
    public void aboutShowsTheSubDeviceAndUpgradesItOnline() {
        AppDriver app = openAbout(BUTTON, 105);
        assertEquals(BUTTON, ((TextView) app.view("tv_dev_about_sn")).getText().toString());
        assertTrue(((ImageView) app.view("iv_dev_about_sn_core")).getDrawable() != null);
        assertEquals("click_update", ((TextView) app.view("tv_dev_about_video_update")).getText().toString());

        // the smart button first gets Ready_Upgrade, then the upgrade runs to its end
        app.tap("tv_dev_about_video_update").tap("OK").advance(5000);
        JSONArray info = (JSONArray) subInfo(app, BUTTON);
        assertEquals("V1.1.0", info.getJSONObject(0).getString("SoftWareVersion"));
        assertEquals("100%", ((TextView) app.view("progress_tv")).getText().toString());
    }

    @Test
    public void aboutIgnoresAFactoryResetUntilTheDeviceInfoHasArrived() {
        AppState.getInstance().devNumber = 8; // the type that offers the reset
        // For this serial the test expects no device info, so confirming the reset must leave
        // DeviceAboutActivity open.
        AppDriver app = openAbout("DEMOSUB199999999", 105);
        app.tap("tv_dev_about_factory_reset").tap("OK");
        app.activity(DeviceAboutActivity.class);
    }

    @Test
    public void aboutUpgradesFromALocalFirmwareFile() throws Exception {
        // A zero-byte curtain.bin is created in external storage so the local upgrade picker has a
        // file to offer; its content is never checked.
        File bin = new File(Environment.getExternalStorageDirectory(), "curtain.bin");
        bin.getParentFile().mkdirs();
        new FileOutputStream(bin).close();
        AppDriver app = openAbout(CURTAIN, 103);
        assertEquals("already_latest_local_update", ((TextView) app.view("tv_dev_about_video_update")).getText().toString());
        // The file is picked by its name, confirmed, and given 2000 ms before the screen is
        // checked again.
        app.tap("tv_dev_about_video_update").tap("curtain.bin").tap("xm_ui_lib_ok").advance(2000);
        app.activity(DeviceAboutActivity.class);
        // After OK, a tap on the progress view and another 5000 ms, the progress label must read
        // 100%.
        app.tap("OK").tap("progress_view").advance(5000);
        assertEquals("100%", ((TextView) app.view("progress_tv")).getText().toString());
    }
}
