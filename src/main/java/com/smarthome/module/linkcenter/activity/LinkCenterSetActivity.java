/*
 * Settings screen offering a password change and, in one connect mode, push notification settings
 * shown in a fragment over the layout. The password item opens ModifyPwdActivity, the push item
 * opens a PushSetFragment, and the back key goes to that fragment through hideIfVisible before it
 * leaves the screen.
 */
package com.smarthome.module.linkcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.setting.ModifyPwdActivity;
import com.smarthome.base.BaseActivity;
import com.smarthome.module.linkcenter.module.set.ui.PushSetFragment;
import com.smarthome.widget.bindview.DevSetItem;
import com.xm.xmsmarthome.vota.R;

public class LinkCenterSetActivity extends BaseActivity {
    @Bind(R.id.msgPushSetItem)
    public DevSetItem mItemAlarmSet;

    private PushSetFragment pushSetFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkcenter_set;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // push settings are only offered in connect mode 1
        if (AppState.getInstance().getConnectMode() == 1) {
            mItemAlarmSet.setOnClickListener(this);
        } else {
            // In any other mode the item is removed from the layout and never gets a click
            // listener.
            mItemAlarmSet.setVisibility(View.GONE);
        }

        setTitleText(FunSDK.TS("Settings"));
        setTitleButton(true, 0);
    }

    @OnClick
    public void modifyPassword(View view) {
        startActivity(new Intent(LinkCenterSetActivity.this, ModifyPwdActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn1:
                finish();
                break;
            case R.id.msgPushSetItem:
                showPushSetFragment();
            default:
                break;
        }
    }

    /**
     * The first call replaces the container's content with a new fragment; later calls show the
     * same instance again.
     */
    private void showPushSetFragment() {
        if (pushSetFragment == null) {
            pushSetFragment = new PushSetFragment();
            beginAnimatedTransaction().replace(R.id.frameLayoutReplace, pushSetFragment).commit();
        } else {
            beginAnimatedTransaction().show(pushSetFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed while hideIfVisible returns true; with no fragment yet, or when it
        // returns false, the default back handling runs.
        if (pushSetFragment != null && pushSetFragment.hideIfVisible()) {
            pushSetFragment.hideIfVisible();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
