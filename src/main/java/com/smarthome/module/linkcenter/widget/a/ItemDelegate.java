/*
 * Pairs holder creation with binding for one view type used by DelegateAdapter.
 */
package com.smarthome.module.linkcenter.widget.a;

import android.view.ViewGroup;

public interface ItemDelegate<T extends BaseViewHolder> {
  T createHolder(ViewGroup parent);

  void bind(T holder, int position);
}
