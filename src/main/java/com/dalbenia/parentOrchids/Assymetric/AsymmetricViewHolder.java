package com.dalbenia.parentOrchids.Assymetric;

import android.support.v7.widget.RecyclerView;

/**
 * Holder of the asymmetric grid: it wraps the adapter's own holder of type VH and shows that
 * holder's item view.
 */
public class AsymmetricViewHolder<VH extends RecyclerView.ViewHolder> extends RecyclerView.ViewHolder {
  final VH wrappedViewHolder;

  public AsymmetricViewHolder(VH wrappedViewHolder) {
    super(wrappedViewHolder.itemView);
    this.wrappedViewHolder = wrappedViewHolder;
  }
}
