/*
 * Copies the fragment's layout views into its annotated fields and later clears them. bind looks
 * up each id in the source view once, casts it to the field's declared type and assigns it. unbind
 * sets the same fields back to null in the same order. The fragment must be bound before any of
 * its setup code touches these fields, and after unbind every one of them reads as null.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;

import com.xm.xmsmarthome.vota.R;

/**
 * Each lookup is required: findRequiredView throws an exception carrying the quoted field
 * description when the id is missing from the inflated layout, so a layout that drops any of these
 * ids breaks binding instead of leaving a null field. castView then casts the found view to the
 * field type, so an id on a widget of another class also fails here. Some field names differ from
 * their ids: rb_flame feeds mRadioButtonSpooky, rb_scintillation feeds mRadioButtonFlicker,
 * rb_circulate feeds mRadioButtonCycle and rb_stable feeds mRadioButtonNormal, and the fragment's
 * mode handling relies on these pairs.
 */
public class SmartButtonWifiBulbFragment$$ViewBinder<T extends com.smarthome.module.linkcenter.module.smartbutton.ui.SmartButtonWifiBulbFragment> implements butterknife.ButterKnife.ViewBinder<T> { @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'"); target.mTitleLayout = finder.castView(view, R.id.title_layout, "field 'mTitleLayout'"); view = finder.findRequiredView(source, R.id.radiogroup_1, "field 'mRadioGroup'"); target.mRadioGroup = finder.castView(view, R.id.radiogroup_1, "field 'mRadioGroup'"); view = finder.findRequiredView(source, R.id.rb_open, "field 'mRadioButtonOpen'"); target.mRadioButtonOpen = finder.castView(view, R.id.rb_open, "field 'mRadioButtonOpen'"); view = finder.findRequiredView(source, R.id.rb_close, "field 'mRadioButtonClose'"); target.mRadioButtonClose = finder.castView(view, R.id.rb_close, "field 'mRadioButtonClose'"); view = finder.findRequiredView(source, R.id.radiogroup_2, "field 'mRadioGroupModel'"); target.mRadioGroupModel = finder.castView(view, R.id.radiogroup_2, "field 'mRadioGroupModel'"); view = finder.findRequiredView(source, R.id.rb_stage, "field 'mRadioButtonStage'"); target.mRadioButtonStage = finder.castView(view, R.id.rb_stage, "field 'mRadioButtonStage'"); view = finder.findRequiredView(source, R.id.rb_flame, "field 'mRadioButtonSpooky'"); target.mRadioButtonSpooky = finder.castView(view, R.id.rb_flame, "field 'mRadioButtonSpooky'"); view = finder.findRequiredView(source, R.id.rb_scintillation, "field 'mRadioButtonFlicker'"); target.mRadioButtonFlicker = finder.castView(view, R.id.rb_scintillation, "field 'mRadioButtonFlicker'"); view = finder.findRequiredView(source, R.id.rb_circulate, "field 'mRadioButtonCycle'"); target.mRadioButtonCycle = finder.castView(view, R.id.rb_circulate, "field 'mRadioButtonCycle'"); view = finder.findRequiredView(source, R.id.rb_stable, "field 'mRadioButtonNormal'"); target.mRadioButtonNormal = finder.castView(view, R.id.rb_stable, "field 'mRadioButtonNormal'"); view = finder.findRequiredView(source, R.id.colorlight_setting, "field 'mLinearLayoutColorLightSetting'"); target.mLinearLayoutColorLightSetting = finder.castView(view, R.id.colorlight_setting, "field 'mLinearLayoutColorLightSetting'"); view = finder.findRequiredView(source, R.id.colorlight_setting_cycle, "field 'mRelativeLayoutCycle'"); target.mRelativeLayoutCycle = finder.castView(view, R.id.colorlight_setting_cycle, "field 'mRelativeLayoutCycle'"); view = finder.findRequiredView(source, R.id.colorlight_setting_normal, "field 'mRelativeLayoutNormal'"); target.mRelativeLayoutNormal = finder.castView(view, R.id.colorlight_setting_normal, "field 'mRelativeLayoutNormal'"); view = finder.findRequiredView(source, R.id.seekbar_cycle_color, "field 'mSeekBarCycleColor'"); target.mSeekBarCycleColor = finder.castView(view, R.id.seekbar_cycle_color, "field 'mSeekBarCycleColor'"); view = finder.findRequiredView(source, R.id.seekbar_cycle_span, "field 'mSeekBarCycleSpan'"); target.mSeekBarCycleSpan = finder.castView(view, R.id.seekbar_cycle_span, "field 'mSeekBarCycleSpan'"); view = finder.findRequiredView(source, R.id.seekbar_cycle_speed, "field 'mSeekBarCycleSpeed'"); target.mSeekBarCycleSpeed = finder.castView(view, R.id.seekbar_cycle_speed, "field 'mSeekBarCycleSpeed'"); view = finder.findRequiredView(source, R.id.seekbar_colour, "field 'mSeekBarColour'"); target.mSeekBarColour = finder.castView(view, R.id.seekbar_colour, "field 'mSeekBarColour'"); view = finder.findRequiredView(source, R.id.seekbar_color_temp, "field 'mSeekBarColorTemp'"); target.mSeekBarColorTemp = finder.castView(view, R.id.seekbar_color_temp, "field 'mSeekBarColorTemp'"); view = finder.findRequiredView(source, R.id.seekbar_light, "field 'mSeekBarLight'"); target.mSeekBarLight = finder.castView(view, R.id.seekbar_light, "field 'mSeekBarLight'"); view = finder.findRequiredView(source, R.id.tv_cycle_color_value, "field 'mTxtCycleColorValue'"); target.mTxtCycleColorValue = finder.castView(view, R.id.tv_cycle_color_value, "field 'mTxtCycleColorValue'"); view = finder.findRequiredView(source, R.id.tv_cycle_span_value, "field 'mTxtCycleSpanValue'"); target.mTxtCycleSpanValue = finder.castView(view, R.id.tv_cycle_span_value, "field 'mTxtCycleSpanValue'"); view = finder.findRequiredView(source, R.id.tv_cycle_speed_value, "field 'mTxtCycleSpeedValue'"); target.mTxtCycleSpeedValue = finder.castView(view, R.id.tv_cycle_speed_value, "field 'mTxtCycleSpeedValue'"); view = finder.findRequiredView(source, R.id.rl_color, "field 'mRelaLayoutColor'"); target.mRelaLayoutColor = finder.castView(view, R.id.rl_color, "field 'mRelaLayoutColor'"); view = finder.findRequiredView(source, R.id.rl_speed, "field 'mRelaLayoutSpeed'"); target.mRelaLayoutSpeed = finder.castView(view, R.id.rl_speed, "field 'mRelaLayoutSpeed'"); view = finder.findRequiredView(source, R.id.rl_span, "field 'mRelaLayoutSpan'"); target.mRelaLayoutSpan = finder.castView(view, R.id.rl_span, "field 'mRelaLayoutSpan'"); view = finder.findRequiredView(source, R.id.tv_cycle_span, "field 'mTxtCycleSpan'"); target.mTxtCycleSpan = finder.castView(view, R.id.tv_cycle_span, "field 'mTxtCycleSpan'"); view = finder.findRequiredView(source, R.id.checktv_colour, "field 'mCheckTxtColour'"); target.mCheckTxtColour = finder.castView(view, R.id.checktv_colour, "field 'mCheckTxtColour'"); view = finder.findRequiredView(source, R.id.checktv_color_temp, "field 'mCheckTxtColorTemp'"); target.mCheckTxtColorTemp = finder.castView(view, R.id.checktv_color_temp, "field 'mCheckTxtColorTemp'"); view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'"); target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'"); view = finder.findRequiredView(source, R.id.btn_confirm1, "field 'mBtnConfirm1'"); target.mBtnConfirm1 = finder.castView(view, R.id.btn_confirm1, "field 'mBtnConfirm1'"); view = finder.findRequiredView(source, R.id.btn_confirm2, "field 'mBtnConfirm2'"); target.mBtnConfirm2 = finder.castView(view, R.id.btn_confirm2, "field 'mBtnConfirm2'"); }

    /**
     * Drops the fragment's hold on every bound view; any listener or method that runs afterwards
     * and reads these fields sees null.
     */
    @Override public void unbind(T target) {
        // Toggle group and its Open and Close buttons, which the fragment reads to set the enable
        // flags.
        target.mTitleLayout = null;
        target.mRadioGroup = null;
        target.mRadioButtonOpen = null;
        target.mRadioButtonClose = null;
        // Mode group followed by its five mode buttons.
        target.mRadioGroupModel = null;
        target.mRadioButtonStage = null;
        target.mRadioButtonSpooky = null;
        target.mRadioButtonFlicker = null;
        target.mRadioButtonCycle = null;
        target.mRadioButtonNormal = null;
        // The container shown on the first screen and hidden when a mode opens, then the two
        // editor panels: the shared one used by Flicker, Cycle and Spooky, and the one used by
        // Normal.
        target.mLinearLayoutColorLightSetting = null;
        target.mRelativeLayoutCycle = null;
        target.mRelativeLayoutNormal = null;
        // Three sliders of the shared panel, then the colour, colour-temperature and brightness
        // sliders of the Normal panel.
        target.mSeekBarCycleColor = null;
        target.mSeekBarCycleSpan = null;
        target.mSeekBarCycleSpeed = null;
        target.mSeekBarColour = null;
        target.mSeekBarColorTemp = null;
        target.mSeekBarLight = null;
        // Value labels beside the shared panel's sliders, followed by the rows that hold those
        // sliders and the interval caption.
        target.mTxtCycleColorValue = null;
        target.mTxtCycleSpanValue = null;
        target.mTxtCycleSpeedValue = null;
        target.mRelaLayoutColor = null;
        target.mRelaLayoutSpeed = null;
        target.mRelaLayoutSpan = null;
        target.mTxtCycleSpan = null;
        // The two mutually exclusive colour-source toggles, then the three confirm buttons; a
        // field added to the fragment needs a line here and one in bind.
        target.mCheckTxtColour = null;
        target.mCheckTxtColorTemp = null;
        // btn_confirm saves the shared panel, btn_confirm1 saves the Normal panel and btn_confirm2
        // returns the whole result to the host.
        target.mBtnConfirm = null;
        target.mBtnConfirm1 = null;
        target.mBtnConfirm2 = null;
    }
}
