/*
 * Editor for a linkage's push notification: a message of up to 100 characters shown in a live
 * counter, and a choice between two alarm tones. The Alarm given through setAlarm is loaded into
 * the views when the view is built and each time the fragment is shown again. On OK, save writes
 * the trimmed message and chosen tone back into that Alarm, hides the fragment and posts the Alarm
 * on the default EventBus.
 */
package com.smarthome.module.linkcenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.smarthome.base.BaseFragment;
import com.smarthome.module.linkcenter.entity.Alarm;
import com.smarthome.util.InputMethodUtils;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.EventBus;

public class LinkCenterMsgPushFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.editTxtMsg)
    EditText mEditTxtMsg;
    @Bind(R.id.txtWordNum)
    TextView mTxtWordNum;
    @Bind(R.id.checkedTxtAlarm)
    CheckedTextView mCheckedTxtAlarm;
    @Bind(R.id.checkedTxtBuzz)
    CheckedTextView mCheckedTxtBuzz;

    private Alarm alarm;            // 告警实体

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before initViews, since initViews uses the bound fields.
        rootView = inflater.inflate(R.layout.fragment_linkcenter_msgpush, null);
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        setTitleButton(true, 0);
        setViewTitle(rootView, FunSDK.TS("message_push"));

        // The alarm tone is the default choice, so one tone is ticked even when no Alarm is set.
        mCheckedTxtAlarm.setChecked(true);

        // Set after bind, these listeners replace the debounced ones the binder attached to the
        // two checkboxes.
        mCheckedTxtBuzz.setOnClickListener(this);
        mCheckedTxtAlarm.setOnClickListener(this);

        mEditTxtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 100. For example, 12 characters display "12/100".
                mTxtWordNum.setText(mEditTxtMsg.getText().toString().length() + "/100");
            }
        });
        refreshAlarmView();
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    // 在初始化视图或显示该Fragment时调用
    public void refreshAlarmView() {
        if (alarm == null) {
            return;
        }
        String alarmTone = this.alarm.getAudioType();
        String alarmMsg = this.alarm.getAlarmMsg();
        if (alarmTone != null) {
            // A tone other than the two known file names leaves both checkboxes as they were. A
            // null tone falls back to the alarm tone.
            switch (alarmTone) {
                case "default_alarm.wav":
                    mCheckedTxtAlarm.setChecked(true);
                    mCheckedTxtBuzz.setChecked(false);
                    break;
                case "default_buzz.wav":
                    mCheckedTxtBuzz.setChecked(true);
                    mCheckedTxtAlarm.setChecked(false);
                    break;
            }
        } else {
            mCheckedTxtAlarm.setChecked(true);
            mCheckedTxtBuzz.setChecked(false);
        }
        if (TextUtils.isEmpty(alarmMsg)) {
            mEditTxtMsg.setText("");
        } else {
            mEditTxtMsg.setText(alarmMsg);
        }
    }

    private void save() {
        String msg = mEditTxtMsg.getText().toString().trim();
        // An empty or whitespace-only message keeps the fragment open with a toast.
        if (TextUtils.isEmpty(msg)) {
            mEditTxtMsg.requestFocus();
            showToast2(com.lib.FunSDK.TS("input_push_msg"));
            return;
        }
        // If neither box is checked, the Alarm keeps its previous audio type.
        if (mCheckedTxtAlarm.isChecked()) {
            alarm.setAudioType("default_alarm.wav");
        } else if (mCheckedTxtBuzz.isChecked()) {
            alarm.setAudioType("default_buzz.wav");
        }
        String msg2 = msg.replace("\n", "");        // 把回车去掉
        this.alarm.setAlarmMsg(msg2);
        hide();
        // 发送修改后的告警
        EventBus.getDefault().post(alarm);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    @OnClick({R.id.checkedTxtAlarm, R.id.checkedTxtBuzz, R.id.title_btn1,
            R.id.btnOk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkedTxtAlarm:
                // The two tones act like radio buttons. Tapping the checked one does nothing, and
                // tapping the other checks it and unchecks its partner.
                if (!mCheckedTxtAlarm.isChecked()) {
                    mCheckedTxtAlarm.toggle();
                    mCheckedTxtBuzz.setChecked(false);
                }
                break;
            case R.id.checkedTxtBuzz:
                if (!mCheckedTxtBuzz.isChecked()) {
                    mCheckedTxtBuzz.toggle();
                    mCheckedTxtAlarm.setChecked(false);
                }
                break;
            case R.id.title_btn1:       // 返回
                InputMethodUtils.hideKeyboard(mEditTxtMsg);
                // Back only hides the fragment, so unsaved text stays until refreshAlarmView
                // reloads it when the fragment is shown again.
                beginAnimatedTransaction().hide(this).commit();
                break;
            case R.id.btnOk:
                save();
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from the Alarm each time the activity shows this fragment again, undoing edits
        // that were never saved.
        if (!hidden) {
            refreshAlarmView();
        }
    }

    @Override
    public boolean hideIfVisible() {
        // Always hides and reports true, even if the fragment was already hidden.
        hide();
        return true;
    }
}
