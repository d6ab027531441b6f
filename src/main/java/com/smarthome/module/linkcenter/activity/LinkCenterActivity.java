/*
 * Hub screen of the linkage area, which opens the scene, defence, timing, device info, linkage and
 * settings screens. Clicks on the three images reach clicked through the view binder. The about,
 * linkage and setting rows and the title back button are handled in onIndexChanged. The title and
 * logo depend on the app state's device number, and SDK results are ignored.
 */
package com.smarthome.module.linkcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.smarthome.util.InputMethodUtils;
import com.xm.xmsmarthome.vota.R;

/**
 *
 * @Description 联动中心
 *
 */
public class LinkCenterActivity extends BaseActivity {

    @Bind(R.id.imgBigLogo)
    ImageView mImgBigLogo;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_linkcenter);
        // Must follow setContentView, so the logo view exists when it is bound.
        ButterKnife.bind(this);

        setTitleButton(true, 0);
        setRightButtonText(FunSDK.TS("Done"));

        setupViews();
    }

    private void setupViews() {
        // Only devNumber 0x13 swaps in the smart-center title and logo. Every other value sets the
        // link-center title and keeps the layout's logo.
        if(AppState.getInstance().devNumber == 0x13){
            setTitleText(FunSDK.TS("smart_center"));
            mImgBigLogo.setImageResource(R.drawable.activity_smartcenter);
        }else{
            setTitleText(FunSDK.TS("Link_Center"));
        }
        // These rows take this activity as their click listener, and their ids are among the cases
        // in onIndexChanged.
        findViewById(R.id.about_device).setOnClickListener(this);
        findViewById(R.id.linkage).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        baseFeatureEnabled = false;
    }

    @OnClick({R.id.imgScene, R.id.imgDefence, R.id.imgTiming})
    public void clicked(View v) {
        switch (v.getId()) {
            /** 情景 */
            case R.id.imgScene:
                startActivity(new Intent(this, LinkCenterSceneActivity.class));
                break;

            /** 布防 */
            case R.id.imgDefence:
                startActivity(new Intent(this, LinkCenterDefenceActivity.class));
                break;

            /** 定时 */
            case R.id.imgTiming:
                startActivity(new Intent(this, LinkCenterTimingActivity.class));
                break;
        }
    }

    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.title_btn1:
                finish();
                break;

            case R.id.about_device:
                startActivity(new Intent(this, DeviceAboutActivity.class));
                break;

            case R.id.linkage:
                startActivity(new Intent(this, LinkCenterLinkageActivity.class));
                break;

            case R.id.setting:
                startActivity(new Intent(this, LinkCenterSetActivity.class));
                break;
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Returns 0 for every SDK message; nothing in this screen sends an SDK request.
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodUtils.fixInputMethodLeak(this);
    }
}
