/*
 * Connects a LinkageEventSetFragment to its layout. bind looks up fourteen views by resource id,
 * casts each to its field's type and stores it in the matching field. unbind sets those same
 * fourteen fields back to null. bind has to run before the fragment uses any of these fields, and
 * after unbind they must not be used until bound again.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkageEventSetFragment$$ViewBinder<T extends LinkageEventSetFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The description string passed with each id names the target field, so a failed lookup or
     * cast reports which field was affected. findRequiredView fails rather than returning null
     * when source lacks the id.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // source is the container searched for each id; for this fragment it is the inflated root
        // view passed to ButterKnife.bind in onCreateView2.
        target.mTitleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'"), R.id.title_name, "field 'mTitleName'");
        target.mTxtMin = finder.castView(finder.findRequiredView(source, R.id.txtMin, "field 'mTxtMin'"), R.id.txtMin, "field 'mTxtMin'");
        target.mTxtMax = finder.castView(finder.findRequiredView(source, R.id.txtMax, "field 'mTxtMax'"), R.id.txtMax, "field 'mTxtMax'");
        target.mTxtMinValue = finder.castView(finder.findRequiredView(source, R.id.txtMinValue, "field 'mTxtMinValue'"), R.id.txtMinValue, "field 'mTxtMinValue'");
        target.mTxtMaxValue = finder.castView(finder.findRequiredView(source, R.id.txtMaxValue, "field 'mTxtMaxValue'"), R.id.txtMaxValue, "field 'mTxtMaxValue'");
        target.mTxtMinSeekBar = finder.castView(finder.findRequiredView(source, R.id.txtMinSeekBar, "field 'mTxtMinSeekBar'"), R.id.txtMinSeekBar, "field 'mTxtMinSeekBar'");
        target.mTxtMaxSeekBar = finder.castView(finder.findRequiredView(source, R.id.txtMaxSeekBar, "field 'mTxtMaxSeekBar'"), R.id.txtMaxSeekBar, "field 'mTxtMaxSeekBar'");
        target.mTxtFirst = finder.castView(finder.findRequiredView(source, R.id.txtFirst, "field 'mTxtFirst'"), R.id.txtFirst, "field 'mTxtFirst'");
        target.mTxtSecond = finder.castView(finder.findRequiredView(source, R.id.txtSecond, "field 'mTxtSecond'"), R.id.txtSecond, "field 'mTxtSecond'");
        target.mBtnOk = finder.castView(finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk'"), R.id.btnOk, "field 'mBtnOk'");
        target.mLlMain = finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'"), R.id.ll_main, "field 'mLlMain'");
        target.mCheckTxtWater = finder.castView(finder.findRequiredView(source, R.id.checkTxtWater, "field 'mCheckTxtWater'"), R.id.checkTxtWater, "field 'mCheckTxtWater'");
        target.mCheckTxtNoWater = finder.castView(finder.findRequiredView(source, R.id.checkTxtNoWater, "field 'mCheckTxtNoWater'"), R.id.checkTxtNoWater, "field 'mCheckTxtNoWater'");
        target.mLlWater = finder.castView(finder.findRequiredView(source, R.id.ll_water, "field 'mLlWater'"), R.id.ll_water, "field 'mLlWater'");
    }

    /**
     * Clears exactly the fields that bind set, releasing the view references. Any field added to
     * bind needs a matching null assignment here.
     */
    @Override
    public void unbind(T target) {
        target.mTitleName = null;
        target.mTxtMin = null;
        target.mTxtMax = null;
        target.mTxtMinValue = null;
        target.mTxtMaxValue = null;
        target.mTxtMinSeekBar = null;
        target.mTxtMaxSeekBar = null;
        target.mTxtFirst = null;
        target.mTxtSecond = null;
        target.mBtnOk = null;
        target.mLlMain = null;
        target.mCheckTxtWater = null;
        target.mCheckTxtNoWater = null;
        target.mLlWater = null;
    }
}
