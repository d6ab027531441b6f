/*
 * Binds the timing fragment's layout views to its fields and connects two click targets to the
 * fragment's socket-chooser toggle. bind looks up each view id in source through the finder, casts
 * the view to the field's declared type and stores it on the target. Two of the views also get a
 * debounced click listener that calls showView. unbind clears every field that bind set, so it
 * belongs after bind and leaves the target holding no view references.
 */
package com.smarthome.module.ManySocket.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class ManySocketTimingFragment$$ViewBinder<T extends ManySocketTimingFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the quoted field when an id is missing from the
     * layout, so binding stops at that view and only the fields before it are assigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cb_on_off, "field 'mCheckBoxSwitch'");
        target.mCheckBoxSwitch = finder.castView(view, R.id.cb_on_off, "field 'mCheckBoxSwitch'");
        view = finder.findRequiredView(source, R.id.tv_open_time, "field 'mTvOpenTime'");
        target.mTvOpenTime = finder.castView(view, R.id.tv_open_time, "field 'mTvOpenTime'");
        view = finder.findRequiredView(source, R.id.tv_close_time, "field 'mTvCloseTime'");
        target.mTvCloseTime = finder.castView(view, R.id.tv_close_time, "field 'mTvCloseTime'");
        view = finder.findRequiredView(source, R.id.repeat_rg, "field 'mRadioGroupRepeat'");
        target.mRadioGroupRepeat = finder.castView(view, R.id.repeat_rg, "field 'mRadioGroupRepeat'");
        view = finder.findRequiredView(source, R.id.date_open_rl, "field 'mRelativeOpenDate'");
        target.mRelativeOpenDate = finder.castView(view, R.id.date_open_rl, "field 'mRelativeOpenDate'");
        view = finder.findRequiredView(source, R.id.date_close_rl, "field 'mRelativeCloseDate'");
        target.mRelativeCloseDate = finder.castView(view, R.id.date_close_rl, "field 'mRelativeCloseDate'");
        view = finder.findRequiredView(source, R.id.tv_open_date, "field 'mTvOpenDate'");
        target.mTvOpenDate = finder.castView(view, R.id.tv_open_date, "field 'mTvOpenDate'");
        view = finder.findRequiredView(source, R.id.tv_close_date, "field 'mTvCloseDate'");
        target.mTvCloseDate = finder.castView(view, R.id.tv_close_date, "field 'mTvCloseDate'");
        view = finder.findRequiredView(source, R.id.tv_socket, "field 'mTvSocket'");
        target.mTvSocket = finder.castView(view, R.id.tv_socket, "field 'mTvSocket'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'showView'");
        // mViewPager is declared as a plain View, so the found view is stored without a cast.
        target.mViewPager = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap calls showView once instead of opening and then closing the chooser.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.showView();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_choose_socket, "field 'mLinearChooseSocket'");
        target.mLinearChooseSocket = finder.castView(view, R.id.ll_choose_socket, "field 'mLinearChooseSocket'");
        view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_list, "field 'mListView'");
        // The socket row shares showView with the backdrop view, so tapping either one opens or
        // closes the same socket chooser.
        view = finder.findRequiredView(source, R.id.adjust_rl, "field 'mRelativeSocket' and method 'showView'");
        target.mRelativeSocket = finder.castView(view, R.id.adjust_rl, "field 'mRelativeSocket'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.showView();
                    }
                });
    }

    /**
     * Nulls the same thirteen fields that bind assigned, so the fragment keeps no reference to the
     * views; the click listeners set on the views are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.mCheckBoxSwitch = null;
        target.mTvOpenTime = null;
        target.mTvCloseTime = null;
        target.mRadioGroupRepeat = null;
        target.mRelativeOpenDate = null;
        target.mRelativeCloseDate = null;
        target.mTvOpenDate = null;
        target.mTvCloseDate = null;
        target.mTvSocket = null;
        target.mViewPager = null;
        target.mLinearChooseSocket = null;
        target.mListView = null;
        target.mRelativeSocket = null;
    }
}
