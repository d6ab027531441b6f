/*
 * Wires the views of an AdjustSettingsDlgActivity into its fields and sends clicks to its onClick.
 * bind looks up each required view in the given source and casts it into the matching field. For
 * the two check boxes, the root layout and the cancel and OK texts, it also sets a
 * DebouncingOnClickListener that forwards to target.onClick(View). unbind sets the seven fields
 * back to null, so bind must run before the activity reads them.
 */
package com.smarthome.module.scenelamp.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class AdjustSettingsDlgActivity$$ViewBinder<T extends AdjustSettingsDlgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the message string
    // names the field and method the id was looked up for.
    view = finder.findRequiredView(source, R.id.checktv_colour, "field 'mCheckTxtColour' and method 'onClick'");
    target.mCheckTxtColour = finder.castView(view, R.id.checktv_colour, "field 'mCheckTxtColour'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checktv_color_temp, "field 'mCheckTxtColorTemp' and method 'onClick'");
    target.mCheckTxtColorTemp = finder.castView(view, R.id.checktv_color_temp, "field 'mCheckTxtColorTemp'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three seek bars and the inner settings layout only fill fields; no listener is set on
    // them.
    target.mSeekBarColour = finder.castView(finder.findRequiredView(source, R.id.seekbar_colour, "field 'mSeekBarColour'"), R.id.seekbar_colour, "field 'mSeekBarColour'");
    target.mSeekBarColorTemp = finder.castView(finder.findRequiredView(source, R.id.seekbar_color_temp, "field 'mSeekBarColorTemp'"), R.id.seekbar_color_temp, "field 'mSeekBarColorTemp'");
    target.mSeekBarLight = finder.castView(finder.findRequiredView(source, R.id.seekbar_light, "field 'mSeekBarLight'"), R.id.seekbar_light, "field 'mSeekBarLight'");
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mLineLayout' and method 'onClick'");
    target.mLineLayout = finder.castView(view, R.id.layoutRoot, "field 'mLineLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineLayoutAdjustSetting = finder.castView(finder.findRequiredView(source, R.id.lineLayout_adjuest_setting, "field 'mLineLayoutAdjustSetting'"), R.id.lineLayout_adjuest_setting, "field 'mLineLayoutAdjustSetting'");
    // Cancel and OK get no field, only the click forwarder, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mCheckTxtColour = null;
    target.mCheckTxtColorTemp = null;
    target.mSeekBarColour = null;
    target.mSeekBarColorTemp = null;
    target.mSeekBarLight = null;
    target.mLineLayout = null;
    target.mLineLayoutAdjustSetting = null;
  }
}
