package com.mobile.myeye.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.base.BaseActivity;
import com.xm.xmsmarthome.vota.R;

/**
 * The first-start guide over the device grid: a hint at the add button (extra "location", its
 * screen position) and one at the devices ("deviceLoc"). A tap anywhere closes it. "className"
 * names the screen the guide is for (2 = the device grid).
 */
public class HelpGuideActivity extends BaseActivity {

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_guide);
        place(R.id.help_guide_add, getIntent().getIntArrayExtra("location"), FunSDK.TS("help_guide_add_device"));
        place(R.id.help_guide_device, getIntent().getIntArrayExtra("deviceLoc"), FunSDK.TS("help_guide_device"));
        findViewById(R.id.help_guide_root).setOnClickListener(this);
    }

    private void place(int id, int[] location, String text) {
        TextView hint = (TextView) findViewById(id);
        hint.setText(text);
        if (location != null && location.length == 2) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hint.getLayoutParams();
            lp.leftMargin = Math.max(0, Math.min(location[0], screenWidth / 2));
            lp.topMargin = location[1];
            hint.setLayoutParams(lp);
        }
    }

    @Override
    public void onIndexChanged(int id) {
        finish();
    }
}
