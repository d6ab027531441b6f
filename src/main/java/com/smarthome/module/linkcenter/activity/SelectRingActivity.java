/*
 * Shows four ring option rows under a translated title, with a Done text on the right title
 * button. The back title button finishes the activity, and SDK results are ignored.
 */
package com.smarthome.module.linkcenter.activity;

import android.os.Bundle;
import android.os.Message;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.smarthome.module.linkcenter.widget.SelectRingItem;
import com.xm.xmsmarthome.vota.R;

public class SelectRingActivity extends BaseActivity {

    @Bind(R.id.itemOpenRing)
    public SelectRingItem mOpenRing;
    @Bind(R.id.itemMatchingRing)
    public SelectRingItem mMatchingRing;
    @Bind(R.id.itemNetworkRing)
    public SelectRingItem mNetworkRing;
    @Bind(R.id.itemRestoreRing)
    public SelectRingItem mRestoreRing;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_ring);
        this.baseFeatureEnabled = false;
        // Binding must follow setContentView, because the bound ids come from that layout.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setTitleText(FunSDK.TS("choose_ring"));
        setRightButtonText(FunSDK.TS("Done"));
        setTitleButton(true, 0);
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case R.id.title_btn1:
                // Closes the screen without returning a result.
                finish();
                break;
        }
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        // Returns 0 without reading the message or content.
        return 0;
    }
}
