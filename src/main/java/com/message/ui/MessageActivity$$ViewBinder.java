/*
 * Binds MessageActivity's five view fields for ButterKnife. bind looks up each id in source and
 * casts the view to the field's type, and unbind sets the same fields back to null.
 */
package com.message.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView makes binding fail if the layout lacks the id, and the quoted field
        // name identifies which one.
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mRelaLayoutTitle'");
        target.mRelaLayoutTitle = finder.castView(view, R.id.title_layout, "field 'mRelaLayoutTitle'");
        view = finder.findRequiredView(source, R.id.title_btn1, "field 'mBtnBack'");
        target.mBtnBack = finder.castView(view, R.id.title_btn1, "field 'mBtnBack'");
        view = finder.findRequiredView(source, R.id.txtTitleRight, "field 'mTvTxtTitleRight'");
        target.mTvTxtTitleRight = finder.castView(view, R.id.txtTitleRight, "field 'mTvTxtTitleRight'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTvTitleName'");
        target.mTvTitleName = finder.castView(view, R.id.title_name, "field 'mTvTitleName'");
        view = finder.findRequiredView(source, R.id.lv_message, "field 'mListMessage'");
        target.mListMessage = finder.castView(view, R.id.lv_message, "field 'mListMessage'");
    }

    @Override
    public void unbind(T target) {
        // Clears only the references held by the activity; the views themselves are not touched.
        target.mRelaLayoutTitle = null;
        target.mBtnBack = null;
        target.mTvTxtTitleRight = null;
        target.mTvTitleName = null;
        target.mListMessage = null;
    }
}
