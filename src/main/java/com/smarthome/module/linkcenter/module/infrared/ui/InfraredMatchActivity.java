/*
 * Pairing screen with no content yet: it returns layout id 0 and ignores every click.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.view.View;

import com.smarthome.base.BaseActivity;

/**
 * 红外配对界面
 */
public class InfraredMatchActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void onClick(View view) {

    }
}
