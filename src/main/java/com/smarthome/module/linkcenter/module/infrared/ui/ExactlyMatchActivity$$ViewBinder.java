/*
 * Fills the six view fields of ExactlyMatchActivity from source by id. findRequiredView fails
 * instead of yielding null when the layout lacks an id, and castView converts each view to the
 * field's declared type, so a layout whose widget type differs from the field's type causes a
 * failure here.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class ExactlyMatchActivity$$ViewBinder<T extends ExactlyMatchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mDevice_iv = finder.castView(finder.findRequiredView(source, R.id.device_iv, "field 'mDevice_iv'"), R.id.device_iv, "field 'mDevice_iv'");
        target.mDevice_Name_tv = finder.castView(finder.findRequiredView(source, R.id.device_name_tv, "field 'mDevice_Name_tv'"), R.id.device_name_tv, "field 'mDevice_Name_tv'");
        target.mMatchInfo_tv = finder.castView(finder.findRequiredView(source, R.id.info_tv, "field 'mMatchInfo_tv'"), R.id.info_tv, "field 'mMatchInfo_tv'");
        target.mSender_btn = finder.castView(finder.findRequiredView(source, R.id.send_btn, "field 'mSender_btn'"), R.id.send_btn, "field 'mSender_btn'");
        target.mNext_btn = finder.castView(finder.findRequiredView(source, R.id.next_btn, "field 'mNext_btn'"), R.id.next_btn, "field 'mNext_btn'");
        target.mOk_btn = finder.castView(finder.findRequiredView(source, R.id.ok_btn, "field 'mOk_btn'"), R.id.ok_btn, "field 'mOk_btn'");
    }

    /**
     * Nulls the same six fields so the activity no longer references its views; any code touching
     * them after this sees null.
     */
    @Override
    public void unbind(T target)
    {
        target.mDevice_iv = null;
        target.mDevice_Name_tv = null;
        target.mMatchInfo_tv = null;
        target.mSender_btn = null;
        target.mNext_btn = null;
        target.mOk_btn = null;
    }
}
