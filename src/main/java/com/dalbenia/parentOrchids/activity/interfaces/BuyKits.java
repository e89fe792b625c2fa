package com.dalbenia.parentOrchids.activity.interfaces;

import com.dalbenia.parentOrchids.model.KitWiseModelClass;

/**
 * Callback for buying (or viewing the items of) a kit of an academic year and class.
 */
public interface BuyKits {
    void buyKit(int academicYearId, int classId, KitWiseModelClass kitModel);
}
