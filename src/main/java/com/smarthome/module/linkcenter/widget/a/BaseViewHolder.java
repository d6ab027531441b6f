/*
 * Base RecyclerView holder that can inflate its own item layout from a resource id, and offers a
 * view lookup that needs no cast.
 */
package com.smarthome.module.linkcenter.widget.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
  public BaseViewHolder(ViewGroup parent, int layoutId) {
    // attachToRoot is false because RecyclerView adds the item view itself. Passing the parent
    // still applies its layout params.
    super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
  }

  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  @SuppressWarnings("unchecked")
  protected <E> E findView(int id) {
    return (E) itemView.findViewById(id);
  }
}
