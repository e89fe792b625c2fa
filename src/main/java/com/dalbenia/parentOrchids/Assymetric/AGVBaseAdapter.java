/*
 * Declares what the asymmetric grid needs from a wrapped adapter: view type and item per position,
 * the real item count, change notification, and holder creation and binding at a column width.
 */
package com.dalbenia.parentOrchids.Assymetric;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

interface AGVBaseAdapter<T extends RecyclerView.ViewHolder> {

  int getItemViewType(int position);

  int getActualItemCount();

  AsymmetricItem getItem(int position);

  void notifyDataSetChanged();

  AsymmetricViewHolder<T> onCreateAsymmetricViewHolder(int viewType, ViewGroup parent, int columnWidth);

  void onBindAsymmetricViewHolder(AsymmetricViewHolder<T> holder, ViewGroup parent, int viewType);

}
