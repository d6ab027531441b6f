/*
 * Binds LinkageListFragment's list, delete bar and title add text to their layout views, and
 * clears them on unbind.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkageListFragment$$ViewBinder<T extends LinkageListFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Required lookups: a missing id throws during binding instead of leaving the field null.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mBottomDelView = finder.castView(finder.findRequiredView(source, R.id.bottomDelView, "field 'mBottomDelView'"), R.id.bottomDelView, "field 'mBottomDelView'");
    target.mTxtTitleAdd = finder.castView(finder.findRequiredView(source, R.id.titleAddTxt, "field 'mTxtTitleAdd'"), R.id.titleAddTxt, "field 'mTxtTitleAdd'");
  }

  @Override
  public void unbind(T target)
  {
    // Called from ButterKnife.unbind, so no bound view is kept after the fragment's view is gone.
    target.mRecyclerView = null;
    target.mBottomDelView = null;
    target.mTxtTitleAdd = null;
  }
}
