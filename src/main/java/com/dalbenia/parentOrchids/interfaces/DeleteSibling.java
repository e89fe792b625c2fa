package com.dalbenia.parentOrchids.interfaces;

/**
 * Callback for removing a sibling account, by its student enrollment id.
 */
public interface DeleteSibling {
    void deleteSibling(int studentEnrollmentId);
}
