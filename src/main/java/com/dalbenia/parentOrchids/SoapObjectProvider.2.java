package com.dalbenia.parentOrchids;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds one ksoap2 request per service operation and returns the response object. Every method
 * follows the same pattern: create a SoapObject named after the operation, add typed properties,
 * then call callWebService. Any exception is caught and printed, so callers get null on failure
 * and must check for it.
 */
public class SoapObjectProvider {

    static String namespace = "http://tempuri.org/";
    /**
     * Sent as "apikey" only by the two pre-admission calls, which go to
     * R.string.enquiry_service_url.
     */
    static String enquiryAccessToken = "YOUR_ENQUIRY_API_KEY";
    /**
     * Sent as "apikey" by every other call, including the login calls, which go to
     * R.string.service_url.
     */
    static String accesToken = "YOUR_API_KEY";


    /**
     * Pre-admission announcements for a mobile number and type, sent to the enquiry endpoint with
     * the enquiry key. OrganisationID is fixed here rather than passed in.
     */
    public static SoapObject getEnquiryAnnouncements(Context context, String mobileNo, String type) {
        SoapObject results = null;
        // Element names such as "MobileNo" and "Type" are matched by the service exactly. XML
        // names are case-sensitive, so "MobileNo" and "mobileno" are different names.
        String methodNaction = "Get_PreAdmissionAnnouncements";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(enquiryAccessToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        PropertyInfo mobileno = new PropertyInfo();
        mobileno.namespace = namespace;
        mobileno.setName("MobileNo");
        mobileno.setValue(mobileNo);
        mobileno.setType(String.class);
        request.addProperty(mobileno);

        PropertyInfo type1 = new PropertyInfo();
        type1.namespace = namespace;
        type1.setName("Type");
        type1.setValue(type);
        type1.setType(String.class);
        request.addProperty(type1);

        PropertyInfo organisationid = new PropertyInfo();
        organisationid.namespace = namespace;
        organisationid.setName("OrganisationID");
        // The organisation id is the literal 4, the same value the two login calls send.
        // composePTAMessage is the only method here that takes it as a parameter.
        organisationid.setValue(4);
        organisationid.setType(Integer.class);
        request.addProperty(organisationid);

        // The resource lookup is inside the try, so a missing URL string also ends in a null
        // return rather than a thrown exception.
        try {
            // The first argument is the SOAP action and the third is the endpoint URL read from
            // resources. The Context is used only for this lookup.
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.enquiry_service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Files of one pre-admission announcement. Uses the enquiry key and enquiry URL, like
     * getEnquiryAnnouncements.
     */
    public static SoapObject getEnquiryAnnouncementsFilesById(Context context, int preAdmissionAnnouncementId) {
        SoapObject results = null;
        String methodNaction = "Get_PreAdmissionAnnouncementFilesByID";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(enquiryAccessToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        PropertyInfo preadmissionannouncementid = new PropertyInfo();
        preadmissionannouncementid.namespace = namespace;
        preadmissionannouncementid.setName("PreAdmissionAnnouncementID");
        preadmissionannouncementid.setValue(preAdmissionAnnouncementId);
        preadmissionannouncementid.setType(Integer.class);
        request.addProperty(preadmissionannouncementid);

        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.enquiry_service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }
    /**
     * Version check before login. It sends the same "usercurrentversion" and "packagename" pair as
     * the login calls, but with no credentials.
     */
    public static SoapObject parentVersionCheck(Context context, String currentVersion, String packageName) {
        SoapObject results = null;
        String methodNaction = "Parent_login_versioncheck";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

       
        PropertyInfo currentversion = new PropertyInfo();
        currentversion.namespace = namespace;
        currentversion.setName("usercurrentversion");
        currentversion.setValue(currentVersion);
        currentversion.setType(String.class);
        request.addProperty(currentversion);

        PropertyInfo packagename = new PropertyInfo();
        packagename.namespace = namespace;
        packagename.setName("packagename");
        packagename.setValue(packageName);
        packagename.setType(String.class);
        request.addProperty(packagename);
        
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Login against "CHK_Parentlogin_FBFormChk". ParentLoginNew takes the same arguments and sends
     * the same elements in the same order; the two differ only in the operation name.
     */
    public static SoapObject ParentLogin(Context context, String userName, String passWord, String deviceid,String devicetoken,String mAboutdeviceTotal,String currentVersion, String packageName) {
        SoapObject results = null;
        String methodNaction = "CHK_Parentlogin_FBFormChk";
        SoapObject request = new SoapObject(namespace, methodNaction);

        // Credentials are added before "apikey" here. Properties are written in the order they are
        // added, so this order sets the element order in the request body.
        PropertyInfo username = new PropertyInfo();
        username.namespace = namespace;
        username.setName("username");
        username.setValue(userName);
        username.setType(String.class);
        request.addProperty(username);

        PropertyInfo password = new PropertyInfo();
        password.namespace = namespace;
        password.setName("pwd");
        password.setValue(passWord);
        password.setType(String.class);
        request.addProperty(password);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        // The mAboutdeviceTotal argument is what goes out under the name "device_type". deviceid
        // and devicetoken are sent as separate elements below.
        PropertyInfo device_type = new PropertyInfo();
        device_type.namespace = namespace;
        device_type.setName("device_type");
        device_type.setValue(mAboutdeviceTotal);
        device_type.setType(String.class);
        request.addProperty(device_type);


        PropertyInfo device_id = new PropertyInfo();
        device_id.namespace = namespace;
        device_id.setName("device_id");
        device_id.setValue(deviceid);
        device_id.setType(String.class);
        request.addProperty(device_id);


        PropertyInfo device_token = new PropertyInfo();
        device_token.namespace = namespace;
        device_token.setName("device_token");
        device_token.setValue(devicetoken);
        device_token.setType(String.class);
        request.addProperty(device_token);

        
        PropertyInfo currentversion = new PropertyInfo();
        currentversion.namespace = namespace;
        currentversion.setName("usercurrentversion");
        currentversion.setValue(currentVersion);
        currentversion.setType(String.class);
        request.addProperty(currentversion);
        
        PropertyInfo packagename = new PropertyInfo();
        packagename.namespace = namespace;
        packagename.setName("packagename");
        packagename.setValue(packageName);
        packagename.setType(String.class);
        request.addProperty(packagename);

        // Fixed organisation id, the same literal 4 as in getEnquiryAnnouncements.
        PropertyInfo orgIdInfo = new PropertyInfo();
        orgIdInfo.namespace = namespace;
        orgIdInfo.setName("OrganisationID");
        orgIdInfo.setValue(4);
        orgIdInfo.setType(Integer.class);
        request.addProperty(orgIdInfo);
        
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }
    
    /**
     * Same request as ParentLogin except for the operation name "CHK_Parentlogin_Latest". Keep the
     * two in step when adding or renaming elements.
     */
    public static SoapObject ParentLoginNew(Context context, String userName, String passWord, String deviceid,String devicetoken,String mAboutdeviceTotal,String currentVersion, String packageName) {
        SoapObject results = null;
        String methodNaction = "CHK_Parentlogin_Latest";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo username = new PropertyInfo();
        username.namespace = namespace;
        username.setName("username");
        username.setValue(userName);
        username.setType(String.class);
        request.addProperty(username);

        PropertyInfo password = new PropertyInfo();
        password.namespace = namespace;
        password.setName("pwd");
        password.setValue(passWord);
        password.setType(String.class);
        request.addProperty(password);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        PropertyInfo device_type = new PropertyInfo();
        device_type.namespace = namespace;
        device_type.setName("device_type");
        device_type.setValue(mAboutdeviceTotal);
        device_type.setType(String.class);
        request.addProperty(device_type);


        PropertyInfo device_id = new PropertyInfo();
        device_id.namespace = namespace;
        device_id.setName("device_id");
        device_id.setValue(deviceid);
        device_id.setType(String.class);
        request.addProperty(device_id);


        PropertyInfo device_token = new PropertyInfo();
        device_token.namespace = namespace;
        device_token.setName("device_token");
        device_token.setValue(devicetoken);
        device_token.setType(String.class);
        request.addProperty(device_token);


        PropertyInfo currentversion = new PropertyInfo();
        currentversion.namespace = namespace;
        currentversion.setName("usercurrentversion");
        currentversion.setValue(currentVersion);
        currentversion.setType(String.class);
        request.addProperty(currentversion);

        PropertyInfo packagename = new PropertyInfo();
        packagename.namespace = namespace;
        packagename.setName("packagename");
        packagename.setValue(packageName);
        packagename.setType(String.class);
        request.addProperty(packagename);

        PropertyInfo orgIdInfo = new PropertyInfo();
        orgIdInfo.namespace = namespace;
        orgIdInfo.setName("OrganisationID");
        orgIdInfo.setValue(4);
        orgIdInfo.setType(Integer.class);
        request.addProperty(orgIdInfo);

        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }
    
    /**
     * Parent data for one user and enrollment. Unlike GetPTAMessages and GetEvents, the page is
     * not chosen by the caller: it is always page 1 with 20 records.
     */
    public static SoapObject ParentData(Context context, int userid, int enrlid) {
        SoapObject results = null;
        String methodNaction = "Parent_getData_New";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo userId = new PropertyInfo();
        userId.namespace = namespace;
        userId.setName("UserID");
        userId.setValue(userid);
        userId.setType(Integer.class);
        request.addProperty(userId);

        PropertyInfo enrlId = new PropertyInfo();
        enrlId.namespace = namespace;
        enrlId.setName("StudentEnrollmentID");
        enrlId.setValue(enrlid);
        enrlId.setType(Integer.class);
        request.addProperty(enrlId);
        
        // The page number is fixed at 1, so only the first page can ever be requested through this
        // method.
        PropertyInfo currentPagenumber = new PropertyInfo();
        currentPagenumber.namespace = namespace;
        currentPagenumber.setName("CurrentPageNo");
        currentPagenumber.setValue(1);
        currentPagenumber.setType(Integer.class);
        request.addProperty(currentPagenumber);
        
        // The page size is fixed at 20 records.
        PropertyInfo recordscount = new PropertyInfo();
        recordscount.namespace = namespace;
        recordscount.setName("RecordsCount");
        recordscount.setValue(20);
        recordscount.setType(Integer.class);
        request.addProperty(recordscount);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Announcements for a user between two announcement ids. The name here is "UserId", while
     * ParentData and GetEvents send "UserID".
     */
    public static SoapObject GetAnnouncementDetails(Context context, int userid, long minid, long maxid) {
        SoapObject results = null;
        String methodNaction = "Get_announcements_new";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo userId = new PropertyInfo();
        userId.namespace = namespace;
        userId.setName("UserId");
        userId.setValue(userid);
        userId.setType(Integer.class);
        request.addProperty(userId);

        // minid and maxid are longs passed straight to setValue with the declared type Integer.
        PropertyInfo minId = new PropertyInfo();
        minId.namespace = namespace;
        minId.setName("MinAnnouncementID");
        minId.setValue(minid);
        minId.setType(Integer.class);
        request.addProperty(minId);
        
        PropertyInfo maxId = new PropertyInfo();
        maxId.namespace = namespace;
        maxId.setName("MaxAnnouncementID");
        maxId.setValue(maxid);
        maxId.setType(Integer.class);
        request.addProperty(maxId);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }
    
    /**
     * Monthly events for a student enrollment. The id bounds go under "MinID" and "MaxID", not the
     * "MinAnnouncementID" and "MaxAnnouncementID" names used by GetAnnouncementDetails.
     */
    public static SoapObject GetMonthlyEventsDetails(Context context, int stuenrlid, long minid, long maxid, int eventTypeId,int isAcademicRelated) {
        SoapObject results = null;
        String methodNaction = "get_MonthlyEventsList";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo stuEnrlId = new PropertyInfo();
        stuEnrlId.namespace = namespace;
        stuEnrlId.setName("StudentEnrollmentID");
        stuEnrlId.setValue(stuenrlid);
        stuEnrlId.setType(Integer.class);
        request.addProperty(stuEnrlId);

        PropertyInfo minId = new PropertyInfo();
        minId.namespace = namespace;
        minId.setName("MinID");
        minId.setValue(minid);
        minId.setType(Integer.class);
        request.addProperty(minId);
        
        PropertyInfo maxId = new PropertyInfo();
        maxId.namespace = namespace;
        maxId.setName("MaxID");
        maxId.setValue(maxid);
        maxId.setType(Integer.class);
        request.addProperty(maxId);
        
        PropertyInfo eventtypeid = new PropertyInfo();
        eventtypeid.namespace = namespace;
        eventtypeid.setName("EventTypeID");
        eventtypeid.setValue(eventTypeId);
        eventtypeid.setType(Integer.class);
        request.addProperty(eventtypeid);

        // Passed as an int, not a boolean. Whatever the caller supplies is sent unchanged.
        PropertyInfo isacademicrelated = new PropertyInfo();
        isacademicrelated.namespace = namespace;
        isacademicrelated.setName("IsAcademicRelated");
        isacademicrelated.setValue(isAcademicRelated);
        isacademicrelated.setType(Integer.class);
        request.addProperty(isacademicrelated);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * One page of PTA messages. The caller chooses both the page number and the page size. No
     * range check is done on either, so zero or negative values are sent as given.
     */
    public static SoapObject GetPTAMessages(Context context,int userid, int currentPageNo, int mRecordsCount) {
        SoapObject results = null;
        String methodNaction = "get_PTAMessages";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo userId = new PropertyInfo();
        userId.namespace = namespace;
        userId.setName("UserId");
        userId.setValue(userid);
        userId.setType(Integer.class);
        request.addProperty(userId);

        PropertyInfo currentpageno = new PropertyInfo();
        currentpageno.namespace = namespace;
        currentpageno.setName("CurrentPageNo");
        currentpageno.setValue(currentPageNo);
        currentpageno.setType(Integer.class);
        request.addProperty(currentpageno);
        
        PropertyInfo records_count = new PropertyInfo();
        records_count.namespace = namespace;
        records_count.setName("RecordsCount");
        records_count.setValue(mRecordsCount);
        records_count.setType(Integer.class);
        request.addProperty(records_count);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends a PTA message. The organisation id comes from the caller here, not the fixed 4 used by
     * the login and enquiry calls. subject and message are sent as given, with no length or empty
     * check.
     */
    public static SoapObject composePTAMessage(Context context,int organisationId, int branchSectionId, int academicYearId, int branchId, int userId, String subject, String message) {
        SoapObject results = null;
        String methodNaction = "ComposePTAMessages";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo organisationID = new PropertyInfo();
        organisationID.namespace = namespace;
        organisationID.setName("OrganisationID");
        organisationID.setValue(organisationId);
        organisationID.setType(Integer.class);
        request.addProperty(organisationID);

        PropertyInfo branchSectionID = new PropertyInfo();
        branchSectionID.namespace = namespace;
        branchSectionID.setName("BranchSectionID");
        branchSectionID.setValue(branchSectionId);
        branchSectionID.setType(Integer.class);
        request.addProperty(branchSectionID);
        
        PropertyInfo academicYearID = new PropertyInfo();
        academicYearID.namespace = namespace;
        academicYearID.setName("AcademicYearID");
        academicYearID.setValue(academicYearId);
        academicYearID.setType(Integer.class);
        request.addProperty(academicYearID);

        PropertyInfo branchID = new PropertyInfo();
        branchID.namespace = namespace;
        branchID.setName("BranchID");
        branchID.setValue(branchId);
        branchID.setType(Integer.class);
        request.addProperty(branchID);

        PropertyInfo userID = new PropertyInfo();
        userID.namespace = namespace;
        userID.setName("UserId");
        userID.setValue(userId);
        userID.setType(Integer.class);
        request.addProperty(userID);

        PropertyInfo subjectInfo = new PropertyInfo();
        subjectInfo.namespace = namespace;
        subjectInfo.setName("subject");
        subjectInfo.setValue(subject);
        subjectInfo.setType(String.class);
        request.addProperty(subjectInfo);

        PropertyInfo messageInfo = new PropertyInfo();
        messageInfo.namespace = namespace;
        messageInfo.setName("message");
        messageInfo.setValue(message);
        messageInfo.setType(String.class);
        request.addProperty(messageInfo);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * One page of events for a user, paged like GetPTAMessages. The user element here is "UserID"
     * rather than "UserId".
     */
    public static SoapObject GetEvents(Context context,int userid, int currentPageNo, int mRecordsCount) {
        SoapObject results = null;
        String methodNaction = "get_EventsForStudentNew";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo userId = new PropertyInfo();
        userId.namespace = namespace;
        userId.setName("UserID");
        userId.setValue(userid);
        userId.setType(Integer.class);
        request.addProperty(userId);

        PropertyInfo currentpageno = new PropertyInfo();
        currentpageno.namespace = namespace;
        currentpageno.setName("CurrentPageNo");
        currentpageno.setValue(currentPageNo);
        currentpageno.setType(Integer.class);
        request.addProperty(currentpageno);
        
        PropertyInfo records_count = new PropertyInfo();
        records_count.namespace = namespace;
        records_count.setName("RecordsCount");
        records_count.setValue(mRecordsCount);
        records_count.setType(Integer.class);
        request.addProperty(records_count);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Files of one announcement. The id goes under the generic name "Id", the same element name as
     * GetEventsDetails uses; only the operation name tells the two requests apart.
     */
    public static SoapObject GetAnnouncementsDetails(Context context, int announcementid) {
        SoapObject results = null;
        String methodNaction = "get_announcementFilesByID";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo AnnouncemntId = new PropertyInfo();
        AnnouncemntId.namespace = namespace;
        AnnouncemntId.setName("Id");
        AnnouncemntId.setValue(announcementid);
        AnnouncemntId.setType(Integer.class);
        request.addProperty(AnnouncemntId);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }
    
    /**
     * Files of one event. It has the same shape as GetAnnouncementsDetails, including the "Id"
     * element, but calls "get_EventFilesByID".
     */
    public static SoapObject GetEventsDetails(Context context, int eventsid) {
        SoapObject results = null;
        String methodNaction = "get_EventFilesByID";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo EventsId = new PropertyInfo();
        EventsId.namespace = namespace;
        EventsId.setName("Id");
        EventsId.setValue(eventsid);
        EventsId.setType(Integer.class);
        request.addProperty(EventsId);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }
}
