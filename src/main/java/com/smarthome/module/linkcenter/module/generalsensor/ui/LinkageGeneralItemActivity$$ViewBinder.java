/*
 * Binds the linkage item screen's RecyclerView and confirm button into the activity's fields by
 * id, and clears both fields on unbind.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkageGeneralItemActivity$$ViewBinder<T extends LinkageGeneralItemActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // If the layout lacks the recyclerView or btnOk id, bind throws with the field name in the
        // message.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk'");
        target.mBtnOk = finder.castView(view, R.id.btnOk, "field 'mBtnOk'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mBtnOk = null;
    }
}
