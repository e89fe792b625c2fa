/*
 * Callback for click and long-click events on a view, passing its position.
 */
package com.dalbenia.parentOrchids.utils;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
