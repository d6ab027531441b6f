/*
 * Connects ManySocketPowerFragment's fields and click handlers to the views of its inflated
 * layout. bind looks up each id through the ButterKnife Finder and casts it to the field's type.
 * For each clickable view it also installs a listener that forwards the click to the matching
 * fragment method. unbind nulls every field that bind set. bind can only run once the layout
 * exists, which is why the fragment calls ButterKnife.bind right after inflating. unbind belongs
 * in onDestroyView, after which the fragment must not touch these fields.
 */
package com.smarthome.module.ManySocket.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

/**
 * The type parameter lets this binder fill any subclass of the fragment, since every assignment
 * goes through the target's fields and methods.
 */
public class ManySocketPowerFragment$$ViewBinder<T extends ManySocketPowerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each block reassigns it before attaching a
    // listener. So each listener goes on the view that was just found, and the anonymous classes
    // capture only the final target.
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string naming
    // the field and method only feeds that error message, so a missing view fails at bind time
    // rather than as a later null pointer.
    view = finder.findRequiredView(source, R.id.sliViewDelay1, "field 'mSliViewDelay1' and method 'clickDelay1'");
    target.mSliViewDelay1 = finder.castView(view, R.id.sliViewDelay1, "field 'mSliViewDelay1'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous one is
    // still being dispatched, so a quick double tap reaches clickDelay1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickDelay1(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sliViewDelay2, "field 'mSliViewDelay2' and method 'clickDelay2'");
    target.mSliViewDelay2 = finder.castView(view, R.id.sliViewDelay2, "field 'mSliViewDelay2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickDelay2(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sliViewDelay3, "field 'mSliViewDelay3' and method 'clickDelay3'");
    target.mSliViewDelay3 = finder.castView(view, R.id.sliViewDelay3, "field 'mSliViewDelay3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickDelay3(view);
      }
    });
    // The id and the field name differ here (sliViewPowerDelay binds mSliViewBigDelay). Renaming
    // either one means changing this line and the fragment's @Bind and @OnClick annotations
    // together.
    view = finder.findRequiredView(source, R.id.sliViewPowerDelay, "field 'mSliViewBigDelay' and method 'clickBigDelay'");
    target.mSliViewBigDelay = finder.castView(view, R.id.sliViewPowerDelay, "field 'mSliViewBigDelay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickBigDelay(view);
      }
    });
    view = finder.findRequiredView(source, R.id.checkTxtTiming1, "field 'mCheckTxtTiming1' and method 'clickTiming1'");
    target.mCheckTxtTiming1 = finder.castView(view, R.id.checkTxtTiming1, "field 'mCheckTxtTiming1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickTiming1(view);
      }
    });
    view = finder.findRequiredView(source, R.id.checkTxtTiming2, "field 'mCheckTxtTiming2' and method 'clickTiming2'");
    target.mCheckTxtTiming2 = finder.castView(view, R.id.checkTxtTiming2, "field 'mCheckTxtTiming2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickTiming2(view);
      }
    });
    view = finder.findRequiredView(source, R.id.checkTxtTiming3, "field 'mCheckTxtTiming3' and method 'clickTiming3'");
    target.mCheckTxtTiming3 = finder.castView(view, R.id.checkTxtTiming3, "field 'mCheckTxtTiming3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickTiming3(view);
      }
    });
    // The handler name clickAddTimimg is used exactly as the fragment declares it, so the two must
    // be renamed together.
    view = finder.findRequiredView(source, R.id.add_iv, "field 'mImgAdd' and method 'clickAddTimimg'");
    target.mImgAdd = finder.castView(view, R.id.add_iv, "field 'mImgAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickAddTimimg(view);
      }
    });
    view = finder.findRequiredView(source, R.id.checkImgSwitch1, "field 'mCheckImgSwitch1' and method 'clickSwitch1'");
    target.mCheckImgSwitch1 = finder.castView(view, R.id.checkImgSwitch1, "field 'mCheckImgSwitch1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSwitch1(view);
      }
    });
    view = finder.findRequiredView(source, R.id.checkImgSwitch2, "field 'mCheckImgSwitch2' and method 'clickSwitch2'");
    target.mCheckImgSwitch2 = finder.castView(view, R.id.checkImgSwitch2, "field 'mCheckImgSwitch2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSwitch2(view);
      }
    });
    view = finder.findRequiredView(source, R.id.checkImgSwitch3, "field 'mCheckImgSwitch3' and method 'clickSwitch3'");
    target.mCheckImgSwitch3 = finder.castView(view, R.id.checkImgSwitch3, "field 'mCheckImgSwitch3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSwitch3(view);
      }
    });
    // From here on, the views are bound to fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.socket_control_background_rl, "field 'mLineLayoutTop'");
    target.mLineLayoutTop = finder.castView(view, R.id.socket_control_background_rl, "field 'mLineLayoutTop'");
    view = finder.findRequiredView(source, R.id.lineLayoutSwitch, "field 'mLineLayoutSwitch'");
    target.mLineLayoutSwitch = finder.castView(view, R.id.lineLayoutSwitch, "field 'mLineLayoutSwitch'");
    view = finder.findRequiredView(source, R.id.socket_usb_task_lv, "field 'mListViewTiming'");
    target.mListViewTiming = finder.castView(view, R.id.socket_usb_task_lv, "field 'mListViewTiming'");
    view = finder.findRequiredView(source, R.id.tv_delay_count, "field 'mTxtDelayCount'");
    target.mTxtDelayCount = finder.castView(view, R.id.tv_delay_count, "field 'mTxtDelayCount'");
    // arrayOf keeps argument order, so index 0, 1 and 2 hold framLayoutDelay1, 2 and 3. Every
    // lookup is required, so the array always has three entries, matching the fragment's channel
    // indexing.
    target.mFragLayoutDelays = ButterKnife.Finder.arrayOf((FrameLayout) finder.findRequiredView(source, R.id.framLayoutDelay1, "field 'mFragLayoutDelays'"), (FrameLayout) finder.findRequiredView(source, R.id.framLayoutDelay2, "field 'mFragLayoutDelays'"), (FrameLayout) finder.findRequiredView(source, R.id.framLayoutDelay3, "field 'mFragLayoutDelays'"));
    // These follow the same 1-to-3 order as the delay frames, so mTxtSwitchs[i] lines up with
    // channel i in the fragment's loops.
    target.mTxtSwitchs = ButterKnife.Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.txtSwitch1, "field 'mTxtSwitchs'"), (TextView) finder.findRequiredView(source, R.id.txtSwitch2, "field 'mTxtSwitchs'"), (TextView) finder.findRequiredView(source, R.id.txtSwitch3, "field 'mTxtSwitchs'"));
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, the two arrays included, so the fragment holds none
    // of the destroyed views. Code that runs after this, such as queued handler messages, has to
    // null-check them.
    target.mSliViewDelay1 = null;
    target.mSliViewDelay2 = null;
    target.mSliViewDelay3 = null;
    target.mSliViewBigDelay = null;
    target.mCheckTxtTiming1 = null;
    target.mCheckTxtTiming2 = null;
    target.mCheckTxtTiming3 = null;
    target.mImgAdd = null;
    target.mCheckImgSwitch1 = null;
    target.mCheckImgSwitch2 = null;
    target.mCheckImgSwitch3 = null;
    target.mLineLayoutTop = null;
    target.mLineLayoutSwitch = null;
    target.mListViewTiming = null;
    target.mTxtDelayCount = null;
    target.mFragLayoutDelays = null;
    target.mTxtSwitchs = null;
  }
}
