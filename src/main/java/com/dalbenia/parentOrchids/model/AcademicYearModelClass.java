package com.dalbenia.parentOrchids.model;

/**
 * One academic year of the enquiry form: the same record as AcademicYearsModelClass, under the
 * name that EnquiryFormDetails and AdmissionsEnquiryActivity use.
 */
public class AcademicYearModelClass extends AcademicYearsModelClass {
}
