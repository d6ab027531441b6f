/*
 * Wires LinkageItemFragment's list, OK button and delete bar to their layout views, and clears
 * those references again on unbind.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkageItemFragment$$ViewBinder<T extends LinkageItemFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each lookup is required, so a layout missing one of these ids fails here instead of leaving
    // a null field.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mBtnOk = finder.castView(finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk'"), R.id.btnOk, "field 'mBtnOk'");
    target.mBottomDelView = finder.castView(finder.findRequiredView(source, R.id.bottomDelView, "field 'mBottomDelView'"), R.id.bottomDelView, "field 'mBottomDelView'");
  }

  @Override
  public void unbind(T target)
  {
    // Nulling the references lets the destroyed view hierarchy be released.
    target.mRecyclerView = null;
    target.mBtnOk = null;
    target.mBottomDelView = null;
  }
}
