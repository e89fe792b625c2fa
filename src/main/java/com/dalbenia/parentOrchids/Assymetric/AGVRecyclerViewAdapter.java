/*
 * RecyclerView adapter base whose subclasses must also return the AsymmetricItem at each position.
 */
package com.dalbenia.parentOrchids.Assymetric;

import android.support.v7.widget.RecyclerView;

public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract AsymmetricItem getItem(int position);

}
