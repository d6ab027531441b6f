/*
 * Adapter that hands holder creation and binding to ItemDelegate objects registered per view type.
 * Subclasses register the delegates and supply the item counts and view types.
 */
package com.smarthome.module.linkcenter.widget.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

public abstract class DelegateAdapter extends RecyclerView.Adapter {
  /**
   * Keyed by view type. Registering the same type twice replaces the earlier delegate.
   */
  private SparseArray<ItemDelegate> mDelegates = new SparseArray<>();

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((BaseViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  protected void registerDelegate(int type, ItemDelegate delegate) {
    mDelegates.put(type, delegate);
  }

  @SuppressWarnings("unchecked") public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
    // A view type with no registered delegate yields null here, which leads to a
    // NullPointerException.
    return mDelegates.get(viewType).createHolder(parent);
  }

  @SuppressWarnings("unchecked") public void bindViewHolder(BaseViewHolder holder, int position) {
    // Looks up the delegate by the holder's own view type, so the delegate that created a holder
    // also binds it.
    mDelegates.get(holder.getItemViewType()).bind(holder, position);
  }

  protected int getCountOrOne(List list) {
    // A null or empty list counts as 1, so the section still takes one row; otherwise the real
    // size is returned.
    return (list == null || list.size() <= 0 )? 1 : list.size();
  }

  protected int safeSize(List list) {
    return list == null ? 0 : list.size();
  }
}
