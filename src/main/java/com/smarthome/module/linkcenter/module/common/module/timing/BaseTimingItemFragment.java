/*
 * Abstract editor for one timing task, shown inside the timing activity in add or edit mode.
 * Creating the view inflates the layout, binds the controls and points their listeners at this
 * fragment. It then builds a subclass presenter from the device MAC, sub-device serial and model
 * type passed as arguments. User actions such as picking a time or days, choosing once or repeat,
 * and pressing OK go to the presenter. The presenter pushes display state back through
 * showTimeAndWeek, setStatusText and updateWeek.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeUtils2;
import com.smarthome.base.BaseFragment;
import com.smarthome.module.linkcenter.widget.ChooseWeekTextView;
import com.smarthome.widget.TimeSelectLayout;
import com.smarthome.widget.WeekSelectPopup;
import com.xm.xmsmarthome.vota.R;

/**
 * 子项的定时的修改页面
 */
public abstract class BaseTimingItemFragment<T extends TimingItemPresenter> extends BaseFragment<T> implements TimeSelectLayout.OnTimeSelectedListener, WeekSelectPopup.OnWeekSelectedListener {

    @Bind(R.id.txtExeTime)
    TextView mTxtExeTime;
    @Bind(R.id.txt_choose_status)
    TextView mTxtChooseStatus;
    @Bind(R.id.adjust_rl)
    RelativeLayout mAdjustRl;
    @Bind(R.id.week_open)
    ChooseWeekTextView mWeekOpen;
    @Bind(R.id.btnOk)
    Button mBtnOk;
    @Bind(R.id.timeSelectLayout)
    TimeSelectLayout mTimeSelectLayout;
    @Bind(R.id.checkedTxtRepeat)
    CheckedTextView mCheckedTxtRepeat;
    @Bind(R.id.checkedTxtOne)
    CheckedTextView mCheckedTxtOne;
    /**
     * Read by the activity on back; when a subclass sets it false, the add button stays hidden
     * after the editor closes.
     */
    protected boolean addEnabled = true;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.linkcenter_sub_timing_fragment, null);
        // Views must be bound before initViews registers listeners on them.
        ButterKnife.bind(this, rootView);
        initViews();
        initPresenter();
        return rootView;
    }

    /**
     * 提供给子类覆写，创建对应的presenter
     * @param devMac 设备MAC
     * @param subSn 子设备SN
     * @param modelType 设备类型
     * @return 子类的presenter
     */
    protected abstract T createPresenter(String devMac,String subSn,int modelType);

    /**
     * 创建presenter
     */
    private void initPresenter() {
        // Arguments holding these three keys must be set before the view is created; with no
        // arguments this line throws a NullPointerException.
        final Bundle args = getArguments();
        this.presenter = createPresenter(args.getString("devMac"),
                args.getString("subSn"),args.getInt("modelType"));
    }

    /**
     * 设置标题
     * @param newItem true修改模式 false添加模式
     */
    public void setTitle(boolean newItem) {
        if (newItem) {
            setTitleText(FunSDK.TS("Timer setting"));
        } else {
            setTitleText(FunSDK.TS("Add task"));
        }
    }

    private void initViews() {
        setTitleButton(true, 0);
        // Each control reports its clicks to this fragment.
        mTxtExeTime.setOnClickListener(this);
        mAdjustRl.setOnClickListener(this);
        mWeekOpen.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mTimeSelectLayout.setOnTimeSelectedListener(this);
        mCheckedTxtRepeat.setOnClickListener(this);
        mCheckedTxtOne.setOnClickListener(this);
    }

    public void showTimeAndWeek(int time,int week,boolean multiDays) {
        mTxtExeTime.setText(TimeUtils2.formatHhMm(time));
        mWeekOpen.setWeek(week);
        // multiDays decides which of the two mode options is checked.
        setRepeatChecked(multiDays);
    }

    public void setStatusText(String msg) {
        mTxtChooseStatus.setText(msg);
    }

    // -----UI Events-----//
    public void goBack(){
        getActivity().onBackPressed();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case R.id.btnOk:
                // OK only asks the presenter to save; this case doesn't close the editor itself.
                presenter.save();
                break;
            case R.id.title_btn1:
                goBack();
                break;
            case R.id.txtExeTime:
                // The picker opens at the presenter's current start time.
                mTimeSelectLayout.showAt(presenter.getStartTime());
                break;
            case R.id.checkedTxtOne:
                // Tapping the option that is already selected changes nothing and skips the
                // presenter call.
                if (mCheckedTxtOne.isChecked()) return;
                setRepeatChecked(false);
                presenter.showDays(false);
                break;
            case R.id.checkedTxtRepeat:
                if (mCheckedTxtRepeat.isChecked()) return;
                setRepeatChecked(true);
                presenter.showDays(true);
                break;
            case R.id.week_open:
                showWeekPicker();
                break;
        }
    }

    public boolean isRepeatChecked() {
        return mCheckedTxtRepeat.isChecked();
    }

    private void setRepeatChecked(boolean checked) {
        // The two options are always set opposite, so exactly one is checked.
        mCheckedTxtOne.setChecked(!checked);
        mCheckedTxtRepeat.setChecked(checked);
    }

    // 重复周期设置
    public void showWeekPicker() {
        // The day states come from the presenter for the current mode, and the inverse of the mode
        // is passed as the popup's third argument.
        WeekSelectPopup weekPopup = new WeekSelectPopup(getActivity(), presenter.getDayChecks(isRepeatChecked()), !isRepeatChecked());
        weekPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        // The listener is set after the popup is shown; selections arrive in onWeekSelected.
        weekPopup.setListener(this);
    }

    @Override
    public void onTimeSelected(int hour, int minute) {
        presenter.setStartTime(hour,minute);
        // The label is formatted from the picked values directly, not read back from the
        // presenter.
        mTxtExeTime.setText(TimeUtils2.formatHourMinute(hour, minute));
    }

    @Override
    public void onWeekSelected(boolean[] which) {
        // The presenter gets the checked days together with the current mode, which decides how it
        // reads them.
        presenter.setDays(isRepeatChecked(), which);
    }

    public void updateWeek(int dayStart) {
        mWeekOpen.setWeek(dayStart);
    }

    public boolean isAddEnabled() {
        return addEnabled;
    }
}
