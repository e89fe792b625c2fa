package com.dalbenia.parentOrchids.utils;

/**
 * Callback for loading more items.
 */
public interface OnLoadMoreListener {
    /**
     * Called when more items should be fetched. The implementer decides how.
     */
    void onLoadMore();
}
