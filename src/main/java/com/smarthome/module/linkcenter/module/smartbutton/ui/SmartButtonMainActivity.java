/*
 * Shows a smart button sub-device and its battery level. On creation it reads the sub-device
 * serial and name from the launching intent, then creates a LinkageRequester with this activity as
 * listener and requests the work records while a wait dialog is shown. handleResult turns the
 * first record's battery value into a low, middle or high text, and handleErrorCode shows the SDK
 * error instead. Taps on the settings grid open the device-info, linkage-select or about screens.
 * The requester is created in onCreateActivity and released in onDestroy.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.adapter.SettingsAdapter;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketWorkRecord;
import com.smarthome.module.linkcenter.module.smartbutton.presenter.LinkageRequester;
import com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchSettingActivity;
import com.smarthome.util.StatusBarHelper;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class SmartButtonMainActivity extends BaseActivity implements ResultParser.ResultListener {
    private String                mDevName;
    private PowerSocketWorkRecord workRecord;
    private SettingsAdapter gridAdapter;
    private LinkageRequester presenter;
    private String           mSubSN;
    @Bind(R.id.img_gv) GridView   mGridView;
    @Bind(R.id.iv_show)ImageView  mIvShow;
    @Bind(R.id.tv_state)
    TextView   mTvState;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartbutton_main);
        ButterKnife.bind(this);
        setTitleText(FunSDK.TS("Smart_Button"));
        // mSubSN must be read before initPresenter runs, because the work-record request sends it.
        mSubSN = getIntent().getStringExtra("subsn");
        mDevName = getIntent().getStringExtra("devName");
        setTitleButton(true,0);
        initPresenter();
        initViews();
    }

    /**
     * Maps a battery percentage onto three bands: 0–33 low, 34–66 middle, 67–100 high. For
     * example, 50 gives the electricity label plus the middle text. Values outside 0–100, such as
     * -1 or 120, leave electrcity null and fall through to the bare label.
     */
    private void showElectricity(int batt) {
        String electrcity = null;
        if(batt >= 0 && batt  <= 33) {
            electrcity = FunSDK.TS("Electricity")+":" + FunSDK.TS("low");
        }else if(batt  >= 34&& batt  <= 66){
            electrcity = FunSDK.TS("Electricity")+":" + FunSDK.TS("middle");
        }else if(batt >= 67 && batt  <= 100) {
            electrcity = FunSDK.TS("Electricity")+":" + FunSDK.TS("high");
        }

        if(electrcity == null){
            electrcity = FunSDK.TS("Electricity")+":";
        }
        mTvState.setText(electrcity);
    }

    private void initPresenter() {
        // The request targets the device currently selected in AppState, and this activity
        // receives its results.
        presenter = new LinkageRequester(AppState.getInstance().currentDevId,this);
        // The wait dialog stays up until handleResult or handleErrorCode dismisses it.
        showWaitDialog();
        presenter.requestWorkRecord(mSubSN);
    }

    private void initViews() {
        StatusBarHelper.applyStatusBarColor(this,getResources().getColor(R.color.theme_blue));
        mIvShow.setOnClickListener(this);
        gridAdapter = new SettingsAdapter(this);
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Only positions 1, 2 and 5 react; tapping any other entry does nothing.
            switch (i) {
                case 2: // 跳转设备信息设置模块
                    Intent intent00 = new Intent(SmartButtonMainActivity.this, SwitchSettingActivity.class);
                    intent00.putExtra("deviceName", mDevName);
                    startActivity(intent00);
                    break;
                case 1:
                    Intent intent = new Intent(SmartButtonMainActivity.this,SmartLinkageSelectActivity.class);
                    intent.putExtra("SubSN",mSubSN);
                    startActivity(intent);
                    break;
                case 5:
                    Intent intent2 = new Intent(SmartButtonMainActivity.this, DeviceAboutActivity.class);
                    // Forwards subDevType from the launching intent, defaulting to 0 when it is
                    // absent.
                    intent2.putExtra("devType", getIntent().getIntExtra("subDevType", 0));
                    intent2.putExtra("subSN", mSubSN);
                    startActivity(intent2);
                    break;
            }
        }
    };

    @Override
    public void onIndexChanged(int viewId) {
        // title_btn1 closes the screen; the iv_show case is matched but takes no action.
        switch (viewId) {
            case R.id.iv_show:
                break;
            case R.id.title_btn1:
                finish();
                break;
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void handleResult(Object o) {
        dismissWaitDialog();
        // Only a non-empty list whose first element is a PowerSocketWorkRecord updates the battery
        // text. An empty list shows the "get_null" toast and any non-list result shows the battery
        // failure toast. A list whose first item has another type changes nothing.
        if (o instanceof List){
            List list = (List) o;
            if (list.size() <= 0){
                Toast.makeText(this, FunSDK.TS("get_null"), Toast.LENGTH_SHORT).show();
                return;
            }
            if (list.get(0) instanceof PowerSocketWorkRecord){
                workRecord = (PowerSocketWorkRecord) list.get(0);
                showElectricity(workRecord.getBatt());
            }
        }else{
            Toast.makeText(this, FunSDK.TS("Get_Battery_f"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleResultWithMsg(Object result,String msg) {

    }

    @Override
    public void handleErrorCode(int errorCode, Message msg, MsgContent content) {
        dismissWaitDialog();
        // Passes the SDK message id, its arg1 result code and the content text to the shared error
        // display.
        UiHelper.showError(msg.what,msg.arg1,content.str,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because presenter is assigned only in initPresenter.
        if (presenter != null){
            presenter.onDestory();
        }
    }
}
