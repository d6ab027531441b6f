/*
 * Edits one linkage condition held in an EnvirEvent. Its four rows (temperature, humidity, light,
 * water) are checked according to the event's selected value, at indices 0, 1, 2 and 3. setEvent
 * installs a fresh working copy, and the rows show its values through EnvirTextFormatter. Tapping
 * a row opens LinkageEventSetFragment. PostObjWrapper messages on EventBus that are addressed by
 * this class's simple name tick the matching row. Saving posts the event under "EnvirEventChanged"
 * with its list position and hides the fragment.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.base.BaseFragment;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirEvent;
import com.smarthome.module.linkcenter.module.envirsensor.util.EnvirTextFormatter;
import com.smarthome.module.linkcenter.widget.LinkCenterLineView;
import com.xm.xmsmarthome.vota.R;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LinkageEventFragment extends BaseFragment {

    @Bind(R.id.txtDegreeRight)
    TextView mTxtDegreeRight;
    @Bind(R.id.lineViewDegree)
    LinkCenterLineView mLineViewDegree;
    @Bind(R.id.txtLightRight)
    TextView mTxtLightRight;
    @Bind(R.id.lineViewLight)
    LinkCenterLineView mLineViewLight;
    @Bind(R.id.txtHumidityRight)
    TextView mTxtHumidityRight;
    @Bind(R.id.lineViewHumidity)
    LinkCenterLineView mLineViewHumidity;
    @Bind(R.id.txtWithWaterRight)
    TextView mTxtWithWaterRight;
    @Bind(R.id.lineViewWithWater)
    LinkCenterLineView mLineViewWithWater;
    @Bind(R.id.btnOk)
    Button mBtnOk;
    private LinkageEventSetFragment eventSetFragment;

    /**
     * Working copy made by setEvent. Until then it is null, and refreshViews shows every row blank
     * and unchecked.
     */
    private EnvirEvent envirEvent;
    /**
     * List position of the edited event; with -1, setEvent copies nothing. It travels with the
     * saved event and is reset to -1 after saving.
     */
    private int eventPos;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_envirsensor_eventset, null);
        ButterKnife.bind(this, rootView);

        initView();

        // Registration is attempted per view creation and skipped when already registered;
        // unregistration happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Subscribe
    public void receiverEventChange(PostObjWrapper o) {
        if (o == null) {
            return;
        }

        // The bus delivers every PostObjWrapper here, including the one save posts with target
        // "EnvirEventChanged"; anything not named for this class is dropped.
        if (!getClass().getSimpleName().equals(o.getTargetName())) {
            return;
        }

        // Positions map to rows by the same indices used with the selected value. Any other
        // position only triggers the refresh.
        switch (o.getPos()) {
            case 0:
                toggleLine(mLineViewDegree, 0, true);
                break;
            case 1:
                toggleLine(mLineViewHumidity, 1, true);
                break;
            case 2:
                toggleLine(mLineViewLight, 2, true);
                break;
            case 3:
                toggleLine(mLineViewWithWater, 3, true);
                break;
        }

        refreshViews();
    }

    private void initView() {
        setTitleButton(true, 0);
        setTitleText(FunSDK.TS("execution_condition"));

        // Both parts of each row, and the OK button, use this fragment as click listener;
        // onIndexChanged switches on these same view ids.
        mTxtDegreeRight.setOnClickListener(this);
        mTxtHumidityRight.setOnClickListener(this);
        mTxtWithWaterRight.setOnClickListener(this);
        mTxtLightRight.setOnClickListener(this);


        mTxtDegreeRight.setSingleLine(false);
        mTxtHumidityRight.setSingleLine(false);
        mTxtWithWaterRight.setSingleLine(false);
        mTxtLightRight.setSingleLine(false);

        mLineViewWithWater.setOnClickListener(this);
        mLineViewDegree.setOnClickListener(this);
        mLineViewHumidity.setOnClickListener(this);
        mLineViewLight.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        refreshViews();
    }

    public void refreshViews() {
        if (envirEvent == null) {
            mTxtDegreeRight.setText("");
            mTxtLightRight.setText("");
            mTxtHumidityRight.setText("");
            mTxtWithWaterRight.setText("");

            mLineViewDegree.setChecked(false);
            mLineViewHumidity.setChecked(false);
            mLineViewLight.setChecked(false);
            mLineViewWithWater.setChecked(false);
            return;
        }

        mTxtDegreeRight.setText(EnvirTextFormatter.formatCondition("℃", envirEvent.getTemperat()));

        mTxtLightRight.setText(EnvirTextFormatter.formatCondition("", envirEvent.getLight()));

        mTxtHumidityRight.setText(EnvirTextFormatter.formatCondition("%", envirEvent.getHumid()));

        // A trigger of "1" shows in_water, and any other non-empty value, such as "0", shows
        // no_water. Null or empty leaves the text blank.
        if (!TextUtils.isEmpty(envirEvent.getTrigger())) {
            mTxtWithWaterRight.setText(FunSDK.TS(envirEvent.getTrigger().equals("1") ? "in_water" : "no_water"));
        } else {
            mTxtWithWaterRight.setText("");
        }

        // Reached only when envirEvent is non-null, which updateCheckStates relies on because it
        // reads the selected value unchecked.
        updateCheckStates();
    }

    private void updateCheckStates() {
        mLineViewDegree.setChecked(EnvirTextFormatter.isBitSet(0, envirEvent.getSelected()));
        mLineViewHumidity.setChecked(EnvirTextFormatter.isBitSet(1, envirEvent.getSelected()));
        mLineViewLight.setChecked(EnvirTextFormatter.isBitSet(2, envirEvent.getSelected()));
        mLineViewWithWater.setChecked(EnvirTextFormatter.isBitSet(3, envirEvent.getSelected()));
    }

    public void setEvent(EnvirEvent event, int eventPos) {
        this.eventPos = eventPos;

        // A new object is made on every call, so after setEvent envirEvent is never null, even
        // when nothing is copied.
        this.envirEvent = new EnvirEvent();
        if (eventPos == -1 || event == null) {
            return;
        }

        try {
            // Copies the given event's properties into the new instance, so setters called here
            // change this copy, not the caller's object, until save posts it.
            org.apache.commons.beanutils.BeanUtils.copyProperties(envirEvent, event);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {

    }

    private boolean isChecked() {
        return mLineViewDegree.isChecked()
                || mLineViewHumidity.isChecked()
                || mLineViewLight.isChecked()
                || mLineViewWithWater.isChecked();
    }

    private void save() {
        // At least one row must be checked; otherwise a hint appears and nothing is posted.
        if (!isChecked()) {
            this.showToast2(FunSDK.TS("check_conditions_to_be_effective"));
            return;
        }
        EventBus.getDefault().post(new PostObjWrapper<EnvirEvent>(envirEvent, "EnvirEventChanged", eventPos));
        // A later save without a new setEvent therefore posts -1.
        eventPos = -1;
        hide();
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case R.id.btnOk:
                save();
                break;
            case R.id.lineViewDegree:
                toggleLineWithValue(mLineViewDegree, 0, envirEvent.getTemperat());
                break;
            case R.id.lineViewHumidity:
                toggleLineWithValue(mLineViewHumidity, 1, envirEvent.getHumid());
                break;
            case R.id.lineViewLight:
                toggleLineWithValue(mLineViewLight, 2, envirEvent.getLight());
                break;
            case R.id.lineViewWithWater:
                toggleLineWithValue(mLineViewWithWater, 3, envirEvent.getTrigger());
                break;
            // Tapping a row's text always opens the editor at that row's index, whatever its check
            // state.
            case R.id.txtDegreeRight:
                showSetFragment(0);
                break;
            case R.id.txtHumidityRight:
                showSetFragment(1);
                break;
            case R.id.txtWithWaterRight:
                showSetFragment(3);
                break;
            case R.id.txtLightRight:
                showSetFragment(2);
                break;
            // Same as hideIfVisible with no editor open: the hide is announced on the bus, then
            // the fragment hides.
            case R.id.title_btn1:
                EventBus.getDefault().post("LinkageEventFragment_hide");
                hide();
                break;
        }
    }

    /**
     * Called from bus messages with isInMsg true every time, so the row is ticked and its index is
     * set in the selected value. With no event, only the view is toggled.
     */
    private void toggleLine(LinkCenterLineView lineView, int bit, boolean isInMsg) {
        if (envirEvent == null) {
            lineView.toggle();
            return;
        }

        lineView.setChecked(isInMsg);
        envirEvent.setSelected(EnvirTextFormatter.replaceBitFlag(bit, envirEvent.getSelected(), lineView.isChecked()));
    }

    /**
     * Example: an unchecked humidity row with an empty humid value opens the editor at index 1 and
     * changes nothing. With a value, or when the row is already checked, the row flips and the
     * selected value follows the new check state.
     */
    private void toggleLineWithValue(LinkCenterLineView lineView, int bit, String value) {
        if (envirEvent == null) {
            lineView.toggle();
            return;
        }

        if (lineView.isChecked() || !TextUtils.isEmpty(value)) {
            lineView.toggle();
            envirEvent.setSelected(EnvirTextFormatter.replaceBitFlag(bit, envirEvent.getSelected(), lineView.isChecked()));
        } else {
            showSetFragment(bit);
        }
    }

    private void showSetFragment(int type) {
        // The editor is created once and later only re-shown. Its first type travels in the
        // arguments under "Type"; later ones go through updateView.
        if (eventSetFragment == null) {
            eventSetFragment = new LinkageEventSetFragment();
            eventSetFragment.setEvent(envirEvent);
            beginAnimatedTransaction().add(R.id.event_fl, eventSetFragment).commit();

            Bundle data = new Bundle();
            data.putInt("Type", type);
            eventSetFragment.setArguments(data);
            return;
        }

        // While the editor is visible, further taps neither change its type nor its event.
        if (eventSetFragment.isVisible()) {
            return;
        }

        eventSetFragment.setEvent(envirEvent);
        eventSetFragment.updateView(type);
        beginAnimatedTransaction().show(eventSetFragment).commit();
    }

    @Override
    public boolean hideIfVisible() {
        // Always returns true. When tryHideFragment reports that it hid the editor, that is all
        // this press does; otherwise the fragment announces its hide on the bus and hides itself.
        if (tryHideFragment(eventSetFragment)) {
            return true;
        }

        EventBus.getDefault().post("LinkageEventFragment_hide");
        hide();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
