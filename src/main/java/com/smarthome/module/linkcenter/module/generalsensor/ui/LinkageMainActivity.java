/*
 * Linkage screen for a general sensor, with one checkable row for the sensor's trigger 1 ("open"
 * label) and one for trigger 0 ("close" label). onCreate binds the views, then initViews labels
 * the rows from the subDevType extra, wires all clicks to this activity, creates the presenter and
 * asks it to load linkage data. onClick sends a click on a check mark to the presenter as an
 * enable or disable of that trigger. A click on a row sends an edit request and opens
 * LinkageGeneralItemActivity for that trigger. setCheckedState and setLabels are public, so the
 * row state and text can be set from outside.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.base.BaseActivity;
import com.smarthome.module.linkcenter.module.generalsensor.presenter.LinkageMainPresenter;
import com.xm.xmsmarthome.vota.R;

/**
 * 联动设置界面
 */
public class LinkageMainActivity extends BaseActivity<LinkageMainPresenter> {


    @Bind(R.id.general_open)
    CheckedTextView mCheckedTextOpen;
    @Bind(R.id.general_close)
    CheckedTextView mCheckedTextClose;
    @Bind(R.id.relaLayout_open)
    RelativeLayout mRelaLayoutOpen;
    @Bind(R.id.relaLayout_close)
    RelativeLayout mRelaLayoutClose;
    /**
     * Taken from the "DevName" extra, with an empty-string fallback so it is never null once
     * initViews has run; it is passed to LinkageGeneralItemActivity.
     */
    private String mDevName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which dereferences every bound field.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitleButton(true, 0);
        setTitleText(FunSDK.TS("linkage"));
        setLabelsByDeviceType();

        // All four views share this activity as listener, and onClick tells them apart by view id.
        mCheckedTextOpen.setOnClickListener(this);
        mCheckedTextClose.setOnClickListener(this);
        mRelaLayoutOpen.setOnClickListener(this);
        mRelaLayoutClose.setOnClickListener(this);
        // The presenter is created here, after the listeners, and loading starts at once.
        presenter = new LinkageMainPresenter(this);
        presenter.loadLinkage();
        mDevName = getIntent().getStringExtra("DevName") == null ? "" : getIntent().getStringExtra("DevName");

    }

    public void setLabelsByDeviceType() {
        // When the extra is missing, type 110 is used and the rows get the door-magnet labels. For
        // example, 115 gives the smoke labels. A type outside 110, 111, 114 and 115 matches no
        // case and leaves the layout's own text.
        int type = getIntent().getIntExtra("subDevType", 110);
        switch (type) {
            case 110:
                setLabels(FunSDK.TS("Door_Magnet_open"), FunSDK.TS("Door_Magnet_close"));
                break;
            case 111:
                setLabels(FunSDK.TS("someone_moving"), FunSDK.TS("nobody_moving"));
                break;
            case 114:
                setLabels(FunSDK.TS("gas_leakage"), FunSDK.TS("no_gas_leakage"));
                break;
            case 115:
                setLabels(FunSDK.TS("have_smoke"), FunSDK.TS("no_smoke"));
                break;
        }
    }

    public void setCheckedState(boolean open, boolean close) {
        mCheckedTextOpen.setChecked(open);
        mCheckedTextClose.setChecked(close);
    }

    public void setLabels(String openText, String closeText) {
        mCheckedTextOpen.setText(openText);
        mCheckedTextClose.setText(closeText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn1:
                finish();
                break;
            case R.id.general_open:
                // Toggling is refused with a prompt while trigger 1 has no linkage. Otherwise the
                // requested state is the inverse of the current check mark: checked true sends
                // false. The check mark itself is not changed here.
                if (presenter.isTriggerOneEmpty()) {
                    showToast(FunSDK.TS("add_linkage_prompt"));
                } else {
                    showWaiting();
                    presenter.setLinkageEnabled(!mCheckedTextOpen.isChecked(), 1);
                }
                break;
            case R.id.general_close:
                if (presenter.isTriggerZeroEmpty()) {
                    showToast(FunSDK.TS("add_linkage_prompt"));
                } else {
                    showWaiting();
                    presenter.setLinkageEnabled(!mCheckedTextClose.isChecked(), 0);
                }
                break;
            case R.id.relaLayout_open:
                // The edit request goes out before the item screen starts, and that screen is told
                // whether this trigger (1 here, 0 below) has no linkage yet.
                presenter.sendEditRequest(1);
                LinkageGeneralItemActivity.start(this, mDevName, presenter.isTriggerOneEmpty(), 1);
                break;
            case R.id.relaLayout_close:
                presenter.sendEditRequest(0);
                LinkageGeneralItemActivity.start(this, mDevName, presenter.isTriggerZeroEmpty(), 0);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_general_sensor_linkage_main;
    }

}
