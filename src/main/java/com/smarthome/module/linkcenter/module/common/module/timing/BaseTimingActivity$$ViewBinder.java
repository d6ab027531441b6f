/*
 * Wires the timing activity's views by id. It stores the list, the add button and the bottom
 * delete bar in the activity's fields, and routes clicks on the add button, the delete bar and the
 * empty-list text to the activity's onClick. unbind clears only the three fields.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class BaseTimingActivity$$ViewBinder<T extends BaseTimingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the layout lacks the id, and its message names the field so
        // the missing view can be traced.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.btn_add_task, "field 'mBtnAddTask' and method 'onClick'");
        target.mBtnAddTask = finder.castView(view, R.id.btn_add_task, "field 'mBtnAddTask'");
        // The debouncing listener drops taps that arrive in quick succession, so a double tap
        // can't add or delete twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bottomDelView, "field 'mBottomDelView' and method 'onClick'");
        target.mBottomDelView = finder.castView(view, R.id.bottomDelView, "field 'mBottomDelView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The empty-list text only gets a click handler; no field holds it.
        view = finder.findRequiredView(source, R.id.txtNoTask, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The listeners set in bind stay on the views; only the field references are cleared.
        target.mRecyclerView = null;
        target.mBtnAddTask = null;
        target.mBottomDelView = null;
    }
}
