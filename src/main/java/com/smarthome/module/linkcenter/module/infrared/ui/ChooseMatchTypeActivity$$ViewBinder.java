/*
 * Binds the four views that ChooseMatchTypeActivity declares with @Bind. bind looks each one up by
 * id in source, where findRequiredView fails rather than returning null when the id is absent, and
 * castView converts it to the field's declared type. unbind clears the same fields so the activity
 * stops holding its views.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class ChooseMatchTypeActivity$$ViewBinder<T extends ChooseMatchTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mBack_iv = finder.castView(finder.findRequiredView(source, R.id.back_iv, "field 'mBack_iv'"), R.id.back_iv, "field 'mBack_iv'");
        target.mInfraredMatch = finder.castView(finder.findRequiredView(source, R.id.infrared_match, "field 'mInfraredMatch'"), R.id.infrared_match, "field 'mInfraredMatch'");
        target.mExactlyMatch = finder.castView(finder.findRequiredView(source, R.id.exactly_match, "field 'mExactlyMatch'"), R.id.exactly_match, "field 'mExactlyMatch'");
        target.mDevice_iv = finder.castView(finder.findRequiredView(source, R.id.device_iv, "field 'mDevice_iv'"), R.id.device_iv, "field 'mDevice_iv'");
    }

    @Override
    public void unbind(T target)
    {
        target.mBack_iv = null;
        target.mInfraredMatch = null;
        target.mExactlyMatch = null;
        target.mDevice_iv = null;
    }
}
