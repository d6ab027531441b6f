package com.smarthome.module.linkcenter.module.envirsensor.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.smarthome.module.linkcenter.widget.LinkCenterBottomDelView;
import com.xm.xmsmarthome.vota.R;

/**
 * Fills the three view fields by id; each field name is passed along with its lookup.
 */
public class LinkageItemFragment$$ViewBinder<T extends LinkageItemFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mRecyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'"));
    target.mBtnOk = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk'"), R.id.btnOk, "field 'mBtnOk'"));
    target.mBottomDelView = ((LinkCenterBottomDelView)finder.castView((View)finder.findRequiredView(source, R.id.bottomDelView, "field 'mBottomDelView'"), R.id.bottomDelView, "field 'mBottomDelView'"));
  }

  /**
   * Nulls every bound field so the fragment keeps no views after its view is destroyed.
   */
  @Override
  public void unbind(T target)
  {
    target.mRecyclerView = null;
    target.mBtnOk = null;
    target.mBottomDelView = null;
  }
}
