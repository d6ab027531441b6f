package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SmartButtonBeltLightFragment$$ViewBinder<T extends SmartButtonBeltLightFragment> implements ButterKnife.ViewBinder<T> {
   
   @Override
   public void bind(ButterKnife.Finder paramFinder, T paramT, Object paramObject) {
      // The order follows the field declarations; no field depends on another, so the order
      // carries no meaning.
      paramT.mTxtTitleRight = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.txtTitleRight, "field 'mTxtTitleRight'"), R.id.txtTitleRight, "field 'mTxtTitleRight'"));
      paramT.mRadioGroup = ((RadioGroup)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.radiogroup_1, "field 'mRadioGroup'"), R.id.radiogroup_1, "field 'mRadioGroup'"));
      paramT.mRadioButtonOpen = ((RadioButton)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rb_open, "field 'mRadioButtonOpen'"), R.id.rb_open, "field 'mRadioButtonOpen'"));
      paramT.mRadioButtonClose = ((RadioButton)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rb_close, "field 'mRadioButtonClose'"), R.id.rb_close, "field 'mRadioButtonClose'"));
      paramT.mRadioGroupModel = ((RadioGroup)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.radiogroup_2, "field 'mRadioGroupModel'"), R.id.radiogroup_2, "field 'mRadioGroupModel'"));
      paramT.mRadioButtonStage = ((RadioButton)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rb_stage, "field 'mRadioButtonStage'"), R.id.rb_stage, "field 'mRadioButtonStage'"));
      paramT.mRadioButtonSpooky = ((RadioButton)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rb_flame, "field 'mRadioButtonSpooky'"), R.id.rb_flame, "field 'mRadioButtonSpooky'"));
      paramT.mRadioButtonFlicker = ((RadioButton)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rb_scintillation, "field 'mRadioButtonFlicker'"), R.id.rb_scintillation, "field 'mRadioButtonFlicker'"));
      paramT.mRadioButtonCycle = ((RadioButton)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rb_circulate, "field 'mRadioButtonCycle'"), R.id.rb_circulate, "field 'mRadioButtonCycle'"));
      paramT.mRadioButtonNormal = ((RadioButton)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rb_stable, "field 'mRadioButtonNormal'"), R.id.rb_stable, "field 'mRadioButtonNormal'"));
      // These three panels are the ones updateLayout and showModeTitle switch between, so each id
      // must exist in fragment_beltlight_set_main.
      paramT.mLinearLayoutColorLightSetting = ((LinearLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.colorlight_setting, "field 'mLinearLayoutColorLightSetting'"), R.id.colorlight_setting, "field 'mLinearLayoutColorLightSetting'"));
      paramT.mRelativeLayoutCycle = ((RelativeLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.colorlight_setting_cycle, "field 'mRelativeLayoutCycle'"), R.id.colorlight_setting_cycle, "field 'mRelativeLayoutCycle'"));
      paramT.mRelativeLayoutNormal = ((RelativeLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.colorlight_setting_normal, "field 'mRelativeLayoutNormal'"), R.id.colorlight_setting_normal, "field 'mRelativeLayoutNormal'"));
      paramT.mSeekBarCycleColor = ((SeekBar)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.seekbar_cycle_color, "field 'mSeekBarCycleColor'"), R.id.seekbar_cycle_color, "field 'mSeekBarCycleColor'"));
      paramT.mSeekBarCycleSpan = ((SeekBar)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.seekbar_cycle_span, "field 'mSeekBarCycleSpan'"), R.id.seekbar_cycle_span, "field 'mSeekBarCycleSpan'"));
      paramT.mSeekBarCycleSpeed = ((SeekBar)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.seekbar_cycle_speed, "field 'mSeekBarCycleSpeed'"), R.id.seekbar_cycle_speed, "field 'mSeekBarCycleSpeed'"));
      paramT.mSeekBarColour = ((SeekBar)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.seekbar_colour, "field 'mSeekBarColour'"), R.id.seekbar_colour, "field 'mSeekBarColour'"));
      paramT.mSeekBarColorTemp = ((SeekBar)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.seekbar_color_temp, "field 'mSeekBarColorTemp'"), R.id.seekbar_color_temp, "field 'mSeekBarColorTemp'"));
      paramT.mSeekBarLight = ((SeekBar)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.seekbar_light, "field 'mSeekBarLight'"), R.id.seekbar_light, "field 'mSeekBarLight'"));
      paramT.mTxtCycleColorValue = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.tv_cycle_color_value, "field 'mTxtCycleColorValue'"), R.id.tv_cycle_color_value, "field 'mTxtCycleColorValue'"));
      paramT.mTxtCycleSpanValue = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.tv_cycle_span_value, "field 'mTxtCycleSpanValue'"), R.id.tv_cycle_span_value, "field 'mTxtCycleSpanValue'"));
      paramT.mTxtCycleSpeedValue = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.tv_cycle_speed_value, "field 'mTxtCycleSpeedValue'"), R.id.tv_cycle_speed_value, "field 'mTxtCycleSpeedValue'"));
      paramT.mRelaLayoutColor = ((RelativeLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rl_color, "field 'mRelaLayoutColor'"), R.id.rl_color, "field 'mRelaLayoutColor'"));
      paramT.mRelaLayoutSpeed = ((RelativeLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rl_speed, "field 'mRelaLayoutSpeed'"), R.id.rl_speed, "field 'mRelaLayoutSpeed'"));
      paramT.mRelaLayoutSpan = ((RelativeLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.rl_span, "field 'mRelaLayoutSpan'"), R.id.rl_span, "field 'mRelaLayoutSpan'"));
      // The label above the span slider, rewritten by the cycle and flicker setups to show where
      // the range starts.
      paramT.mTxtCycleSpan = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.tv_cycle_span, "field 'mTxtCycleSpan'"), R.id.tv_cycle_span, "field 'mTxtCycleSpan'"));
      paramT.mCheckTxtColour = ((CheckedTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.checktv_colour, "field 'mCheckTxtColour'"), R.id.checktv_colour, "field 'mCheckTxtColour'"));
      paramT.mCheckTxtColorTemp = ((CheckedTextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.checktv_color_temp, "field 'mCheckTxtColorTemp'"), R.id.checktv_color_temp, "field 'mCheckTxtColorTemp'"));
      paramT.mBtnConfirm = ((Button)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.btn_confirm, "field 'mBtnConfirm'"), R.id.btn_confirm, "field 'mBtnConfirm'"));
      paramT.mBtnConfirm1 = ((Button)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.btn_confirm1, "field 'mBtnConfirm1'"), R.id.btn_confirm1, "field 'mBtnConfirm1'"));
      paramT.mBtnConfirm2 = ((Button)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.btn_confirm2, "field 'mBtnConfirm2'"), R.id.btn_confirm2, "field 'mBtnConfirm2'"));
   }
   
   @Override
   public void unbind(T paramT) {
      // The fields cleared here are the same ones set in bind, in the same order.
      paramT.mTxtTitleRight = null;
      paramT.mRadioGroup = null;
      paramT.mRadioButtonOpen = null;
      paramT.mRadioButtonClose = null;
      paramT.mRadioGroupModel = null;
      paramT.mRadioButtonStage = null;
      paramT.mRadioButtonSpooky = null;
      paramT.mRadioButtonFlicker = null;
      paramT.mRadioButtonCycle = null;
      paramT.mRadioButtonNormal = null;
      paramT.mLinearLayoutColorLightSetting = null;
      paramT.mRelativeLayoutCycle = null;
      paramT.mRelativeLayoutNormal = null;
      paramT.mSeekBarCycleColor = null;
      paramT.mSeekBarCycleSpan = null;
      paramT.mSeekBarCycleSpeed = null;
      paramT.mSeekBarColour = null;
      paramT.mSeekBarColorTemp = null;
      paramT.mSeekBarLight = null;
      paramT.mTxtCycleColorValue = null;
      paramT.mTxtCycleSpanValue = null;
      paramT.mTxtCycleSpeedValue = null;
      paramT.mRelaLayoutColor = null;
      paramT.mRelaLayoutSpeed = null;
      paramT.mRelaLayoutSpan = null;
      paramT.mTxtCycleSpan = null;
      paramT.mCheckTxtColour = null;
      paramT.mCheckTxtColorTemp = null;
      paramT.mBtnConfirm = null;
      paramT.mBtnConfirm1 = null;
      paramT.mBtnConfirm2 = null;
   }
}
