/*
 * Edits one condition of an environment-sensor linkage event: a temperature, humidity or
 * brightness range through two seek bars, or a water/no-water flooding choice. setEvent must
 * supply the event before onActivityCreated reads the "Type" argument and calls updateView, which
 * loads the draft values into the controls. Moving either seek bar relabels it and rebuilds the
 * summary sentence. OK encodes the controls back into the same event object, posts a notification
 * on the default EventBus and hides the fragment. Temperature progress is stored shifted by 20
 * throughout, so the bars can start at zero.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.base.BaseFragment;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirEvent;
import com.smarthome.module.linkcenter.module.envirsensor.util.EnvirTextFormatter;
import com.smarthome.module.linkcenter.widget.SeekBarAddText;
import com.xm.xmsmarthome.vota.R;

public class LinkageEventSetFragment extends BaseFragment {

    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.txtMin)
    TextView mTxtMin;
    @Bind(R.id.txtMax)
    TextView mTxtMax;
    @Bind(R.id.txtMinValue)
    TextView mTxtMinValue;
    @Bind(R.id.txtMaxValue)
    TextView mTxtMaxValue;
    @Bind(R.id.txtMinSeekBar)
    SeekBarAddText mTxtMinSeekBar;
    @Bind(R.id.txtMaxSeekBar)
    SeekBarAddText mTxtMaxSeekBar;
    @Bind(R.id.txtFirst)
    TextView mTxtFirst;
    @Bind(R.id.txtSecond)
    TextView mTxtSecond;
    @Bind(R.id.btnOk)
    Button mBtnOk;
    @Bind(R.id.ll_main)
    RelativeLayout mLlMain;
    @Bind(R.id.checkTxtWater)
    CheckedTextView mCheckTxtWater;
    @Bind(R.id.checkTxtNoWater)
    CheckedTextView mCheckTxtNoWater;
    @Bind(R.id.ll_water)
    LinearLayout mLlWater;

    /**
     * The caller's event object. save writes into it directly, and updateView hides the fragment
     * if it is still null.
     */
    private EnvirEvent currentEvent;
    /**
     * Copy of the event with defaults filled in. Only updateView reads it, and save never writes
     * it back.
     */
    private EnvirEvent draftEvent = new EnvirEvent();
    /**
     * Selected condition: 0 temperature, 1 humidity, 2 brightness, 3 flooding. It is set by
     * updateView and read by both seek-bar listeners, updateSummary and save.
     */
    private int mType;

    /**
     * Indexed by sensor type 0 to 2 and passed as the format argument of the summary texts. The
     * translations are looked up once, when the fragment is constructed.
     */
    private String[] sensorNames = {FunSDK.TS("temp"), FunSDK.TS("humidity"), FunSDK.TS("brightness")};
    /**
     * Brightness has no unit, so its summary shows the bare number.
     */
    private String[] sensorUnits = {"℃", "%", ""};

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sensor_humidity_set, container, false);
        // Views must be bound before setupListeners, which dereferences them.
        ButterKnife.bind(this, rootView);
        setupListeners();
        return rootView;
    }

    /**
     * event must not be null. Any missing field gets a default in the draft: trigger "1",
     * temperature "=-20", light and humidity "=0". The reused draft is overwritten on every call.
     */
    public void setEvent(EnvirEvent event) {
        currentEvent = event;
        draftEvent.setTrigger(currentEvent.getTrigger() == null ? "1" : currentEvent.getTrigger());
        draftEvent.setTemperat(currentEvent.getTemperat() == null ? "=-20" : currentEvent.getTemperat());
        draftEvent.setLight(currentEvent.getLight() == null ? "=0" : currentEvent.getLight());
        draftEvent.setHumid(currentEvent.getHumid() == null ? "=0" : currentEvent.getHumid());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to temperature (0) when no "Type" argument was given.
        int type = getArguments().getInt("Type", 0);
        updateView(type);
    }

    /**
     * For types 0 to 2 it shows the range panel, sets both bar maxima and the end labels, and then
     * loads the stored condition. Type 3 shows the flooding panel. With no event it shows an error
     * toast and hides itself, leaving mType unchanged. Any other type is stored but changes
     * nothing on screen.
     */
    public void updateView(int type) {
        if (currentEvent == null) {
            showToast2(FunSDK.TS("data_error"));
            beginAnimatedTransaction().hide(this).commit();
            return;
        }
        mType = type;
        switch (mType) {
            case 0:
                setTitleText(FunSDK.TS("environ_sensor") + " " + FunSDK.TS("temp"));
                mLlMain.setVisibility(View.VISIBLE);
                mLlWater.setVisibility(View.GONE);
                // With the offset of 20, progress 0 means -20℃ and progress 80 means 60℃, matching
                // the labels below.
                mTxtMinSeekBar.setMax(80);
                mTxtMaxSeekBar.setMax(80);
                mTxtMin.setText("(-20℃)");
                mTxtMax.setText("(60℃)");
                applyTemperatureRange(EnvirTextFormatter.parseCondition(draftEvent.getTemperat()));
                break;
            case 1:
                setTitleText(FunSDK.TS("environ_sensor") + " " + FunSDK.TS("humidity"));
                mLlMain.setVisibility(View.VISIBLE);
                mLlWater.setVisibility(View.GONE);
                mTxtMinSeekBar.setMax(100);
                mTxtMaxSeekBar.setMax(100);
                mTxtMin.setText("(0%)");
                mTxtMax.setText("(100%)");
                applyRange(EnvirTextFormatter.parseCondition(draftEvent.getHumid()));
                break;
            case 2:
                setTitleText(FunSDK.TS("environ_sensor") + " " + FunSDK.TS("brightness"));
                mLlMain.setVisibility(View.VISIBLE);
                mLlWater.setVisibility(View.GONE);
                mTxtMinSeekBar.setMax(500);
                mTxtMaxSeekBar.setMax(500);
                mTxtMin.setText("(0)");
                mTxtMax.setText("(500)");
                applyRange(EnvirTextFormatter.parseCondition(draftEvent.getLight()));
                break;
            case 3:
                setTitleText(FunSDK.TS("flooding_condition"));
                mLlWater.setVisibility(View.VISIBLE);
                mLlMain.setVisibility(View.GONE);
                // A trigger other than "0" or "1" leaves both check boxes as they were.
                if ("0".equals(draftEvent.getTrigger())) {
                    mCheckTxtNoWater.setChecked(true);
                    mCheckTxtWater.setChecked(false);
                } else if ("1".equals(draftEvent.getTrigger())) {
                    mCheckTxtNoWater.setChecked(false);
                    mCheckTxtWater.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    // Temperature seek bars are offset by 20 so that progress 0 stands for -20℃
    private void applyTemperatureRange(String[] condition) {
        // Code "3" puts both bars on condition[1]. Codes "2" and "1" put the min bar on
        // condition[1] and the max bar on condition[2]. Any other code leaves the bars untouched.
        // Example: {"1","10","30"} gives progress 30 and 50.
        if ("3".equals(condition[0])) {
            mTxtMinSeekBar.setProgress(Integer.parseInt(condition[1]) + 20);
            mTxtMaxSeekBar.setProgress(Integer.parseInt(condition[1]) + 20);
        } else if ("2".equals(condition[0]) || "1".equals(condition[0])) {
            mTxtMinSeekBar.setProgress(Integer.parseInt(condition[1]) + 20);
            mTxtMaxSeekBar.setProgress(Integer.parseInt(condition[2]) + 20);
        }
    }

    /**
     * Same mapping as applyTemperatureRange but without the offset, e.g. {"3","45"} puts both bars
     * at 45.
     */
    private void applyRange(String[] condition) {
        if ("3".equals(condition[0])) {
            mTxtMinSeekBar.setProgress(Integer.parseInt(condition[1]));
            mTxtMaxSeekBar.setProgress(Integer.parseInt(condition[1]));
        } else if ("2".equals(condition[0]) || "1".equals(condition[0])) {
            mTxtMinSeekBar.setProgress(Integer.parseInt(condition[1]));
            mTxtMaxSeekBar.setProgress(Integer.parseInt(condition[2]));
        }
    }

    /**
     * The fragment itself handles clicks on OK and on both check boxes; onIndexChanged below
     * dispatches them by view id.
     */
    private void setupListeners() {
        setTitleButton(true, 0);
        mBtnOk.setOnClickListener(this);
        mCheckTxtWater.setOnClickListener(this);
        mCheckTxtNoWater.setOnClickListener(this);

        // Relabels the min bar in sensor units; temperature removes the offset, so progress 25 is
        // described as 5. The flooding type does nothing here.
        mTxtMinSeekBar.setOnSeekBarChange(new SeekBarAddText.OnProgressChangeListener() {
            @Override
            public void onProgressChanged2(int progress) {
                switch (mType) {
                    case 0:
                        mTxtMinSeekBar.setText(EnvirTextFormatter.describeSensorValue(progress - 20, 0));
                        updateSummary(0);
                        break;
                    case 1:
                        mTxtMinSeekBar.setText(EnvirTextFormatter.describeSensorValue(progress, 1));
                        updateSummary(1);
                        break;
                    case 2:
                        mTxtMinSeekBar.setText(EnvirTextFormatter.describeSensorValue(progress, 2));
                        updateSummary(2);
                        break;
                    default:
                        break;
                }
            }
        });

        // Mirror of the min-bar listener for the max bar; both end in the same summary refresh.
        mTxtMaxSeekBar.setOnSeekBarChange(new SeekBarAddText.OnProgressChangeListener() {
            @Override
            public void onProgressChanged2(int progress) {
                switch (mType) {
                    case 0:
                        mTxtMaxSeekBar.setText(EnvirTextFormatter.describeSensorValue(progress - 20, 0));
                        updateSummary(0);
                        break;
                    case 1:
                        mTxtMaxSeekBar.setText(EnvirTextFormatter.describeSensorValue(progress, 1));
                        updateSummary(1);
                        break;
                    case 2:
                        mTxtMaxSeekBar.setText(EnvirTextFormatter.describeSensorValue(progress, 2));
                        updateSummary(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Compares the raw progress of the two bars. Equal values give a single "equal to" line and
     * hide the second line and the max value. Min above max joins the two lines with "or", and min
     * below max joins them with "and". Each format string is two translations concatenated and
     * filled with the sensor name. Temperature values are shown minus 20, e.g. progress 30 shows
     * "10℃".
     */
    private void updateSummary(int sensorType) {
        if (mTxtMinSeekBar.getProgress() == mTxtMaxSeekBar.getProgress()) {
            mTxtFirst.setText(String.format(FunSDK.TS("when") + FunSDK.TS("equal_to"), sensorNames[sensorType]));
            if (mType == 0) {
                mTxtMinValue.setText((mTxtMinSeekBar.getProgress() - 20) + sensorUnits[sensorType]);
            } else {
                mTxtMinValue.setText(mTxtMinSeekBar.getProgress() + sensorUnits[sensorType]);
            }
            mTxtSecond.setVisibility(View.GONE);
            mTxtMaxValue.setVisibility(View.GONE);
        } else if (mTxtMinSeekBar.getProgress() > mTxtMaxSeekBar.getProgress()) {
            mTxtFirst.setText(String.format(FunSDK.TS("when") + FunSDK.TS("more_than"), sensorNames[sensorType]));
            mTxtSecond.setText(String.format(FunSDK.TS("or") + FunSDK.TS("less_than"), sensorNames[sensorType]));
            if (mType == 0) {
                mTxtMinValue.setText((mTxtMinSeekBar.getProgress() - 20) + sensorUnits[sensorType]);
                mTxtMaxValue.setText((mTxtMaxSeekBar.getProgress() - 20) + sensorUnits[sensorType]);
            } else {
                mTxtMinValue.setText(mTxtMinSeekBar.getProgress() + sensorUnits[sensorType]);
                mTxtMaxValue.setText(mTxtMaxSeekBar.getProgress() + sensorUnits[sensorType]);
            }
            mTxtSecond.setVisibility(View.VISIBLE);
            mTxtMaxValue.setVisibility(View.VISIBLE);
        } else if (mTxtMinSeekBar.getProgress() < mTxtMaxSeekBar.getProgress()) {
            mTxtFirst.setText(String.format(FunSDK.TS("when") + FunSDK.TS("more_than"), sensorNames[sensorType]));
            mTxtSecond.setText(String.format(FunSDK.TS("and") + FunSDK.TS("less_than"), sensorNames[sensorType]));
            if (mType == 0) {
                mTxtMinValue.setText((mTxtMinSeekBar.getProgress() - 20) + sensorUnits[sensorType]);
                mTxtMaxValue.setText((mTxtMaxSeekBar.getProgress() - 20) + sensorUnits[sensorType]);
            } else {
                mTxtMinValue.setText(mTxtMinSeekBar.getProgress() + sensorUnits[sensorType]);
                mTxtMaxValue.setText(mTxtMaxSeekBar.getProgress() + sensorUnits[sensorType]);
            }
            mTxtSecond.setVisibility(View.VISIBLE);
            mTxtMaxValue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The two check boxes act as a pair: checking one always unchecks the other. The title button
     * hides the fragment without saving.
     */
    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.btnOk:
                save();
                break;
            case R.id.checkTxtWater:
                mCheckTxtWater.setChecked(true);
                mCheckTxtNoWater.setChecked(false);
                break;
            case R.id.checkTxtNoWater:
                mCheckTxtWater.setChecked(false);
                mCheckTxtNoWater.setChecked(true);
                break;
            case R.id.title_btn1:
                hide();
                break;
            default:
                break;
        }
    }

    /**
     * Flooding stores trigger "1" if water is checked, otherwise "0". The other types encode both
     * raw progress values, with a flag set only for temperature so the encoder can handle the
     * offset, and store the result in the field for that type.
     */
    private void save() {
        if (mType == 3) {
            currentEvent.setTrigger(mCheckTxtWater.isChecked() ? "1" : "0");
        } else {
            String result = EnvirTextFormatter.encodeCondition(mTxtMinSeekBar.getProgress(), mTxtMaxSeekBar.getProgress(), mType == 0);
            switch (mType) {
                case 0:
                    currentEvent.setTemperat(result);
                    break;
                case 1:
                    currentEvent.setHumid(result);
                    break;
                case 2:
                    currentEvent.setLight(result);
                    break;
                default:
                    break;
            }
        }
        // The payload is null; only LinkageEventFragment's simple name and mType travel with the
        // post, while the edited values live in currentEvent.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PostObjWrapper<>(null, LinkageEventFragment.class.getSimpleName(), mType));
        hide();
    }

    @Override
    public boolean hideIfVisible() {
        // Consumes the back action while shown by hiding the fragment; otherwise the base class
        // decides.
        if (isVisible()) {
            hide();
            return true;
        }
        return super.hideIfVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
