/*
 * A dialog-style screen that picks OPEN or CLOSE for a curtain timing entry. It receives the
 * current CurtainsControl as a sticky EventBus wrapper whose target name is
 * CurtainsTimingItemFragment's simple name, and shows its command as two check marks. Tapping a
 * row flips the two marks. OK writes the choice into the control, or into a new one, posts it
 * under resultKey and finishes. Views are bound before the bus registration, and onDestroy clears
 * sticky events before unregistering.
 */
package com.smarthome.module.linkcenter.module.curtains.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.smarthome.base.BaseActivity;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.curtains.entity.CurtainsControl;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseCurtainControlDlgActivity extends BaseActivity {
    /**
     * Target name put on the result wrapper that OK posts. A receiver has to match this exact
     * string to take the chosen control.
     */
    public static String resultKey = "CurtainsTimingItemPresenter.result";
    @Bind(R.id.layoutRoot)
    protected LinearLayout mLayout;
    @Bind(R.id.rl_close)
    protected RelativeLayout mRLClose;
    @Bind(R.id.rl_open)
    protected RelativeLayout mRLOpen;
    @Bind(R.id.tv_cancel)
    protected TextView mCancle;
    @Bind(R.id.tv_ok)
    protected TextView mOK;
    @Bind(R.id.checktv_open)
    protected CheckedTextView mOpen;
    @Bind(R.id.checktv_close)
    protected CheckedTextView mClose;

    /**
     * Control taken from the sticky wrapper, or null if none arrived or it held null. OK changes
     * its command in place, so the object the sender passed in is updated.
     */
    private CurtainsControl mCurtainsControl;
    private String command;

    @Override
    protected int getLayoutResId() {
        return R.layout.dlg_choose_curtain_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first. Registering a sticky subscriber can deliver the pending
        // wrapper to initData at once, and initData touches mOpen and mClose.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupListeners();
    }

    private void setupListeners() {
        // The activity is itself the listener for all five views, and onClick tells them apart by
        // view id.
        mRLOpen.setOnClickListener(this);
        mRLClose.setOnClickListener(this);
        mLayout.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        mOK.setOnClickListener(this);
    }

    @Subscribe(sticky = true)
    public void initData(PostObjWrapper wrapper) {
        // Wrappers meant for other targets are ignored. Matching is by the simple class name
        // string that the timing fragment uses when it posts.
        if (!wrapper.getTargetName().equals(CurtainsTimingItemFragment.class.getSimpleName())) {
            return;
        }
        mCurtainsControl = (CurtainsControl) wrapper.getPostObj();
        if (null == mCurtainsControl) {
            command = null;
        } else {
            command = mCurtainsControl.getCommand();
        }
        // A null command leaves both unchecked. "CLOSE" checks close. Any other non-null value,
        // for example "PAUSE", checks open.
        if (null == command) {
            mClose.setChecked(false);
            mOpen.setChecked(false);
        } else if (command.equals("CLOSE")) {
            mClose.setChecked(true);
            mOpen.setChecked(false);
        } else {
            mOpen.setChecked(true);
            mClose.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping either row inverts both marks, so afterwards exactly one is checked, even
            // from the state where both were unchecked. For example, tapping close with both
            // unchecked checks close and leaves open unchecked.
            case R.id.rl_close:
                if (mClose.isChecked()) {
                    mClose.setChecked(false);
                    mOpen.setChecked(true);
                } else {
                    mClose.setChecked(true);
                    mOpen.setChecked(false);
                }
                break;
            case R.id.rl_open:
                if (mOpen.isChecked()) {
                    mOpen.setChecked(false);
                    mClose.setChecked(true);
                } else {
                    mOpen.setChecked(true);
                    mClose.setChecked(false);
                }
                break;
            case R.id.tv_ok:
                // Only the open mark decides the command, so an unchecked open gives "CLOSE". With
                // no command loaded and no taps, OK therefore saves "CLOSE".
                if (mOpen.isChecked()) {
                    command = "OPEN";
                } else {
                    command = "CLOSE";
                }
                // With no incoming control, a new one is built with speed 1 and steps 100 before
                // the command is set.
                if (mCurtainsControl == null) {
                    mCurtainsControl = new CurtainsControl();
                    mCurtainsControl.setSpeed(1);
                    mCurtainsControl.setSteps(100);
                }
                mCurtainsControl.setCommand(command);
                // A plain post, not a sticky one, so only subscribers registered at this moment
                // receive the result.
                EventBus.getDefault()
                        .post(new PostObjWrapper<>(mCurtainsControl, resultKey));
                // falls through: the dialog closes after posting the result
            case R.id.layoutRoot:
            // Reached from OK by fall-through, or directly by a tap on the root layout or on
            // cancel. Those two close the dialog without posting anything.
            case R.id.tv_cancel:
                finish();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every sticky event on the default bus, not just the wrapper this screen
        // consumed. A later opening then sees a control only if one is posted again.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}
