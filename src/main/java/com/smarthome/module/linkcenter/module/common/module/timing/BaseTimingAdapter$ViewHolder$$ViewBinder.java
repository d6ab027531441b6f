/*
 * Binds a timing row's time text, toggle and status text to the holder's fields by id, throwing if
 * the row layout lacks any of them; unbind clears the three references.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class BaseTimingAdapter$ViewHolder$$ViewBinder<T extends BaseTimingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.txtLeft, "field 'txtLeft'");
        target.txtLeft = finder.castView(view, R.id.txtLeft, "field 'txtLeft'");
        // The layout id checkedTxtRight fills the field named checkTxtRight.
        view = finder.findRequiredView(source, R.id.checkedTxtRight, "field 'checkTxtRight'");
        target.checkTxtRight = finder.castView(view, R.id.checkedTxtRight, "field 'checkTxtRight'");
        view = finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
        target.txtStatus = finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
    }

    @Override
    public void unbind(T target) {
        target.txtLeft = null;
        target.checkTxtRight = null;
        target.txtStatus = null;
    }
}
