package com.dalbenia.parentOrchids;

import android.content.Context;
import android.widget.Toast;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * Static helpers that build SOAP requests for the app's web service calls and return their results.
 */
public class SoapObjectProvider {
    /**
     * Sent as the "apikey" property on every request built here. The field is static and not
     * final, so assigning it at runtime changes every later request from every helper.
     */
    static String accesToken = "YOUR_API_KEY";
    /**
     * This is used as the namespace of each request and property, and also as the prefix of the
     * SOAP action: namespace + "Get_BranchSettings" gives the action for that call. The trailing
     * slash separates the two parts, so without it the namespace and method name would run
     * together.
     */
    static String namespace = "http://tempuri.org/";

    /**
     * Builds a GetMobileAppMenuList_New request. Properties are serialized in the order they are
     * added: OrganisationID, BranchID, UserTypeID, then apikey. This is not the Java parameter
     * order, since userTypeId is the third argument but goes out after branchId.
     */
    public static SoapObject GetMenuListNew(Context context, int orgId, int userTypeId, int branchId) {
        String methodNaction = "GetMobileAppMenuList_New";
        SoapObject request = new SoapObject(namespace, methodNaction);
        PropertyInfo orgid = new PropertyInfo();

        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(orgId);
        // The int argument is autoboxed by setValue, and Integer.class declares that boxed type
        // for serialization.
        orgid.setType(Integer.class);
        request.addProperty(orgid);


        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(branchId);
        branchid.setType(Integer.class);
        request.addProperty(branchid);


        PropertyInfo usertypeid = new PropertyInfo();
        usertypeid.namespace = namespace;
        usertypeid.setName("UserTypeID");
        usertypeid.setValue(userTypeId);
        usertypeid.setType(Integer.class);
        request.addProperty(usertypeid);


        // apikey is always added last, after the call-specific properties, in every request in
        // this class.
        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);


        // callWebService and the resource lookup both sit inside the try, so any exception they
        // throw, including a null context failing at getResources(), ends in the catch and the
        // method returns null. Every helper here follows this pattern, so callers must treat null
        // as "no result".
        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The request has the same shape and property order as GetMenuListNew. Only the method name
     * differs, Get_MobileAppMenuList, so a change to one property list usually belongs in both.
     */
    public static SoapObject GetMenuList(Context context,int orgId, int userTypeId, int branchId) {
        String methodNaction = "Get_MobileAppMenuList";
        SoapObject request = new SoapObject(namespace, methodNaction);
        PropertyInfo orgid = new PropertyInfo();

        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(orgId);
        orgid.setType(Integer.class);
        request.addProperty(orgid);


        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(branchId);
        branchid.setType(Integer.class);
        request.addProperty(branchid);


        PropertyInfo usertypeid = new PropertyInfo();
        usertypeid.namespace = namespace;
        usertypeid.setName("UserTypeID");
        usertypeid.setValue(userTypeId);
        usertypeid.setType(Integer.class);
        request.addProperty(usertypeid);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);


        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }


    /**
     * The second argument goes out as BranchSectionID, not BranchID, so it must be a section id
     * rather than a branch id.
     */
    public static SoapObject GetStudentAnecdotes(Context context,int enrollmentid, int branchSecId, int acadamicYearId) {
        String methodNaction = "Get_StudentAnecdotes";
        SoapObject request = new SoapObject(namespace, methodNaction);


        PropertyInfo enrollmentId = new PropertyInfo();
        enrollmentId.namespace = namespace;
        enrollmentId.setName("StudentEnrollmentID");
        enrollmentId.setValue(enrollmentid);
        enrollmentId.setType(Integer.class);
        request.addProperty(enrollmentId);


        PropertyInfo branchsecid = new PropertyInfo();
        branchsecid.namespace = namespace;
        branchsecid.setName("BranchSectionID");
        branchsecid.setValue(branchSecId);
        branchsecid.setType(Integer.class);
        request.addProperty(branchsecid);


        PropertyInfo acadamicyearid = new PropertyInfo();
        acadamicyearid.namespace = namespace;
        acadamicyearid.setName("AcademicYearID");
        acadamicyearid.setValue(acadamicYearId);
        acadamicyearid.setType(Integer.class);
        request.addProperty(acadamicyearid);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The service method is GetStudentLunchDetails_App. month and year are passed through
     * unchecked, so any int, including 0 or a negative value, reaches the service as given.
     */
    public static SoapObject GetLunchMenu(Context context, int branchID, int studentEnrollmentID, int month, int year) {
        String methodNaction = "GetStudentLunchDetails_App";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo branchiD = new PropertyInfo();
        branchiD.namespace = namespace;
        branchiD.setName("BranchID");
        branchiD.setValue(branchID);
        branchiD.setType(Integer.class);
        request.addProperty(branchiD);

        PropertyInfo enrollmentID = new PropertyInfo();
        enrollmentID.namespace = namespace;
        enrollmentID.setName("StudentEnrollmentID");
        enrollmentID.setValue(studentEnrollmentID);
        enrollmentID.setType(Integer.class);
        request.addProperty(enrollmentID);

        PropertyInfo mMonth = new PropertyInfo();
        mMonth.namespace = namespace;
        mMonth.setName("Month");
        mMonth.setValue(month);
        mMonth.setType(Integer.class);
        request.addProperty(mMonth);

        PropertyInfo mYear = new PropertyInfo();
        mYear.namespace = namespace;
        mYear.setName("Year");
        mYear.setValue(year);
        mYear.setType(Integer.class);
        request.addProperty(mYear);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Method names are sent exactly as written, so the upper-case "GET_" prefix must be kept as
     * is.
     */
    public static SoapObject GetStudentHealthDetails(Context context, int studentEnrollmentId, int academicYearId, int orgId) {
        String methodNaction = "GET_StudentHealthDetails";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo stuEnrlId = new PropertyInfo();
        stuEnrlId.namespace = namespace;
        stuEnrlId.setName("StudentEnrollmentID");
        stuEnrlId.setValue(studentEnrollmentId);
        stuEnrlId.setType(Integer.class);
        request.addProperty(stuEnrlId);

        PropertyInfo academicYearIdInfo = new PropertyInfo();
        academicYearIdInfo.namespace = namespace;
        academicYearIdInfo.setName("AcademicYearID");
        academicYearIdInfo.setValue(academicYearId);
        academicYearIdInfo.setType(Integer.class);
        request.addProperty(academicYearIdInfo);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(orgId);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The ids and their order match GetStudentHealthDetails; the two calls differ only in the
     * method name.
     */
    public static SoapObject GetStudentHealthHistory(Context context, int studentEnrollmentId, int academicYearId, int orgId) {
        String methodNaction = "GET_StudentHealthHistory";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo stuEnrlId = new PropertyInfo();
        stuEnrlId.namespace = namespace;
        stuEnrlId.setName("StudentEnrollmentID");
        stuEnrlId.setValue(studentEnrollmentId);
        stuEnrlId.setType(Integer.class);
        request.addProperty(stuEnrlId);

        PropertyInfo academicYearIdInfo = new PropertyInfo();
        academicYearIdInfo.namespace = namespace;
        academicYearIdInfo.setName("AcademicYearID");
        academicYearIdInfo.setValue(academicYearId);
        academicYearIdInfo.setType(Integer.class);
        request.addProperty(academicYearIdInfo);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(orgId);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The method name starts with a lower-case "get_", which must be kept as written.
     */
    public static SoapObject getEventTypes(Context context, int organisationId) {
        String methodNaction = "get_EventTypes";
        SoapObject request = new SoapObject(namespace, methodNaction);

        // Although the variable is named stuEnrlId, this property carries the organisation id
        // under OrganisationID.
        PropertyInfo stuEnrlId = new PropertyInfo();
        stuEnrlId.namespace = namespace;
        stuEnrlId.setName("OrganisationID");
        stuEnrlId.setValue(organisationId);
        stuEnrlId.setType(Integer.class);
        request.addProperty(stuEnrlId);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Only the enrollment id and apikey are sent, with nothing to narrow the request by branch or
     * year.
     */
    public static SoapObject GetTransportNotificationsGPS(Context context, int enrollmentid) {
        String methodNaction = "GetTransportNotifications_GPS";
        SoapObject request = new SoapObject(namespace, methodNaction);


        PropertyInfo enrollmentId = new PropertyInfo();
        enrollmentId.namespace = namespace;
        enrollmentId.setName("StudentEnrollmentID");
        enrollmentId.setValue(enrollmentid);
        enrollmentId.setType(Integer.class);
        request.addProperty(enrollmentId);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The order is StudentEnrollmentID, OrganisationID, apikey, the same as the Java parameters.
     */
    public static SoapObject GetStudentDynamicForms(Context context, int enrollmentId, int orgId) {
        String methodNaction = "Get_StudentDynamicForms";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo enrollmentid = new PropertyInfo();
        enrollmentid.namespace = namespace;
        enrollmentid.setName("StudentEnrollmentID");
        enrollmentid.setValue(enrollmentId);
        enrollmentid.setType(Integer.class);
        request.addProperty(enrollmentid);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(orgId);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Here the form id goes out as "FormID", while GetStudentDynamicFormData sends the same kind
     * of value as "DynamicFormID". Each call keeps its own property name.
     */
    public static SoapObject GetDynamicFormColumnsData(Context context, int enrollmentId, int formId) {
        String methodNaction = "Get_DynamicFormColumnsData";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo enrollmentid = new PropertyInfo();
        enrollmentid.namespace = namespace;
        enrollmentid.setName("StudentEnrollmentID");
        enrollmentid.setValue(enrollmentId);
        enrollmentid.setType(Integer.class);
        request.addProperty(enrollmentid);


        PropertyInfo formid = new PropertyInfo();
        formid.namespace = namespace;
        formid.setName("FormID");
        formid.setValue(formId);
        formid.setType(Integer.class);
        request.addProperty(formid);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * values is sent unchanged as one string property, "Values". How several field values are
     * packed into it is decided by the caller, not here.
     */
    public static SoapObject SaveStudentDynamicFormData(Context context, int enrollmentId, int orgId, int acadamicYearId, int userId, String values) {
        String methodNaction = "Save_StudentDynamicFormData";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo enrollmentid = new PropertyInfo();
        enrollmentid.namespace = namespace;
        enrollmentid.setName("StudentEnrollmentID");
        enrollmentid.setValue(enrollmentId);
        enrollmentid.setType(Integer.class);
        request.addProperty(enrollmentid);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(orgId);
        orgid.setType(Integer.class);
        request.addProperty(orgid);


        PropertyInfo acadamicyearid = new PropertyInfo();
        acadamicyearid.namespace = namespace;
        acadamicyearid.setName("AcademicYearID");
        acadamicyearid.setValue(acadamicYearId);
        acadamicyearid.setType(Integer.class);
        request.addProperty(acadamicyearid);

        PropertyInfo userid = new PropertyInfo();
        userid.namespace = namespace;
        userid.setName("UserID");
        userid.setValue(userId);
        userid.setType(Integer.class);
        request.addProperty(userid);

        // A null values is passed to setValue as is, since nothing here checks or defaults it.
        PropertyInfo values1 = new PropertyInfo();
        values1.namespace = namespace;
        values1.setName("Values");
        values1.setValue(values);
        values1.setType(String.class);
        request.addProperty(values1);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The order is StudentEnrollmentID, BranchID, AcademicYearID, DynamicFormID, then apikey. This
     * uses BranchID, whereas SaveStudentDynamicFormData sends OrganisationID.
     */
    public static SoapObject GetStudentDynamicFormData(Context context, int enrollmentId, int branchId, int acadamicYearId, int formId) {
        String methodNaction = "Get_StudentDynamicFormData";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo enrollmentid = new PropertyInfo();
        enrollmentid.namespace = namespace;
        enrollmentid.setName("StudentEnrollmentID");
        enrollmentid.setValue(enrollmentId);
        enrollmentid.setType(Integer.class);
        request.addProperty(enrollmentid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(branchId);
        branchid.setType(Integer.class);
        request.addProperty(branchid);


        PropertyInfo acadamicyearid = new PropertyInfo();
        acadamicyearid.namespace = namespace;
        acadamicyearid.setName("AcademicYearID");
        acadamicyearid.setValue(acadamicYearId);
        acadamicyearid.setType(Integer.class);
        request.addProperty(acadamicyearid);

        PropertyInfo formid = new PropertyInfo();
        formid.namespace = namespace;
        formid.setName("DynamicFormID");
        formid.setValue(formId);
        formid.setType(Integer.class);
        request.addProperty(formid);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The service method name starts with a lower-case "get_", which must be kept as written.
     */
    public static SoapObject GetEvaluationReportCardTerms(Context context, int enrollmentId, int academicYearId) {
        String methodNaction = "get_EvaluationReportCardTerms";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo enrollmentid = new PropertyInfo();
        enrollmentid.namespace = namespace;
        enrollmentid.setName("StudentEnrollmentID");
        enrollmentid.setValue(enrollmentId);
        enrollmentid.setType(Integer.class);
        request.addProperty(enrollmentid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(academicYearId);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Only BranchID and apikey are sent, so the result depends on the branch alone.
     */
    public static SoapObject GetBranchSettings(Context context, int branchId) {
        String methodNaction = "Get_BranchSettings";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(branchId);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The Java name differs from the service method: this calls get_StudentDepositsTransactions.
     */
    public static SoapObject GetImpressAccountDetailsResult(Context context, int enrollmentId, int branchId) {
        String methodNaction = "get_StudentDepositsTransactions";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo enrollmentid = new PropertyInfo();
        enrollmentid.namespace = namespace;
        enrollmentid.setName("StudentEnrollmentID");
        enrollmentid.setValue(enrollmentId);
        enrollmentid.setType(Integer.class);
        request.addProperty(enrollmentid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(branchId);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // This is the only helper that shows a message to the user on failure, and it still
            // returns null afterwards.
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }
        return results;
    }

    /**
     * results is declared before the request is built here, but it stays null unless
     * callWebService returns normally.
     */
    public static SoapObject GetAcademicYearsForHandBook(Context context, int studentEnrollmentId, int academicYearId) {

        String methodNaction = "get_AcademicYears_HandBooks";
        SoapObject request = new SoapObject(namespace, methodNaction);
        SoapObject results = null;

        // Although the variable is named userId, this property carries the student enrollment id
        // under StudentEnrollmentID.
        PropertyInfo userId = new PropertyInfo();

        userId.namespace = namespace;
        userId.setName("StudentEnrollmentID");
        userId.setValue(studentEnrollmentId);
        userId.setType(Integer.class);
        request.addProperty(userId);


        // Both ids are sent even though the service method returns academic years, so the current
        // academicYearId is part of the request.
        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(academicYearId);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);


        try {

            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {

            e.printStackTrace();
        }

        return results;

    }


}
