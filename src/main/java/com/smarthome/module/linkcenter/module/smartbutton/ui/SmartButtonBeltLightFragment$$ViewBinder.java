/*
 * Wires the belt light fragment's layout into its view fields and releases them again. bind runs
 * once per inflated view tree: for each field it looks up the view by resource id in source, casts
 * it to the field's declared type and assigns it on target. unbind sets every one of those same
 * fields back to null. Code that uses the fields must run after bind, as the fragment's
 * onCreateView2 does by binding before it attaches listeners, and after unbind they read as null.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

/**
 * Generic over T so a subclass of the fragment can reuse this binder; it assigns the fragment's
 * package-private fields directly, which only works because it sits in the same package.
 */
public class SmartButtonBeltLightFragment$$ViewBinder<T extends SmartButtonBeltLightFragment> implements ButterKnife.ViewBinder<T> {
   
   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      // Each line passes the id and description again to castView so that a view of the wrong
      // widget type is reported against the same field; no binding depends on another, so their
      // order does not matter.
      target.mTxtTitleRight = finder.castView(finder.findRequiredView(source, R.id.txtTitleRight, "field 'mTxtTitleRight'"), R.id.txtTitleRight, "field 'mTxtTitleRight'");
      target.mRadioGroup = finder.castView(finder.findRequiredView(source, R.id.radiogroup_1, "field 'mRadioGroup'"), R.id.radiogroup_1, "field 'mRadioGroup'");
      target.mRadioButtonOpen = finder.castView(finder.findRequiredView(source, R.id.rb_open, "field 'mRadioButtonOpen'"), R.id.rb_open, "field 'mRadioButtonOpen'");
      target.mRadioButtonClose = finder.castView(finder.findRequiredView(source, R.id.rb_close, "field 'mRadioButtonClose'"), R.id.rb_close, "field 'mRadioButtonClose'");
      target.mRadioGroupModel = finder.castView(finder.findRequiredView(source, R.id.radiogroup_2, "field 'mRadioGroupModel'"), R.id.radiogroup_2, "field 'mRadioGroupModel'");
      target.mRadioButtonStage = finder.castView(finder.findRequiredView(source, R.id.rb_stage, "field 'mRadioButtonStage'"), R.id.rb_stage, "field 'mRadioButtonStage'");
      // Field names and ids differ here and in the next three lines; the fragment's click handling
      // switches on these ids, so renaming a field is harmless but changing an id must be mirrored
      // there.
      target.mRadioButtonSpooky = finder.castView(finder.findRequiredView(source, R.id.rb_flame, "field 'mRadioButtonSpooky'"), R.id.rb_flame, "field 'mRadioButtonSpooky'");
      target.mRadioButtonFlicker = finder.castView(finder.findRequiredView(source, R.id.rb_scintillation, "field 'mRadioButtonFlicker'"), R.id.rb_scintillation, "field 'mRadioButtonFlicker'");
      target.mRadioButtonCycle = finder.castView(finder.findRequiredView(source, R.id.rb_circulate, "field 'mRadioButtonCycle'"), R.id.rb_circulate, "field 'mRadioButtonCycle'");
      target.mRadioButtonNormal = finder.castView(finder.findRequiredView(source, R.id.rb_stable, "field 'mRadioButtonNormal'"), R.id.rb_stable, "field 'mRadioButtonNormal'");
      // colorlight_setting is the main list, and the cycle and normal layouts bound next are the
      // editor panels the fragment shows in its place.
      target.mLinearLayoutColorLightSetting = finder.castView(finder.findRequiredView(source, R.id.colorlight_setting, "field 'mLinearLayoutColorLightSetting'"), R.id.colorlight_setting, "field 'mLinearLayoutColorLightSetting'");
      target.mRelativeLayoutCycle = finder.castView(finder.findRequiredView(source, R.id.colorlight_setting_cycle, "field 'mRelativeLayoutCycle'"), R.id.colorlight_setting_cycle, "field 'mRelativeLayoutCycle'");
      target.mRelativeLayoutNormal = finder.castView(finder.findRequiredView(source, R.id.colorlight_setting_normal, "field 'mRelativeLayoutNormal'"), R.id.colorlight_setting_normal, "field 'mRelativeLayoutNormal'");
      target.mSeekBarCycleColor = finder.castView(finder.findRequiredView(source, R.id.seekbar_cycle_color, "field 'mSeekBarCycleColor'"), R.id.seekbar_cycle_color, "field 'mSeekBarCycleColor'");
      target.mSeekBarCycleSpan = finder.castView(finder.findRequiredView(source, R.id.seekbar_cycle_span, "field 'mSeekBarCycleSpan'"), R.id.seekbar_cycle_span, "field 'mSeekBarCycleSpan'");
      target.mSeekBarCycleSpeed = finder.castView(finder.findRequiredView(source, R.id.seekbar_cycle_speed, "field 'mSeekBarCycleSpeed'"), R.id.seekbar_cycle_speed, "field 'mSeekBarCycleSpeed'");
      target.mSeekBarColour = finder.castView(finder.findRequiredView(source, R.id.seekbar_colour, "field 'mSeekBarColour'"), R.id.seekbar_colour, "field 'mSeekBarColour'");
      target.mSeekBarColorTemp = finder.castView(finder.findRequiredView(source, R.id.seekbar_color_temp, "field 'mSeekBarColorTemp'"), R.id.seekbar_color_temp, "field 'mSeekBarColorTemp'");
      target.mSeekBarLight = finder.castView(finder.findRequiredView(source, R.id.seekbar_light, "field 'mSeekBarLight'"), R.id.seekbar_light, "field 'mSeekBarLight'");
      target.mTxtCycleColorValue = finder.castView(finder.findRequiredView(source, R.id.tv_cycle_color_value, "field 'mTxtCycleColorValue'"), R.id.tv_cycle_color_value, "field 'mTxtCycleColorValue'");
      target.mTxtCycleSpanValue = finder.castView(finder.findRequiredView(source, R.id.tv_cycle_span_value, "field 'mTxtCycleSpanValue'"), R.id.tv_cycle_span_value, "field 'mTxtCycleSpanValue'");
      target.mTxtCycleSpeedValue = finder.castView(finder.findRequiredView(source, R.id.tv_cycle_speed_value, "field 'mTxtCycleSpeedValue'"), R.id.tv_cycle_speed_value, "field 'mTxtCycleSpeedValue'");
      target.mRelaLayoutColor = finder.castView(finder.findRequiredView(source, R.id.rl_color, "field 'mRelaLayoutColor'"), R.id.rl_color, "field 'mRelaLayoutColor'");
      target.mRelaLayoutSpeed = finder.castView(finder.findRequiredView(source, R.id.rl_speed, "field 'mRelaLayoutSpeed'"), R.id.rl_speed, "field 'mRelaLayoutSpeed'");
      target.mRelaLayoutSpan = finder.castView(finder.findRequiredView(source, R.id.rl_span, "field 'mRelaLayoutSpan'"), R.id.rl_span, "field 'mRelaLayoutSpan'");
      target.mTxtCycleSpan = finder.castView(finder.findRequiredView(source, R.id.tv_cycle_span, "field 'mTxtCycleSpan'"), R.id.tv_cycle_span, "field 'mTxtCycleSpan'");
      target.mCheckTxtColour = finder.castView(finder.findRequiredView(source, R.id.checktv_colour, "field 'mCheckTxtColour'"), R.id.checktv_colour, "field 'mCheckTxtColour'");
      target.mCheckTxtColorTemp = finder.castView(finder.findRequiredView(source, R.id.checktv_color_temp, "field 'mCheckTxtColorTemp'"), R.id.checktv_color_temp, "field 'mCheckTxtColorTemp'");
      // All three buttons share one click target in the fragment, which tells them apart only by
      // id.
      target.mBtnConfirm = finder.castView(finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'"), R.id.btn_confirm, "field 'mBtnConfirm'");
      target.mBtnConfirm1 = finder.castView(finder.findRequiredView(source, R.id.btn_confirm1, "field 'mBtnConfirm1'"), R.id.btn_confirm1, "field 'mBtnConfirm1'");
      target.mBtnConfirm2 = finder.castView(finder.findRequiredView(source, R.id.btn_confirm2, "field 'mBtnConfirm2'"), R.id.btn_confirm2, "field 'mBtnConfirm2'");
   }
   
   @Override
   public void unbind(T target) {
      target.mTxtTitleRight = null;
      target.mRadioGroup = null;
      target.mRadioButtonOpen = null;
      target.mRadioButtonClose = null;
      target.mRadioGroupModel = null;
      target.mRadioButtonStage = null;
      target.mRadioButtonSpooky = null;
      target.mRadioButtonFlicker = null;
      target.mRadioButtonCycle = null;
      target.mRadioButtonNormal = null;
      target.mLinearLayoutColorLightSetting = null;
      target.mRelativeLayoutCycle = null;
      target.mRelativeLayoutNormal = null;
      target.mSeekBarCycleColor = null;
      target.mSeekBarCycleSpan = null;
      target.mSeekBarCycleSpeed = null;
      target.mSeekBarColour = null;
      target.mSeekBarColorTemp = null;
      target.mSeekBarLight = null;
      target.mTxtCycleColorValue = null;
      target.mTxtCycleSpanValue = null;
      target.mTxtCycleSpeedValue = null;
      target.mRelaLayoutColor = null;
      target.mRelaLayoutSpeed = null;
      target.mRelaLayoutSpan = null;
      target.mTxtCycleSpan = null;
      target.mCheckTxtColour = null;
      target.mCheckTxtColorTemp = null;
      target.mBtnConfirm = null;
      target.mBtnConfirm1 = null;
      target.mBtnConfirm2 = null;
   }
}
