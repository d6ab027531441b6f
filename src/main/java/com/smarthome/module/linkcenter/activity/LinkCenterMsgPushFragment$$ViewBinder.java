/*
 * Binds the message-push fragment to its layout. bind stores the message field, word counter and
 * two tone checkboxes in the fragment's fields. Debounced clicks on the two checkboxes, the back
 * button title_btn1 and btnOk are all sent to the single onClick, which switches on view id.
 * unbind clears the four fields but leaves listeners on the views.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterMsgPushFragment$$ViewBinder<T extends LinkCenterMsgPushFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mEditTxtMsg = finder.castView(finder.findRequiredView(source, R.id.editTxtMsg, "field 'mEditTxtMsg'"), R.id.editTxtMsg, "field 'mEditTxtMsg'");
        target.mTxtWordNum = finder.castView(finder.findRequiredView(source, R.id.txtWordNum, "field 'mTxtWordNum'"), R.id.txtWordNum, "field 'mTxtWordNum'");
        // One lookup serves both the field and its listener, and the description names both uses
        // if the view is missing.
        View alarmView = finder.findRequiredView(source, R.id.checkedTxtAlarm, "field 'mCheckedTxtAlarm' and method 'onClick'");
        target.mCheckedTxtAlarm = finder.castView(alarmView, R.id.checkedTxtAlarm, "field 'mCheckedTxtAlarm'");
        alarmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View buzzView = finder.findRequiredView(source, R.id.checkedTxtBuzz, "field 'mCheckedTxtBuzz' and method 'onClick'");
        target.mCheckedTxtBuzz = finder.castView(buzzView, R.id.checkedTxtBuzz, "field 'mCheckedTxtBuzz'");
        buzzView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.title_btn1, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btnOk, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing these references lets the detached view hierarchy be collected after
        // onDestroyView.
        target.mEditTxtMsg = null;
        target.mTxtWordNum = null;
        target.mCheckedTxtAlarm = null;
        target.mCheckedTxtBuzz = null;
    }
}
