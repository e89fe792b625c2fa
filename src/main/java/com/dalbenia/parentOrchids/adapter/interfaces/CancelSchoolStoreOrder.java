/*
 * Callback taking a row position and order id to request cancelling that order.
 */
package com.dalbenia.parentOrchids.adapter.interfaces;

public interface CancelSchoolStoreOrder {
    void cancelSchoolStoreOrder(int position, String orderId);
}
