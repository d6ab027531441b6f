/*
 * Connects the fragment's view fields to the views in its inflated layout. bind looks up each id
 * in source and casts it to the field's type, and unbind clears the same eight fields. The
 * fragment calls ButterKnife.bind right after inflating, so every id must exist in that layout.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SmartLinkageSettingListFragment$$ViewBinder<T extends SmartLinkageSettingListFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name in its message when the id is absent,
        // so a layout missing any of these views stops binding here.
        target.mTxtTitleRight = finder.castView(finder.findRequiredView(source, R.id.txtTitleRight,
                "field 'mTxtTitleRight'"), R.id.txtTitleRight, "field 'mTxtTitleRight'");
        target.mImgSwitch = finder.castView(finder.findRequiredView(source, R.id.img_switch,
                "field 'mImgSwitch'"), R.id.img_switch, "field 'mImgSwitch'");
        target.mETDelaySet = finder.castView(finder.findRequiredView(source, R.id.et_delay_set,
                "field 'mETDelaySet'"), R.id.et_delay_set, "field 'mETDelaySet'");
        target.mSettingList = finder.castView(finder.findRequiredView(source, R.id.lv_set,
                "field 'mSettingList'"), R.id.lv_set, "field 'mSettingList'");
        target.mImgAdd = finder.castView(finder.findRequiredView(source, R.id.img_add,
                "field 'mImgAdd'"), R.id.img_add, "field 'mImgAdd'");
        target.mTvS = finder.castView(finder.findRequiredView(source, R.id.tv_s,
                "field 'mTvS'"), R.id.tv_s, "field 'mTvS'");
        target.mLinearLayoutDelete = finder.castView(finder.findRequiredView(source, R.id.ll_delete,
                "field 'mLinearLayoutDelete'"), R.id.ll_delete, "field 'mLinearLayoutDelete'");
        // mView is declared as a plain View, so the found view is assigned without castView.
        target.mView = finder.findRequiredView(source, R.id.view, "field 'mView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields hold null, so any later view access through them needs a fresh
        // bind.
        target.mTxtTitleRight = null;
        target.mImgSwitch = null;
        target.mETDelaySet = null;
        target.mSettingList = null;
        target.mImgAdd = null;
        target.mTvS = null;
        target.mLinearLayoutDelete = null;
        target.mView = null;
    }
}
