/*
 * Edits one colour light control record on a single screen and hands the result back to its
 * caller. Start-up reads the record from the fragment arguments or builds a default one, and
 * syncRadioButtons mirrors its on/off state and function into the radio groups. Choosing a mode
 * opens an editor panel whose seek bars are loaded from the record, and a confirm button writes
 * the panel values back and returns to the main list through updateLayout. modelType is the shared
 * state that says which panel is open (0 none, 1 flicker, 2 cycle, 3 flame, 4 normal) and steers
 * labels, back navigation and confirm handling. save delivers the record as an activity result or
 * an EventBus post depending on the ActionType argument, and an EventBus subscription lets other
 * code replace or reset the record.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.smartbutton.entity.ColorLightControl;
import com.smarthome.util.BrightnessConverter;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.Subscribe;

public class SmartButtonBeltLightFragment extends LinkageSetDetailsBaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Working copy that every editor writes into and save sends; it is null until
     * onActivityCreated on first creation, so code reached from onCreateView2 must not dereference
     * it.
     */
    private ColorLightControl lightControl;

    /**
     * Reset to 0 by updateLayout, so every path back to the main list also ends the editing state.
     */
    private int modelType = 0;

    @Bind(R.id.txtTitleRight)
    TextView mTxtTitleRight;

    @Bind(R.id.radiogroup_1)
    RadioGroup mRadioGroup;

    @Bind(R.id.rb_open)
    RadioButton mRadioButtonOpen;

    @Bind(R.id.rb_close)
    RadioButton mRadioButtonClose;

    @Bind(R.id.radiogroup_2)
    RadioGroup mRadioGroupModel;

    @Bind(R.id.rb_stage)
    RadioButton mRadioButtonStage;

    @Bind(R.id.rb_flame)
    RadioButton mRadioButtonSpooky;

    @Bind(R.id.rb_scintillation)
    RadioButton mRadioButtonFlicker;

    @Bind(R.id.rb_circulate)
    RadioButton mRadioButtonCycle;
    @Bind(R.id.rb_stable)
    RadioButton mRadioButtonNormal;

    @Bind(R.id.colorlight_setting)
    LinearLayout mLinearLayoutColorLightSetting;

    @Bind(R.id.colorlight_setting_cycle)
    RelativeLayout mRelativeLayoutCycle;

    @Bind(R.id.colorlight_setting_normal)
    RelativeLayout mRelativeLayoutNormal;

    /**
     * The cycle panel's bars are reused by other modes: the span bar holds the flicker interval
     * (max 1000) or the cycle spacing minus 10 (max 40), and the speed bar holds the flame speed
     * (max 20) or the cycle speed (max 100).
     */
    @Bind(R.id.seekbar_cycle_color)
    SeekBar mSeekBarCycleColor;
    @Bind(R.id.seekbar_cycle_span)
    SeekBar mSeekBarCycleSpan;
    @Bind(R.id.seekbar_cycle_speed)
    SeekBar mSeekBarCycleSpeed;

    /**
     * Colour and colour-temperature positions are turned into RGB by sampleGradientColor on
     * confirm; the light bar position is luma minus one.
     */
    @Bind(R.id.seekbar_colour)
    SeekBar mSeekBarColour;

    @Bind(R.id.seekbar_color_temp)
    SeekBar mSeekBarColorTemp;

    @Bind(R.id.seekbar_light)
    SeekBar mSeekBarLight;

    @Bind(R.id.tv_cycle_color_value)
    TextView mTxtCycleColorValue;

    @Bind(R.id.tv_cycle_span_value)
    TextView mTxtCycleSpanValue;

    @Bind(R.id.tv_cycle_speed_value)
    TextView mTxtCycleSpeedValue;

    @Bind(R.id.rl_color)
    RelativeLayout mRelaLayoutColor;

    @Bind(R.id.rl_speed)
    RelativeLayout mRelaLayoutSpeed;

    @Bind(R.id.rl_span)
    RelativeLayout mRelaLayoutSpan;

    @Bind(R.id.tv_cycle_span)
    TextView mTxtCycleSpan;

    /**
     * Kept as an exclusive pair by the click handling; which one is checked decides whether active
     * becomes 1 or 2 on btn_confirm1.
     */
    @Bind(R.id.checktv_colour)
    CheckedTextView mCheckTxtColour;
    @Bind(R.id.checktv_color_temp)
    CheckedTextView mCheckTxtColorTemp;

    /**
     * btn_confirm applies the cycle panel, btn_confirm1 applies the normal panel, and btn_confirm2
     * saves the whole record.
     */
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    @Bind(R.id.btn_confirm1)
    Button mBtnConfirm1;

    @Bind(R.id.btn_confirm2)
    Button mBtnConfirm2;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_beltlight_set_main, container, false);
        ButterKnife.bind(this, this.rootView);
        // Paired with the unregister in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setTitleButton(true, 0);
        updateLayout();
        bindClickListeners();
        return this.rootView;
    }

    /**
     * The same object receives clicks from buttons, mode radios and check texts; because
     * setChecked raises no click, syncRadioButtons can check a mode radio without opening its
     * panel.
     */
    private void bindClickListeners() {
        mTxtTitleRight.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnConfirm1.setOnClickListener(this);
        mBtnConfirm2.setOnClickListener(this);

        // Both groups report checked changes to onCheckedChanged, but only the on/off ids are
        // handled there.
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroupModel.setOnCheckedChangeListener(this);

        mRadioButtonStage.setOnClickListener(this);
        mRadioButtonSpooky.setOnClickListener(this);
        mRadioButtonNormal.setOnClickListener(this);
        mRadioButtonCycle.setOnClickListener(this);
        mRadioButtonFlicker.setOnClickListener(this);

        mCheckTxtColour.setOnClickListener(this);
        mCheckTxtColorTemp.setOnClickListener(this);

        // Only the three cycle panel bars get the label listener; the colour, temperature and
        // light bars are only read on confirm.
        mSeekBarCycleColor.setOnSeekBarChangeListener(seekBarListener);
        mSeekBarCycleSpan.setOnSeekBarChangeListener(seekBarListener);
        mSeekBarCycleSpeed.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initLightControl must run before the title and radio sync below, which both dereference
        // lightControl.
        super.onActivityCreated(savedInstanceState);
        initLightControl();
        setViewTitle(rootView, lightControl.getDevName());
        syncRadioButtons();
    }

    private void initLightControl() {
        // A parcelled record in Data is edited as is; only when it is absent are the defaults
        // below applied, so a passed record keeps its own active state and function.
        lightControl = getArguments().getParcelable("Data");
        if (lightControl == null) {
            lightControl = new ColorLightControl();
            lightControl.setSubSN(getArguments().getString("SubSN"));
            lightControl.setModelType(getArguments().getInt("ModelType"));
            // A name that is empty or only whitespace counts as missing; when present, the
            // untrimmed argument is stored.
            if (!TextUtils.isEmpty(getArguments().getString("DevName")) && !TextUtils.isEmpty(getArguments().getString("DevName").trim())) {
                lightControl.setDevName(getArguments().getString("DevName"));
            } else {
                // the upper 16 bits of the model type tell the device kind
                if ((getArguments().getInt("ModelType") >> 16) == 104){
                    // For example ModelType 6815745 (0x680001) shifted right by 16 gives 104 and
                    // picks the belt name; any other upper half picks the generic light name.
                    lightControl.setDevName(FunSDK.TS("light_belt"));
                } else {
                    lightControl.setDevName(FunSDK.TS("linkcenter_light"));
                }
            }
            lightControl.setEnable(1);
            lightControl.setActive(1);
            lightControl.setFunction("STAGE");
            lightControl.setOrdinal(0);
        }
    }

    @Subscribe
    public void receiverControlData(PostObjWrapper<ColorLightControl> wrapper) {
        if (!getClass().getSimpleName().equals(wrapper.getTargetName()))
            return;
        if (wrapper.getPos() < 0) {
            initLightControl();
            syncRadioButtons();
            updateLayout();
        } else {
            if (lightControl == null) {
                lightControl = new ColorLightControl();
            }
            lightControl = wrapper.getPostObj();
            syncRadioButtons();
            updateLayout();
        }
    }

    private void syncRadioButtons() {
        // Active 1 and 2 both show as on, and any other value leaves the on/off radios as they
        // were; when the checked button changes, onCheckedChanged fires, which keeps a stored 1 or
        // 2 for rb_open and writes 0 for rb_close, so the record is unchanged.
        if (lightControl.getActive() == 1 || lightControl.getActive() == 2) {
            mRadioButtonOpen.setChecked(true);
        } else if (lightControl.getActive() == 0) {
            mRadioButtonClose.setChecked(true);
        }

        // A null function skips the mode radios and an unknown one matches no branch, so in both
        // cases they keep their previous state.
        if (lightControl.getFunction() == null) {
            return;
        } else if (lightControl.getFunction().equals("STAGE")) {
            mRadioButtonStage.setChecked(true);
        } else if (lightControl.getFunction().equals("FLICKER")) {
            mRadioButtonFlicker.setChecked(true);
        } else if (lightControl.getFunction().equals("CYCLE")) {
            mRadioButtonCycle.setChecked(true);
        } else if (lightControl.getFunction().equals("SPOOKY")) {
            mRadioButtonSpooky.setChecked(true);
        } else if (lightControl.getFunction().equals("NORMAL")) {
            mRadioButtonNormal.setChecked(true);
        }
    }

    private void updateLayout() {
        // Returns to the main list: modelType 0, both editor panels hidden, the right title text
        // hidden and the save button shown; 8 and 0 are View.GONE and View.VISIBLE.
        modelType = 0;
        if (lightControl != null && !TextUtils.isEmpty(lightControl.getDevName())
                && !TextUtils.isEmpty(lightControl.getDevName().trim())) {
            setViewTitle(rootView, lightControl.getDevName());
        } else {
            setViewTitle(rootView, FunSDK.TS("light_belt"));
        }
        setViewVisibility(mTxtTitleRight, 8);
        setViewVisibility(mLinearLayoutColorLightSetting, 0);
        setViewVisibility(mBtnConfirm2, 0);
        setViewVisibility(mRelativeLayoutCycle, 8);
        setViewVisibility(mRelativeLayoutNormal, 8);
    }

    /**
     * Mirrors a cycle panel bar's position into its label; the span label depends on modelType
     * because the same bar serves flicker and cycle.
     */
    protected void updateSeekBarValue(SeekBar seekBar, int progress){
        switch(seekBar.getId()){
            case R.id.seekbar_cycle_color:
                mTxtCycleColorValue.setText(progress + "");
                break;
            case R.id.seekbar_cycle_span:
                // in cycle mode the span starts at 10
                if(modelType == 2){
                    // For example position 0 shows 10 and the maximum 40 shows 50, matching the
                    // spacing btn_confirm stores.
                    mTxtCycleSpanValue.setText((progress+10) + "");
                }
                else{
                    mTxtCycleSpanValue.setText(progress + "");
                }
                break;
            case R.id.seekbar_cycle_speed:
                mTxtCycleSpeedValue.setText(progress + "");
                break;
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updateSeekBarValue(seekBar, progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.btn_confirm:
                // Writes only the values the open panel edits and sets the matching function; with
                // modelType 0 or 4 nothing is written, but the screen still returns to the main
                // list.
                if (modelType == 1) {
                    lightControl.setInterval(mSeekBarCycleSpan.getProgress());
                    lightControl.setFunction("FLICKER");
                } else if (modelType == 2) {
                    lightControl.setVaration(mSeekBarCycleColor.getProgress());
                    lightControl.setSpeed(mSeekBarCycleSpeed.getProgress());
                    // The bar range 0 to 40 is offset by 10, so position 15 stores spacing 25.
                    lightControl.setSpacing(mSeekBarCycleSpan.getProgress() + 10);
                    lightControl.setFunction("CYCLE");
                } else if (modelType == 3) {
                    lightControl.setSpooky_Speed(mSeekBarCycleSpeed.getProgress());
                    lightControl.setFunction("SPOOKY");
                }
                updateLayout();
                syncRadioButtons();
                break;
            case R.id.btn_confirm1:
                int color;
                if (mCheckTxtColour.isChecked()) {
                    color = sampleGradientColor(R.id.seekbar_colour, mSeekBarColour.getProgress());
                    lightControl.setActive(1);
                } else if (mCheckTxtColorTemp.isChecked()) {
                    color = sampleGradientColor(R.id.seekbar_color_temp, mSeekBarColorTemp.getProgress());
                    lightControl.setActive(2);
                } else {
                    // With neither check text set, active becomes 0 and the colour is 255, whose
                    // red, green and blue channels are 0, 0 and 255 in Color's packing.
                    color = 255;
                    lightControl.setActive(0);
                }
                // A failed sample (transparent) closes the screen before luma or colour is written.
                if (color == Color.TRANSPARENT) {
                    finish();
                    break;
                }
                // The light bar starts at 0 while luma starts at 1; restoreColorSelection
                // subtracts the 1 again, so position 49 stores luma 50.
                lightControl.setLuma(mSeekBarLight.getProgress() + 1);
                // Channels are stored on the converter's scale, and restoreColorSelection converts
                // them back with get100To255 to find the bar position again.
                lightControl.setRed(BrightnessConverter.get255To100(Color.red(color)));
                lightControl.setGreen(BrightnessConverter.get255To100(Color.green(color)));
                lightControl.setBlue(BrightnessConverter.get255To100(Color.blue(color)));
                lightControl.setFunction("NORMAL");
                updateLayout();
                syncRadioButtons();
                break;
            case R.id.btn_confirm2:
                save();
                break;
            // Stage mode has no editor panel, so the function changes at once with no confirm step
            // and nothing to cancel.
            case R.id.rb_stage:
                lightControl.setFunction("STAGE");
                break;
            case R.id.rb_flame:
                // modelType is set before showModeTitle because that method picks the normal or
                // cycle panel from it, and the span label offset in the setup methods depends on
                // it too.
                modelType = 3;
                showModeTitle(FunSDK.TS("Flame mode"));
                setupFlameMode();
                break;
            case R.id.rb_scintillation:
                modelType = 1;
                showModeTitle(FunSDK.TS("Scintillation mode"));
                setupFlickerMode();
                break;
            case R.id.rb_circulate:
                modelType = 2;
                showModeTitle(FunSDK.TS("cycle_model"));
                setupCycleMode();
                break;
            case R.id.rb_stable:
                modelType = 4;
                showModeTitle(FunSDK.TS("normal_model"));
                // Normal mode loads the current colour into its panel instead of touching the
                // cycle bars.
                restoreColorSelection();
                setViewVisibility(mBtnConfirm2, 8);
                break;
            case R.id.checktv_colour:
                // Clicking an unchecked item checks it and unchecks the other; clicking the
                // checked one changes nothing, so once one is chosen the pair cannot return to
                // neither by clicking.
                if (!mCheckTxtColour.isChecked()) {
                    mCheckTxtColorTemp.setChecked(false);
                    mCheckTxtColour.setChecked(true);
                }
                break;
            case R.id.checktv_color_temp:
                if (!mCheckTxtColorTemp.isChecked()) {
                    mCheckTxtColour.setChecked(false);
                    mCheckTxtColorTemp.setChecked(true);
                }
                break;
            case R.id.title_btn1:
                // Inside an editor the back button discards unconfirmed panel values and returns
                // to the main list; on the main list it closes the screen, hiding the fragment
                // when ActionType is -1 and calling finish otherwise.
                if (modelType != 0) {
                    updateLayout();
                    syncRadioButtons();
                } else {
                    if (getArguments().getInt("ActionType") == -1) {
                        this.getSupportFragmentManager().beginTransaction().hide(this).commit();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.txtTitleRight:
                // Cancel acts like back inside an editor; values already written by
                // onCheckedChanged or rb_stage are not undone.
                updateLayout();
                syncRadioButtons();
                break;
        }
    }

    private void save() {
        // The record goes out in the Data extra; ActionType 1 and 2 report it through
        // dispatchActivityResult with 104 and the action type, 2 adding the Position argument, and
        // then finish. A missing ActionType reads as 0 and, like any other value, posts the record
        // on EventBus and only hides the fragment, which keeps its state.
        Intent intent = new Intent();
        intent.putExtra("Data", lightControl);
        if (getArguments().getInt("ActionType") == 1) {
            dispatchActivityResult(104, intent, 1);
            finish();
        } else if (getArguments().getInt("ActionType") == 2) {
            intent.putExtra("Position", getArguments().getInt("Position"));
            dispatchActivityResult(104, intent, 2);
            finish();
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PostObjWrapper<ColorLightControl>(lightControl, "SmartButtonBeltLightFragment.result"));
            getSupportFragmentManager().beginTransaction().hide(this).commit();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_open:
                // Switching on records 1 and keeps an existing 2; state 2 is set only by btn_confirm1.
                if (lightControl.getActive() != 2) {
                    lightControl.setActive(1);
                }
                break;
            case R.id.rb_close:
                lightControl.setActive(0);
                break;
        }
    }

    private void setupFlameMode() {
        // Flame shows only the speed row.
        setViewVisibility(mRelaLayoutColor, 8);
        setViewVisibility(mRelaLayoutSpeed, 0);
        setViewVisibility(mRelaLayoutSpan, 8);
        mSeekBarCycleSpeed.setMax(20);
        mSeekBarCycleSpeed.setProgress(lightControl.getSpooky_Speed());
        // The label is set explicitly because setProgress notifies the listener only when the
        // position actually changes.
        mTxtCycleSpeedValue.setText(lightControl.getSpooky_Speed() + "");
        setViewVisibility(mBtnConfirm2, 8);
    }

    private void setupCycleMode() {
        setViewVisibility(mRelaLayoutColor, 0);
        setViewVisibility(mRelaLayoutSpeed, 0);
        setViewVisibility(mRelaLayoutSpan, 0);
        mTxtCycleSpan.setText(FunSDK.TS("interval") + "(ms) 10");
        // setMax precedes setProgress because the bar keeps the maximum of the last mode; after
        // flame's 20, a cycle speed of 80 set first would be clamped to 20.
        mSeekBarCycleSpeed.setMax(100);
        mSeekBarCycleSpan.setMax(40);
        mSeekBarCycleColor.setProgress(lightControl.getVaration());
        mSeekBarCycleSpeed.setProgress(lightControl.getSpeed());
        // Stored spacing appears 10 lower on the bar, so spacing 25 gives position 15; a spacing
        // under 10 clamps to position 0, and because the label below reads the bar back it then
        // shows 10.
        mSeekBarCycleSpan.setProgress(lightControl.getSpacing() - 10);
        mTxtCycleColorValue.setText(lightControl.getVaration() + "");
        mTxtCycleSpeedValue.setText(lightControl.getSpeed() + "");
        mTxtCycleSpanValue.setText((mSeekBarCycleSpan.getProgress() + 10) + "");

        setViewVisibility(mBtnConfirm2, 8);
    }

    private void setupFlickerMode() {
        setViewVisibility(mRelaLayoutColor, 8);
        setViewVisibility(mRelaLayoutSpeed, 8);
        setViewVisibility(mRelaLayoutSpan, 0);
        // Flicker uses the span bar unshifted from 0 to 1000; modelType is already 1, so the
        // listener shows the raw position.
        mSeekBarCycleSpan.setMax(1000);
        mTxtCycleSpan.setText(FunSDK.TS("interval") + "(ms) 0");
        mSeekBarCycleSpan.setProgress(lightControl.getInterval());
        mTxtCycleSpanValue.setText(lightControl.getInterval() + "");

        setViewVisibility(mBtnConfirm2, 8);
    }

    private void showModeTitle(String mSetName) {
        // Swaps the main list for one editor panel and turns the right title text into a Cancel
        // action, handled under txtTitleRight.
        setViewVisibility(mLinearLayoutColorLightSetting, 8);
        if (modelType == 4) {
            setViewVisibility(mRelativeLayoutNormal, 0);
        } else {
            setViewVisibility(mRelativeLayoutCycle, 0);
        }
        setViewTitle(rootView, mSetName);
        mTxtTitleRight.setText(FunSDK.TS("Cancel"));
        setViewVisibility(mTxtTitleRight, 0);
    }

    private void restoreColorSelection() {
        // Both checks are cleared first, so a record with active 0 opens with neither chosen and
        // the bars left where they were.
        mCheckTxtColour.setChecked(false);
        mCheckTxtColorTemp.setChecked(false);
        if (lightControl.getActive() == 0)
            return;

        int red = BrightnessConverter.get100To255(lightControl.getRed());
        int green = BrightnessConverter.get100To255(lightControl.getGreen());
        int blue = BrightnessConverter.get100To255(lightControl.getBlue());
        mSeekBarLight.setProgress(lightControl.getLuma() - 1);
        if (lightControl.getActive() == 1) {
            mCheckTxtColour.setChecked(true);
            // Moves the bar to the index of the first sampled colour that isColorMatch accepts, so
            // each sample stands for one bar position; if none matches, the bar keeps its
            // position.
            int[] colors = sampleGradientColors(R.id.seekbar_colour);
            for (int i = 0; i < colors.length; i++) {
                if (isColorMatch(colors[i], red, green, blue) > 0) {
                    mSeekBarColour.setProgress(i);
                    break;
                }
            }
        } else if (lightControl.getActive() == 2) {
            mCheckTxtColorTemp.setChecked(true);
            int[] colors = sampleGradientColors(R.id.seekbar_color_temp);
            for (int i = 0; i < colors.length; i++) {
                if (isColorMatch(colors[i], red, green, blue) > 0) {
                    mSeekBarColorTemp.setProgress(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreateView2.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Lets the host ask whether an editor panel is open; 0 means the main list.
     */
    public int getModelType() {
        return modelType;
    }

    /**
     * Returns to the main list and re-syncs the radios from the current record.
     */
    public void refreshAll() {
        updateLayout();
        syncRadioButtons();
    }

    @Override
    public boolean hideIfVisible() {
        // For a negative ActionType, a back action inside an editor returns to the main list and
        // reports it handled; in every other case the base class decides.
        if (getArguments().getInt("ActionType") < 0) {
            if (isVisible() && modelType != 0) {
                modelType = 0;
                refreshAll();
                return true;
            }
        }
        return super.hideIfVisible();
    }

    @Override
    public void onRefresh() {

    }
}
