package com.dalbenia.parentOrchids.interfaces;

/**
 * Callback for choosing the sibling to add, by its student enrollment id.
 */
public interface SelectSibling {
    void selectSibling(int sId);
}
