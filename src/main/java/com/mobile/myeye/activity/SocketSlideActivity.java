/*
 * Shows and toggles one power socket's on/off state for the device in AppState.currentDevId. On
 * create it asks PowerSocketManager for the status, and this screen receives the replies as its
 * result listener. An OPPowerSocketGet reply is stored in status and drawn. A tap on the switch
 * sends the opposite state, and the following reply triggers a fresh status read. Errors close the
 * wait dialog and show the SDK message.
 */
package com.mobile.myeye.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.ResultParser;
import com.socket.entity.OPPowerSocketGet;
import com.socket.power.PowerSocketManager;
import com.xm.xmsmarthome.vota.R;

/**
 * The Wi-Fi socket's screen (types 1 and 3): its power state and a big switch, through
 * PowerSocketManager, for the device the grid opened (AppState.currentDevId).
 */
public class SocketSlideActivity extends BaseActivity implements ResultParser.ResultListener {

    /**
     * Built in onCreateActivity with this screen as the result listener, and released in
     * onDestroy.
     */
    private PowerSocketManager socketManager;
    /**
     * Last state read from the device. It stays null until the first OPPowerSocketGet arrives, and
     * while null a tap on the switch does nothing.
     */
    private OPPowerSocketGet status;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_slide);
        setTitleButton(true, 0);
        setTitleText(AppState.getInstance().getSelectedDevice() != null
                ? AppState.getInstance().getSelectedDevice().getDeviceName() : getDevId());
        findViewById(R.id.socket_power).setOnClickListener(this);
        socketManager = new PowerSocketManager(this);
        socketManager.requestStatus(getDevId());
    }

    @Override
    public void onIndexChanged(int id) {
        if (id == R.id.title_btn1) {
            finish();
        } else if (id == R.id.socket_power && status != null) {
            showWaitDialog();
            // Asks for the opposite of the shown state: switchPower 1 (on) sends false, and any
            // other value sends true.
            socketManager.setPower(getDevId(), status.getSwitchPower() != 1);
        }
    }

    private void showStatus() {
        // A null status and any switchPower other than 1 both draw the off image and text.
        boolean on = status != null && status.getSwitchPower() == 1;
        ((ImageView) findViewById(R.id.socket_power)).setImageResource(
                on ? R.drawable.device_switch_on : R.drawable.device_switch_off);
        ((TextView) findViewById(R.id.socket_state)).setText(FunSDK.TS(on ? "socket_on" : "socket_off"));
    }

    @Override
    public void handleResult(Object obj) {
        // Replies of other types leave status and the view unchanged.
        if (obj instanceof OPPowerSocketGet) {
            status = (OPPowerSocketGet) obj;
            showStatus();
        }
    }

    @Override
    public void handleResultWithMsg(Object obj, String msg) {
        // Closes the wait dialog opened by the switch tap in onIndexChanged.
        dismissWaitDialog();
        // The switch's request counts as sending until this result returns: read the state after it.
        findViewById(R.id.socket_power).post(new Runnable() {
            @Override
            public void run() {
                socketManager.requestStatus(getDevId());
            }
        });
    }

    @Override
    public void handleErrorCode(int errCode, Message msg, MsgContent msgContent) {
        dismissWaitDialog();
        // Closes the wait started by the tap, then shows the SDK error for the failed reply.
        handleMsg(msg, msgContent, false);
    }

    @Override
    public void onDestroy() {
        // The manager is released before super.onDestroy, which unregisters this screen's SDK id.
        socketManager.onDestory();
        super.onDestroy();
    }
}
