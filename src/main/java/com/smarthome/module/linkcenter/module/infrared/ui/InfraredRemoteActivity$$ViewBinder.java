/*
 * ButterKnife binder for InfraredRemoteActivity: bind looks up the required infrared_remote_gv
 * view in the source and assigns it to mGridView, and unbind clears that field again; bind has to
 * run before the activity uses the grid.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import butterknife.ButterKnife;

import com.smarthome.widget.DragGridView;
import com.xm.xmsmarthome.vota.R;

public class InfraredRemoteActivity$$ViewBinder<T extends InfraredRemoteActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mGridView = finder.castView(finder.findRequiredView(source, R.id.infrared_remote_gv, "field 'mGridView'"),
            R.id.infrared_remote_gv, "field 'mGridView'");
    }

    @Override
    public void unbind(T target) {
        target.mGridView = null;
    }
}
