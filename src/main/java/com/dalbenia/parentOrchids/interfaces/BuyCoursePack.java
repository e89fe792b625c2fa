package com.dalbenia.parentOrchids.interfaces;

import com.dalbenia.parentOrchids.model.DesignMateCoursePacksModel;

/**
 * Callback for buying the course pack shown in a list row.
 */
public interface BuyCoursePack {
    void buyCoursePack(DesignMateCoursePacksModel coursePacksModel);
}
