/*
 * Wraps remote SOAP operations, one per public static method. Each method builds a request element
 * named after a server operation and adds named, typed parameters plus an apikey value. It passes
 * that request, a SOAPAction string and an endpoint URL read from the Context's string resources
 * to callWebService. callWebService puts the request into a SOAP 1.1 envelope, posts it
 * synchronously, and returns the response body, or null when the server answers with a fault. Each
 * public method catches any exception from that step, prints its stack trace and returns null; a
 * few also queue a "Try again" toast through showTryAgain. The enquiry and pre-admission
 * operations send enquiryAccessToken to the enquiry endpoint, the rest send accesToken, and all of
 * them share the static namespace.
 */
package com.dalbenia.parentOrchids;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

// Builds SOAP requests for the parent and enquiry services and sends them through callWebService.
public class SoapObjectProvider {

	/**
	 * Key sent as the apikey parameter by the parent, fee, messaging, learning and school store
	 * operations. It is static and not final, so any code in this package can replace it, and
	 * every request built after that change carries the new value.
	 */
	static String accesToken = "YOUR_API_KEY";
	/**
	 * Key sent as apikey by the enquiry, pre-admission and application payment operations. Each of
	 * those also posts to the enquiry endpoint instead of the general service endpoint.
	 */
	static String enquiryAccessToken = "YOUR_ENQUIRY_API_KEY";
	/**
	 * Namespace given to every request element and to every PropertyInfo. Each method also appends
	 * its operation name to this string to form the SOAPAction, so changing it changes both the
	 * element namespace and every action string at once.
	 */
	static String namespace = "http://tempuri.org/";

	/**
	 * Log tag holding the fully qualified class name; EventCalenderNew uses it for its request and
	 * response log lines.
	 */
	private static final String TAG = SoapObjectProvider.class.getName();

	/**
	 * Gets the CCE report card of the student for a term and academic year
	 */
	public static SoapObject GetCCEReportCardHTML(Context context, int studentEnrollmentId,
			int termId, int academicYearId) {

		// Stays null unless callWebService returns a response body. A thrown exception, a SOAP
		// fault and a missing resource all reach the caller as null, so callers must check for
		// null before reading any property of the result.
		SoapObject result = null;

		// Used twice: as the name of the request element and, appended to namespace, as the
		// SOAPAction passed to callWebService, which keeps the two consistent. Here the action is
		// namespace followed by CCEReportCard_App.
		String methodNaction = "CCEReportCard_App";
		SoapObject request = new SoapObject(namespace, methodNaction);

		// Each parameter gets its own PropertyInfo carrying the namespace, a wire name, a value
		// and a type hint, and ksoap2 writes them into the body in the order addProperty is
		// called. The server reads the string given to setName, not the Java variable name, so
		// variables can be renamed freely but those strings cannot be changed without changing the
		// request.
		PropertyInfo studentenrollmentid = new PropertyInfo();
		studentenrollmentid.namespace = namespace;
		studentenrollmentid.setName("StudentEnrollmentID");
		studentenrollmentid.setValue(studentEnrollmentId);
		studentenrollmentid.setType(Integer.class);
		request.addProperty(studentenrollmentid);

		PropertyInfo termid = new PropertyInfo();
		termid.namespace = namespace;
		termid.setName("TermID");
		termid.setValue(termId);
		termid.setType(Integer.class);
		request.addProperty(termid);

		PropertyInfo academicyearid = new PropertyInfo();
		academicyearid.namespace = namespace;
		academicyearid.setName("AcademicYearID");
		academicyearid.setValue(academicYearId);
		academicyearid.setType(Integer.class);
		request.addProperty(academicyearid);

		// apikey goes in after the three ids and is filled from accesToken, the key shared by the
		// non-enquiry operations.
		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			// The endpoint comes from the report_card_service_url string resource. This call and
			// the two assignment lookups below use that endpoint; most other parent calls use
			// service_url. Because getResources runs inside the try, a null context ends up as a
			// null result too.
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.report_card_service_url));
		} catch (Exception e) {
			e.printStackTrace();
			// Runs after the stack trace is printed. It only queues a toast on the main thread;
			// the method still goes on to return null.
			showTryAgain(context);
		}

		return result;

	}

	/**
	 * This method is used to get the Assignment Details for the student
	 */
	public static SoapObject GetAssignmentDetails(Context context, int enrlid,
			long minid, long maxid) {

		// Null until the call returns a body, exactly as in the report card request above.
		SoapObject result = null;

		// Requests assignments for one enrollment within an id window. For example, minid 0 and
		// maxid 500 go out unchanged as MinAssignmentID 0 and MaxAssignmentID 500, after
		// StudentEnrollmentID.
		String methodNaction = "Parent_get_assignments";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo enrlId = new PropertyInfo();
		enrlId.namespace = namespace;
		enrlId.setName("StudentEnrollmentID");
		enrlId.setValue(enrlid);
		enrlId.setType(Integer.class);
		request.addProperty(enrlId);

		PropertyInfo minId = new PropertyInfo();
		minId.namespace = namespace;
		minId.setName("MinAssignmentID");
		// minid is a long, so setValue boxes it to Long. It is forwarded without being narrowed to
		// int.
		minId.setValue(minid);
		minId.setType(Integer.class);
		request.addProperty(minId);

		PropertyInfo maxId = new PropertyInfo();
		maxId.namespace = namespace;
		maxId.setName("MaxAssignmentID");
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
			// Also posts to the report card endpoint rather than service_url.
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.report_card_service_url));
		} catch (Exception e) {
			e.printStackTrace();
			// Like GetCCEReportCardHTML, a failure here also queues the Try again toast before
			// null is returned.
			showTryAgain(context);
		}

		return result;

	}
	/**
	 * Gets assignment details based on Assignment ID
	 */
	public static SoapObject GetAssignmentDetailsById(Context context,int assignmentid){
		SoapObject result=null;
		// Asks get_assignmentFilesByID for the files of one assignment. The server parameter is
		// the bare name Id, the same style the announcement and event file lookups use.
		String methodNaction = "get_assignmentFilesByID";

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo AssignmentId = new PropertyInfo();
		AssignmentId.namespace = namespace;
		AssignmentId.setName("Id");
		AssignmentId.setValue(assignmentid);
		AssignmentId.setType(Integer.class);
		request.addProperty(AssignmentId);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			// Report card endpoint again. The toast is not shown here, so the user sees a failure
			// only if the caller reacts to the null result.
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.report_card_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Saves the enquiry registration details
	 */
	public static SoapObject saveEnquiryRegistrations(Context context, String name, String mobileNo, 
			String deviceType, String deviceId, String deviceToken){
		// Null is returned when the call throws or when the server answers with a fault.
		SoapObject result=null;
		String methodNaction = "Save_EnquiryRegistrations";

		SoapObject request = new SoapObject(namespace, methodNaction);

		// The enquiry operations put apikey first and fill it from enquiryAccessToken rather than
		// accesToken; its position in the body follows from being added first.
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(enquiryAccessToken);
		apikey.setType(String.class);
		request.addProperty(apikey);

		PropertyInfo name1 = new PropertyInfo();
		name1.namespace = namespace;
		name1.setName("Name");
		name1.setValue(name);
		name1.setType(String.class);
		request.addProperty(name1);

		PropertyInfo mobileno = new PropertyInfo();
		mobileno.namespace = namespace;
		mobileno.setName("MobileNo");
		mobileno.setValue(mobileNo);
		mobileno.setType(String.class);
		request.addProperty(mobileno);

		PropertyInfo organisationid = new PropertyInfo();
		organisationid.namespace = namespace;
		organisationid.setName("OrganisationID");
		// OrganisationID is the literal 4 in this and the other enquiry requests, not a caller
		// argument. Changing the organisation therefore means editing each of those methods.
		organisationid.setValue(4);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);
		
		PropertyInfo devicetype = new PropertyInfo();
		devicetype.namespace = namespace;
		// The device fields use lower-case wire names with underscores (device_type, device_id,
		// device_token), unlike the capitalised names above. These strings are what the server
		// receives, so they are copied exactly.
		devicetype.setName("device_type");
		devicetype.setValue(deviceType);
		devicetype.setType(String.class);
		request.addProperty(devicetype);
		
		PropertyInfo deviceid = new PropertyInfo();
		deviceid.namespace = namespace;
		deviceid.setName("device_id");
		deviceid.setValue(deviceId);
		deviceid.setType(String.class);
		request.addProperty(deviceid);
		
		PropertyInfo devicetoken = new PropertyInfo();
		devicetoken.namespace = namespace;
		devicetoken.setName("device_token");
		devicetoken.setValue(deviceToken);
		devicetoken.setType(String.class);
		request.addProperty(devicetoken);
		
		try {
			// Registration and the other enquiry operations post to the endpoint from the
			// enquiry_service_url resource.
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.enquiry_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * This method will be used to get the Enquiry registration details with Mobile Number
	 */
	public static SoapObject getEnquiryRegistrations(Context context, String mobileNo){
		SoapObject result=null;
		// Looks up a registration by MobileNo. The number is sent as the caller's string with no
		// trimming or formatting, so "12345" and "012345" reach the server as different values.
		String methodNaction = "Get_EnquiryRegistrationByMobile";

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

		PropertyInfo organisationid = new PropertyInfo();
		organisationid.namespace = namespace;
		organisationid.setName("OrganisationID");
		// Same fixed organisation literal as the other enquiry calls.
		organisationid.setValue(4);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);
		
		try {
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.enquiry_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * Updates the validation status of the mobile number
	 */
	public static SoapObject updateMobileValidateStatus(Context context, String mobileNo){
		SoapObject result=null;
		// Sends the same apikey, MobileNo and OrganisationID fields as getEnquiryRegistrations.
		// Only the operation name UpdateMobileValidateStatus tells the two requests apart on the
		// wire.
		String methodNaction = "UpdateMobileValidateStatus";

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

		PropertyInfo organisationid = new PropertyInfo();
		organisationid.namespace = namespace;
		organisationid.setName("OrganisationID");
		organisationid.setValue(4);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);
		
		try {
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.enquiry_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * Requests the OTP for the enquiry registration to be sent again
	 */
	public static SoapObject resendOTP(Context context, String mobileNo){
		SoapObject result=null;
		// Uses the same three-field enquiry shape again; the operation name
		// Get_ResendOTP_EnquiryRegistration is the only difference from the two methods above.
		String methodNaction = "Get_ResendOTP_EnquiryRegistration";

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

		PropertyInfo organisationid = new PropertyInfo();
		organisationid.namespace = namespace;
		organisationid.setName("OrganisationID");
		organisationid.setValue(4);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);
		
		try {
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.enquiry_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}	
	
	/**
	 * Gets Enquiry Masters
	 */
	public static SoapObject getEnquiryMasters(Context context){
		SoapObject result=null;
		// Takes no user input. The request carries only the enquiry key and the fixed
		// OrganisationID, so every call sends identical parameters.
		String methodNaction = "GetMastersForEnquiry";

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(enquiryAccessToken);
		apikey.setType(String.class);
		request.addProperty(apikey);		

		PropertyInfo organisationid = new PropertyInfo();
		organisationid.namespace = namespace;
		organisationid.setName("OrganisationID");
		organisationid.setValue(4);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);
		
		try {
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.enquiry_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * This method is used to get the Library details of the student
	 */
	public static SoapObject getLibraryResult(Context context,int studentEnrollmentID,int academicYearId,int oragnisationId){
		SoapObject result=null;
		// Unlike the enquiry calls, OrganisationID comes from the oragnisationId argument and the
		// key is accesToken. The request posts to the general service_url endpoint.
		String methodNaction = "GetBooksLog_App";

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo stuEnrlId = new PropertyInfo();
		stuEnrlId.namespace = namespace;
		stuEnrlId.setName("StudentEnrollmentID");
		stuEnrlId.setValue(studentEnrollmentID);
		stuEnrlId.setType(Integer.class);
		request.addProperty(stuEnrlId);

		PropertyInfo academicYearIdInfo = new PropertyInfo();
		academicYearIdInfo.namespace = namespace;
		academicYearIdInfo.setName("AcademicYearID");
		academicYearIdInfo.setValue(academicYearId);
		academicYearIdInfo.setType(Integer.class);
		request.addProperty(academicYearIdInfo);		

		PropertyInfo organisationIdInfo = new PropertyInfo();
		organisationIdInfo.namespace = namespace;
		organisationIdInfo.setName("OrganisationID");
		organisationIdInfo.setValue(oragnisationId);
		organisationIdInfo.setType(Integer.class);
		request.addProperty(organisationIdInfo);

		// The key is added last, after the three ids; ksoap2 keeps that order in the body.
		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * This method fetches the branch classes for the Enquiry Form
	 */
	public static SoapObject getBranchClassesForEnquiry(Context context,int branchId){
		SoapObject result=null;
		// BranchID is appended after the enquiry key and the fixed OrganisationID, so the branch
		// is the only value that varies between calls.
		String methodNaction = "GetBranchClassesForEnquiry";

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(enquiryAccessToken);
		apikey.setType(String.class);
		request.addProperty(apikey);		

		PropertyInfo organisationid = new PropertyInfo();
		organisationid.namespace = namespace;
		organisationid.setName("OrganisationID");
		organisationid.setValue(4);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);
		
		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace = namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchId);
		branchid.setType(Integer.class);
		request.addProperty(branchid);

		try {
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.enquiry_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * This method is used to save the Enquiry Form details.
	 * Only the JSON data is sent; the other parameters are not used.
	 */
	public static SoapObject saveEnquiryDetails(Context context,JSONObject json,int branchId,
			int academicYearId,int stateId,int cityId,int queryContactSourceID,String city,String queryContactSource,
			String studentName,String placeOfBirth,String motherTongue,String fatherName,String fatherEmail,
			String motherName,String motherMobileNum,int classId,int consultantId,String className,int gender,
			String dob,int nationalityId,int countryId,String fatherMobile,int religionId,String aadharCardNum){
		// Null is returned on any exception inside the try or on a SOAP fault.
		SoapObject result=null;
		String methodNaction = "SaveEnquiry_Orchids_Parent";
				
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(enquiryAccessToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		PropertyInfo querydata = new PropertyInfo();
		querydata.namespace = namespace;
		querydata.setName("JsonStr");
		// json must not be null. toString runs before the try block, so a null argument throws
		// NullPointerException out of this method instead of producing a null result. The whole
		// object travels as one string parameter named JsonStr.
		querydata.setValue(json.toString());
		querydata.setType(String.class);
		request.addProperty(querydata);

		try {
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.enquiry_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * This method is used to save the Enquiry Form details
	 */
	public static SoapObject saveEnquiryDetails(Context context,
		int branchId,int academicYearId,int classId,String academicYearName,
		String className,String studentName,int gender,String dob,String mobileNo,String fatherName){
		SoapObject result=null;
		// This overload has no JSONObject and sends each enquiry field as its own parameter to
		// Save_EnquiryDetails. The integer ids go first, then the text fields, and Java picks
		// between the two overloads by their parameter lists.
		String methodNaction = "Save_EnquiryDetails";
				
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(enquiryAccessToken);
		apikey.setType(String.class);
		request.addProperty(apikey);

		PropertyInfo organisationid = new PropertyInfo();
		organisationid.namespace = namespace;
		organisationid.setName("OrganisationID");
		organisationid.setValue(4);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);	
	
		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace = namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchId);
		branchid.setType(Integer.class);
		request.addProperty(branchid);
		
		PropertyInfo academicyearid = new PropertyInfo();
		academicyearid.namespace = namespace;
		academicyearid.setName("AcademicYearID");
		academicyearid.setValue(academicYearId);
		academicyearid.setType(Integer.class);
		request.addProperty(academicyearid);
		
		PropertyInfo classid = new PropertyInfo();
		classid.namespace = namespace;
		classid.setName("ClassID");
		classid.setValue(classId);
		classid.setType(Integer.class);
		request.addProperty(classid);
		
		PropertyInfo gender1 = new PropertyInfo();
		gender1.namespace = namespace;
		gender1.setName("Gender");
		gender1.setValue(gender);
		gender1.setType(Integer.class);
		request.addProperty(gender1);
		
		PropertyInfo academicyear = new PropertyInfo();
		academicyear.namespace = namespace;
		academicyear.setName("AcademicYearName");
		academicyear.setValue(academicYearName);
		academicyear.setType(String.class);
		request.addProperty(academicyear);
		
		PropertyInfo classname = new PropertyInfo();
		classname.namespace = namespace;
		classname.setName("ClassName");
		classname.setValue(className);
		classname.setType(String.class);
		request.addProperty(classname);
		
		PropertyInfo studentname = new PropertyInfo();
		studentname.namespace = namespace;
		studentname.setName("StudentName");
		studentname.setValue(studentName);
		studentname.setType(String.class);
		request.addProperty(studentname);
		
		PropertyInfo fathername = new PropertyInfo();
		fathername.namespace = namespace;
		fathername.setName("FatherName");
		fathername.setValue(fatherName);
		fathername.setType(String.class);
		request.addProperty(fathername);
		
		PropertyInfo dob1 = new PropertyInfo();
		dob1.namespace = namespace;
		dob1.setName("DOB");
		// dob is forwarded as the caller's string, so the caller sets its date format; nothing
		// here parses or checks it.
		dob1.setValue(dob);
		dob1.setType(String.class);
		request.addProperty(dob1);
		
		PropertyInfo mobileno = new PropertyInfo();
		mobileno.namespace = namespace;
		mobileno.setName("MobileNo");
		mobileno.setValue(mobileNo);
		mobileno.setType(String.class);
		// MobileNo is the last field before the call, placed after the names and the date.
		request.addProperty(mobileno);

		try {
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.enquiry_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * This method is used to retrieve the enquiry details for the Student
	 */
	public static SoapObject getEnquiryDetails(Context context,String mobileNo){
		SoapObject result=null;
		// Looks up enquiry details by MobileNo with the fixed OrganisationID, on the enquiry
		// endpoint. The caller receives the raw response body, or null.
		String methodNaction = "GetEnquiryDetails_App";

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
		
		PropertyInfo organisationid = new PropertyInfo();
		organisationid.namespace = namespace;
		organisationid.setName("OrganisationID");
		organisationid.setValue(4);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);
		
		try {
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.enquiry_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * Sends the online payment details of an enquiry or application
	 */
	public static SoapObject PayOnline(Context context,int branchId,
			int academicYearId,int classId,String amount,int queryId,
			int isAppln,int applicationFormId){
		SoapObject result=null;
		// Sends payment identifiers to PayOnline_Appln with the enquiry key. isAppln is an integer
		// flag sent as IsAppln, and QueryID and ApplicationFormID are both sent whatever that flag
		// holds.
		String methodNaction = "PayOnline_Appln";
				
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(enquiryAccessToken);
		apikey.setType(String.class);
		request.addProperty(apikey);	
	
		PropertyInfo organisationid = new PropertyInfo();
		organisationid.namespace = namespace;
		organisationid.setName("OrganisationID");
		organisationid.setValue(4);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);
		
		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace = namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchId);
		branchid.setType(Integer.class);
		request.addProperty(branchid);
		
		PropertyInfo academicyearid = new PropertyInfo();
		academicyearid.namespace = namespace;
		academicyearid.setName("AcademicYearID");
		academicyearid.setValue(academicYearId);
		academicyearid.setType(Integer.class);
		request.addProperty(academicyearid);
		
		PropertyInfo classid = new PropertyInfo();
		classid.namespace = namespace;
		classid.setName("ClassID");
		classid.setValue(classId);
		classid.setType(Integer.class);
		request.addProperty(classid);
		
		PropertyInfo queryid = new PropertyInfo();
		queryid.namespace = namespace;
		queryid.setName("QueryID");
		queryid.setValue(queryId);
		queryid.setType(Integer.class);
		request.addProperty(queryid);
		
		PropertyInfo isappln = new PropertyInfo();
		isappln.namespace = namespace;
		isappln.setName("IsAppln");
		isappln.setValue(isAppln);
		isappln.setType(Integer.class);
		request.addProperty(isappln);
		
		PropertyInfo applicationformid = new PropertyInfo();
		applicationformid.namespace = namespace;
		applicationformid.setName("ApplicationFormID");
		applicationformid.setValue(applicationFormId);
		applicationformid.setType(Integer.class);
		request.addProperty(applicationformid);
		
		PropertyInfo amount1 = new PropertyInfo();
		amount1.namespace = namespace;
		amount1.setName("Amount");
		// amount is passed through as the caller's text, so "1500.00" stays exactly "1500.00"; no
		// parsing or rounding happens here.
		amount1.setValue(amount);
		amount1.setType(String.class);
		request.addProperty(amount1);

		try {
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.enquiry_service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}


    /**
     * Fetches pre-admission announcements for a mobile number. type is a free string sent as Type,
     * and the enquiry key plus the fixed OrganisationID complete the request, with the action
     * namespace + "Get_PreAdmissionAnnouncements".
     */
    public static SoapObject getEnquiryAnnouncements(Context context, String mobileNo, String type) {
        SoapObject results = null;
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
        organisationid.setValue(4);
        organisationid.setType(Integer.class);
        request.addProperty(organisationid);

        try {
            // Enquiry endpoint; a failure returns null without a toast.
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.enquiry_service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Loads the files of one pre-admission announcement by its integer id. Unlike most enquiry
     * calls, no OrganisationID is sent, only the key and PreAdmissionAnnouncementID.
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
     * Sends the installed version string and the package name under usercurrentversion and
     * packagename, with the parent key, to the general endpoint. Both strings reach the server
     * exactly as given; "2.3" is sent as "2.3".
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
            // The response body comes back unparsed, so the caller decides what the server's
            // answer means.
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Logs a parent in through CHK_Parentlogin_FBFormChk. The argument order deviceid,
     * devicetoken, mAboutdeviceTotal differs from the wire order: mAboutdeviceTotal is sent as
     * device_type, ahead of device_id and device_token. Arguments must be passed by position with
     * care.
     */
    public static SoapObject ParentLogin(Context context, String userName, String passWord, String deviceid,String devicetoken,String mAboutdeviceTotal,String currentVersion, String packageName) {
        SoapObject results = null;
        String methodNaction = "CHK_Parentlogin_FBFormChk";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo username = new PropertyInfo();
        username.namespace = namespace;
        username.setName("username");
        username.setValue(userName);
        username.setType(String.class);
        request.addProperty(username);

        PropertyInfo password = new PropertyInfo();
        password.namespace = namespace;
        // The password goes out as a plain string parameter under the wire name pwd.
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
        // The version and package name travel with the login under the same wire names
        // parentVersionCheck uses.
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
        // The organisation is the literal 4 here as well, not an argument.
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
     * Builds the same parameters, in the same order, as ParentLogin but sends them to
     * CHK_Parentlogin_Latest. When a login field is added or renamed, both methods need the same
     * change for their requests to stay alike.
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
     * Requests parent data for a user and an enrollment. CurrentPageNo is the literal 1 and
     * RecordsCount the literal 20, so every call asks for the same first page of up to 20 records.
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
        
        PropertyInfo currentPagenumber = new PropertyInfo();
        currentPagenumber.namespace = namespace;
        currentPagenumber.setName("CurrentPageNo");
        currentPagenumber.setValue(1);
        currentPagenumber.setType(Integer.class);
        request.addProperty(currentPagenumber);
        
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
            // General endpoint; a failure returns null without a toast.
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Fetches announcements for a user between MinAnnouncementID and MaxAnnouncementID; the long
     * bounds are boxed and forwarded as given. GetAnnouncementDetailsNew sends the same window
     * with an academic year added, to a different operation.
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
     * Lists monthly events for an enrollment inside a MinID..MaxID window, narrowed by EventTypeID
     * and the IsAcademicRelated integer. The bounds are longs forwarded unchanged.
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
     * Pages PTA messages using paging the caller chooses. currentPageNo 2 with mRecordsCount 20
     * goes out as CurrentPageNo 2 and RecordsCount 20, unlike ParentData's fixed first page.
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
     * Posts a new PTA message, with every scope id supplied by the caller. subject and message use
     * lower-case wire names, unlike the capitalised Subject and Message of ComposeMessage.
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
     * Uses the same paging fields as GetPTAMessages, but the user goes under UserID with a capital
     * D where GetPTAMessages uses UserId. Each operation's spelling is copied as it stands.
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
     * Fetches the files of one announcement under the bare name Id. GetAnnouncementsDetailsNew
     * uses a different operation that also sends the user.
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
     * Fetches the files of one event, keyed by the same bare Id name as the assignment and
     * announcement file lookups.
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

	public static SoapObject CheckForgotUserCredentials(Context context, String mobileNo, String DOB) {
		SoapObject request = null;
		// Null unless a response body comes back; request is created a few lines below, before any
		// property is added.
		SoapObject resultRequestSOAP = null;

		// Looks up an account by mobile number and date of birth. The server parameter is Mobile,
		// not the MobileNo used by the enquiry calls, and DOB is the caller's string with no date
		// conversion.
		String methodNaction = "GetEmailForUserData_App";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo mobileno = new PropertyInfo();
		mobileno.namespace = namespace;
		mobileno.setName("Mobile");
		mobileno.setValue(mobileNo);
		mobileno.setType(String.class);
		request.addProperty(mobileno);

		PropertyInfo dob = new PropertyInfo();
		dob.namespace = namespace;
		dob.setName("DOB");
		dob.setValue(DOB);
		dob.setType(String.class);
		request.addProperty(dob);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject SentEmailForUserData(Context context, String emailId, int userId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		// Sends an email address and a user id to SentEmailForUserData_App. The user id goes under
		// the spelling Userid, which differs from the UserID and UserId used elsewhere in this
		// class.
		String methodNaction = "SentEmailForUserData_App";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo emailid = new PropertyInfo();
		emailid.namespace = namespace;
		emailid.setName("Email");
		emailid.setValue(emailId);
		emailid.setType(String.class);
		request.addProperty(emailid);

		PropertyInfo userid = new PropertyInfo();
		userid.namespace = namespace;
		userid.setName("Userid");
		userid.setValue(userId);
		userid.setType(Integer.class);
		request.addProperty(userid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetForgotPassword(Context context, String musername, String mailOrMobile, int type) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		// Sends the username under the server's spelling Usename, the email-or-mobile text as
		// MobileOrMail, and type as rbtntype. setValue boxes the int type to Integer.
		String methodNaction = "GetForgotUserInfo_App";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo username = new PropertyInfo();
		username.namespace = namespace;
		username.setName("Usename");
		username.setValue(musername);
		username.setType(String.class);
		request.addProperty(username);

		PropertyInfo mailormobile = new PropertyInfo();
		mailormobile.namespace = namespace;
		mailormobile.setName("MobileOrMail");
		mailormobile.setValue(mailOrMobile);
		mailormobile.setType(String.class);
		request.addProperty(mailormobile);

		PropertyInfo val_type = new PropertyInfo();
		val_type.namespace = namespace;
		val_type.setName("rbtntype");
		val_type.setValue(type);
		val_type.setType(String.class);
		request.addProperty(val_type);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetChangePassword(Context context, String userName, String oldPassword, String newPassword, String confirmNewPassword) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		// Sends the username and three password strings. The confirmation is forwarded as given;
		// this method does not compare it with the new password.
		String methodNaction = "ChangepasswordRequest";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo username = new PropertyInfo();
		username.namespace = namespace;
		username.setName("username");
		username.setValue(userName);
		username.setType(String.class);
		request.addProperty(username);

		PropertyInfo oldpassword = new PropertyInfo();
		oldpassword.namespace = namespace;
		oldpassword.setName("CurrentPassword");
		oldpassword.setValue(oldPassword);
		oldpassword.setType(String.class);
		request.addProperty(oldpassword);

		PropertyInfo newpassword = new PropertyInfo();
		newpassword.namespace = namespace;
		newpassword.setName("NewPassword");
		newpassword.setValue(newPassword);
		newpassword.setType(String.class);
		request.addProperty(newpassword);

		PropertyInfo confirmnewpassword = new PropertyInfo();
		confirmnewpassword.namespace = namespace;
		confirmnewpassword.setName("ConfirmPassword");
		confirmnewpassword.setValue(confirmNewPassword);
		confirmnewpassword.setType(String.class);
		request.addProperty(confirmnewpassword);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetAttendance(Context context, int enrollmentid, int acadamicYearId, int mon, int year) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		// Requests day-status attendance for one enrollment in a given month. mon and year are
		// forwarded unchanged as month and year, so the caller and the server must agree on
		// whether months count from 0 or 1.
		String methodNaction = "GetStudentAttendance_DayStatus";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(enrollmentid);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

		PropertyInfo acadamicyearid = new PropertyInfo();
		acadamicyearid.namespace = namespace;
		acadamicyearid.setName("AcademicYearID");
		acadamicyearid.setValue(acadamicYearId);
		acadamicyearid.setType(Integer.class);
		request.addProperty(acadamicyearid);

		PropertyInfo month = new PropertyInfo();
		month.namespace = namespace;
		month.setName("month");
		month.setValue(mon);
		month.setType(Integer.class);
		request.addProperty(month);

		PropertyInfo y = new PropertyInfo();
		y.namespace = namespace;
		y.setName("year");
		y.setValue(year);
		y.setType(Integer.class);
		request.addProperty(y);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
			// A failure here also queues the Try again toast.
			showTryAgain(context);
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetStudentAttendanceByMonth(Context context, int enrollmentid, int acadamicYearId, int mon, int year) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		// Same inputs and wire names as GetAttendance, sent to GetStudentAttendanceByMonth_New;
		// this method also shows the toast on failure.
		String methodNaction = "GetStudentAttendanceByMonth_New";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(enrollmentid);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

		PropertyInfo acadamicyearid = new PropertyInfo();
		acadamicyearid.namespace = namespace;
		acadamicyearid.setName("AcademicYearID");
		acadamicyearid.setValue(acadamicYearId);
		acadamicyearid.setType(Integer.class);
		request.addProperty(acadamicyearid);

		PropertyInfo month = new PropertyInfo();
		month.namespace = namespace;
		month.setName("month");
		month.setValue(mon);
		month.setType(Integer.class);
		request.addProperty(month);

		PropertyInfo y = new PropertyInfo();
		y.namespace = namespace;
		y.setName("year");
		y.setValue(year);
		y.setType(Integer.class);
		request.addProperty(y);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
			showTryAgain(context);
		}
		return resultRequestSOAP;

	}

	public static SoapObject updateProfileData(Context context, int enrollmentid, String fatherPhone, String fatherEmailId, String motherPhone, String motherEmailId, int isFather, int userId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		// Sends both parents' phone and email strings on every call, together with the IsFather
		// integer and the user id. All four strings are forwarded as given.
		String methodNaction = "UpdateParentdetails_App";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(enrollmentid);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

		PropertyInfo fatherphone = new PropertyInfo();
		fatherphone.namespace = namespace;
		fatherphone.setName("FatherPhone");
		fatherphone.setValue(fatherPhone);
		fatherphone.setType(String.class);
		request.addProperty(fatherphone);

		PropertyInfo fatheremailid = new PropertyInfo();
		fatheremailid.namespace = namespace;
		fatheremailid.setName("FatherEmailID");
		fatheremailid.setValue(fatherEmailId);
		fatheremailid.setType(String.class);
		request.addProperty(fatheremailid);

		PropertyInfo motherphone = new PropertyInfo();
		motherphone.namespace = namespace;
		motherphone.setName("MotherPhone");
		motherphone.setValue(motherPhone);
		motherphone.setType(String.class);
		request.addProperty(motherphone);

		PropertyInfo motheremailid = new PropertyInfo();
		motheremailid.namespace = namespace;
		motheremailid.setName("MotherEmailID");
		motheremailid.setValue(motherEmailId);
		motheremailid.setType(String.class);
		request.addProperty(motheremailid);

		PropertyInfo isfather = new PropertyInfo();
		isfather.namespace = namespace;
		isfather.setName("IsFather");
		isfather.setValue(isFather);
		isfather.setType(Integer.class);
		request.addProperty(isfather);

		PropertyInfo userid = new PropertyInfo();
		userid.namespace = namespace;
		userid.setName("UserID");
		userid.setValue(userId);
		userid.setType(Integer.class);
		request.addProperty(userid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetStudentAcademicDetails(Context context, int enrollmentid, int academicYearid) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		// Fetches earlier academic details for an enrollment in one academic year through
		// GetStudentPreviousdetails_App.
		String methodNaction = "GetStudentPreviousdetails_App";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(enrollmentid);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

		PropertyInfo acadamicyear = new PropertyInfo();
		acadamicyear.namespace = namespace;
		acadamicyear.setName("AcademicYearID");
		acadamicyear.setValue(academicYearid);
		acadamicyear.setType(Integer.class);
		request.addProperty(acadamicyear);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetStudentAcademicTerms(Context context, int enrollmentid, int academicYearid, int branchId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;
		// Lists CCE report card terms for an enrollment, an academic year and a branch.
		String methodNaction = "Get_StudentCCEReportCardTerms";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(enrollmentid);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

		PropertyInfo acadamicyear = new PropertyInfo();
		acadamicyear.namespace = namespace;
		acadamicyear.setName("AcademicYearID");
		acadamicyear.setValue(academicYearid);
		acadamicyear.setType(Integer.class);
		request.addProperty(acadamicyear);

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

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetAcademicYearsDetails(Context context) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;
		// Takes no user input; the request holds only the apikey.
		String methodNaction = "get_AcademicYears";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetCCEEvalBestDetails(Context context, int enrollmentid, int branchSecId, int acadamicYearId, int termId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		// The term goes under AcademicPlaningTermID, the server's spelling, not the TermID used by
		// GetCCEReportCardHTML. The branch section travels as BranchSectionID.
		String methodNaction = "GetCCEEvaluationResultsTermWise_App";

		request = new SoapObject(namespace, methodNaction);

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

		PropertyInfo termid = new PropertyInfo();
		termid.namespace = namespace;
		termid.setName("AcademicPlaningTermID");
		termid.setValue(termId);
		termid.setType(Integer.class);
		request.addProperty(termid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetCoscholasticDetails(Context context, int enrollmentid, int branchSecId, int acadamicYearId, int termId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		// Same four inputs and wire names as GetCCEEvalBestDetails; only the operation name
		// differs.
		String methodNaction = "GetStudentCoscholasticResultsTermWise_App";

		request = new SoapObject(namespace, methodNaction);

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

		PropertyInfo termid = new PropertyInfo();
		termid.namespace = namespace;
		termid.setName("AcademicPlaningTermID");
		termid.setValue(termId);
		termid.setType(Integer.class);
		request.addProperty(termid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetStudentFeeTypes(Context context) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;
		// Only the apikey is sent.
		String methodNaction = "Get_StudentFee_Types";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	public static SoapObject GetFeeTypeWiseFeeDetails(Context context, int studentEnrollmentId, int academicYearId, int classId, int branchSectionId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;
		// Fetches fee details for online payment using the enrollment, academic year, class and
		// branch section ids, in that wire order.
		String methodNaction = "GetStudentFeeDetailsForPayOnline_App";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo studentenrollmentid = new PropertyInfo();
		studentenrollmentid.namespace = namespace;
		studentenrollmentid.setName("StudentEnrollmentID");
		studentenrollmentid.setValue(studentEnrollmentId);
		studentenrollmentid.setType(Integer.class);
		request.addProperty(studentenrollmentid);

		PropertyInfo academicyearid = new PropertyInfo();
		academicyearid.namespace = namespace;
		academicyearid.setName("AcademicYearID");
		academicyearid.setValue(academicYearId);
		academicyearid.setType(Integer.class);
		request.addProperty(academicyearid);

		PropertyInfo classid = new PropertyInfo();
		classid.namespace = namespace;
		classid.setName("ClassID");
		classid.setValue(classId);
		classid.setType(Integer.class);
		request.addProperty(classid);

		PropertyInfo branchsectionid = new PropertyInfo();
		branchsectionid.namespace = namespace;
		branchsectionid.setName("BranchSectionID");
		branchsectionid.setValue(branchSectionId);
		branchsectionid.setType(Integer.class);
		request.addProperty(branchsectionid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultRequestSOAP;

	}

	/**
	 * Fetches an installment-wise fee breakdown. The organisation id is a parameter here, not the
	 * fixed literal used by the enquiry and login calls.
	 */
	public static SoapObject GetInstallmentWiseFeeDetails(Context context,int studentEnrollmentId,int academicYearId,int orgId,int branchSectionId){


		SoapObject results = null;
		SoapObject request1 = null;

		String methodNaction = "FeeDetails_InstallmentWise_App";

		// prepare soapobject request
		request1 = new SoapObject(namespace, methodNaction);


		PropertyInfo studentenrollmentid= new PropertyInfo();
		studentenrollmentid.namespace = namespace;
		studentenrollmentid.setName("StudentEnrollmentID");
		studentenrollmentid.setValue(studentEnrollmentId);
		studentenrollmentid.setType(Integer.class);
		request1.addProperty(studentenrollmentid);

		PropertyInfo academicyearid= new PropertyInfo();
		academicyearid.namespace = namespace;
		academicyearid.setName("AcademicYearID");
		academicyearid.setValue(academicYearId);
		academicyearid.setType(Integer.class);
		request1.addProperty(academicyearid);


		PropertyInfo orgid= new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgId);
		orgid.setType(Integer.class);
		request1.addProperty(orgid);

		PropertyInfo branchsectionid= new PropertyInfo();
		branchsectionid.namespace = namespace;
		branchsectionid.setName("BranchSectionID");
		branchsectionid.setValue(branchSectionId);
		branchsectionid.setType(Integer.class);
		request1.addProperty(branchsectionid);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request1.addProperty(accestoken);


		// Lets connect to web service

		try {
			results = callWebService(namespace + methodNaction,request1,context.getResources().getString(R.string.service_url));


		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;

	}

	/**
	 * Same four inputs and wire names as GetInstallmentWiseFeeDetails, sent to
	 * FeeDetails_MonthWise_App.
	 */
	public static SoapObject GetDueMonthWiseFeeDetails(Context context,int studentEnrollmentId,int academicYearId,int orgId,int branchSectionId){


		SoapObject results = null;
		SoapObject request1 = null;

		String methodNaction = "FeeDetails_MonthWise_App";

		// prepare soapobject request
		request1 = new SoapObject(namespace, methodNaction);


		PropertyInfo studentenrollmentid= new PropertyInfo();
		studentenrollmentid.namespace = namespace;
		studentenrollmentid.setName("StudentEnrollmentID");
		studentenrollmentid.setValue(studentEnrollmentId);
		studentenrollmentid.setType(Integer.class);
		request1.addProperty(studentenrollmentid);

		PropertyInfo academicyearid= new PropertyInfo();
		academicyearid.namespace = namespace;
		academicyearid.setName("AcademicYearID");
		academicyearid.setValue(academicYearId);
		academicyearid.setType(Integer.class);
		request1.addProperty(academicyearid);


		PropertyInfo orgid= new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgId);
		orgid.setType(Integer.class);
		request1.addProperty(orgid);

		PropertyInfo branchsectionid= new PropertyInfo();
		branchsectionid.namespace = namespace;
		branchsectionid.setName("BranchSectionID");
		branchsectionid.setValue(branchSectionId);
		branchsectionid.setType(Integer.class);
		request1.addProperty(branchsectionid);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request1.addProperty(accestoken);


		// Lets connect to web service

		try {

			results = callWebService(namespace + methodNaction,request1,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;

	}
       /**
        * Fetches fees due for making a payment, keyed by enrollment, academic year and class.
        */
       public static SoapObject GetStudentFeeDueDetails(Context context,int enrollmentid,int acadamicYearId,int classId){


	SoapObject results = null;
	SoapObject request2 = null;

	String methodNaction = "Get_StudentFee_MakePay";

	// prepare soapobject request
	request2 = new SoapObject(namespace, methodNaction);


	PropertyInfo enrollmentId= new PropertyInfo();
	enrollmentId.namespace = namespace;
	enrollmentId.setName("StudentEnrollmentID");
	enrollmentId.setValue(enrollmentid);
	enrollmentId.setType(Integer.class);
	request2.addProperty(enrollmentId);

	PropertyInfo acadamicyearid= new PropertyInfo();
	acadamicyearid.namespace = namespace;
	acadamicyearid.setName("AcademicYearID");
	acadamicyearid.setValue(acadamicYearId);
	acadamicyearid.setType(Integer.class);
	request2.addProperty(acadamicyearid);




	PropertyInfo classid= new PropertyInfo();
	classid.namespace = namespace;
	classid.setName("ClassID");
	classid.setValue(classId);
	classid.setType(Integer.class);
	request2.addProperty(classid);

	PropertyInfo accestoken= new PropertyInfo();
	accestoken.namespace = namespace;
	accestoken.setName("apikey");
	accestoken.setValue(accesToken);
	accestoken.setType(String.class);
	request2.addProperty(accestoken);


	// Lets connect to web service

	try {

		results = callWebService(namespace + methodNaction,request2,context.getResources().getString(R.string.service_url));
	} catch (Exception e) {
		e.printStackTrace();
	}


	return results;

}

	/**
	 * Adds FeeAccountID to the three ids of GetStudentFeeDueDetails and sends them to
	 * Get_StudentFee_FeeAccountwise.
	 */
	public static SoapObject GetStudentFeeDueDetailsFeeAccountWise(Context context,int enrollmentid,int acadamicYearId,int classId,int feeAccountId){


		SoapObject results = null;
		SoapObject request2 = null;

		String methodNaction = "Get_StudentFee_FeeAccountwise";

		// prepare soapobject request
		request2 = new SoapObject(namespace, methodNaction);


		PropertyInfo enrollmentId= new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(enrollmentid);
		enrollmentId.setType(Integer.class);
		request2.addProperty(enrollmentId);

		PropertyInfo acadamicyearid= new PropertyInfo();
		acadamicyearid.namespace = namespace;
		acadamicyearid.setName("AcademicYearID");
		acadamicyearid.setValue(acadamicYearId);
		acadamicyearid.setType(Integer.class);
		request2.addProperty(acadamicyearid);




		PropertyInfo classid= new PropertyInfo();
		classid.namespace = namespace;
		classid.setName("ClassID");
		classid.setValue(classId);
		classid.setType(Integer.class);
		request2.addProperty(classid);

		PropertyInfo feeaccountid= new PropertyInfo();
		feeaccountid.namespace = namespace;
		feeaccountid.setName("FeeAccountID");
		feeaccountid.setValue(feeAccountId);
		feeaccountid.setType(Integer.class);
		request2.addProperty(feeaccountid);


		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request2.addProperty(accestoken);


		// Lets connect to web service

		try {

			results = callWebService(namespace + methodNaction,request2,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;

	}

	/**
	 * Fetches offer details for an organisation, academic year and branch; no student id is sent.
	 */
	public static SoapObject GetFeePayOfferDetails(Context context,int orgId, int academicYearId,int BranchID){



		SoapObject results = null;
		SoapObject request3 = null;

		String methodNaction = "Get_FeePayOfferDetails";

		// prepare soapobject request
		request3 = new SoapObject(namespace, methodNaction);


		PropertyInfo orgid= new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgId);
		orgid.setType(Integer.class);
		request3.addProperty(orgid);

		PropertyInfo acadamicyearid= new PropertyInfo();
		acadamicyearid.namespace = namespace;
		acadamicyearid.setName("AcademicYearID");
		acadamicyearid.setValue(academicYearId);
		acadamicyearid.setType(Integer.class);
		request3.addProperty(acadamicyearid);

		PropertyInfo branchid= new PropertyInfo();
		branchid.namespace = namespace;
		branchid.setName("BranchID");
		branchid.setValue(BranchID);
		branchid.setType(Integer.class);
		request3.addProperty(branchid);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request3.addProperty(accestoken);


		// Lets connect to web service

		try {

			results = callWebService(namespace + methodNaction,request3,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;
	}

	/**
	 * Fetches per-student fee type offers for an enrollment, academic year and class.
	 */
	public static SoapObject GetStudentFeeTypeOfferDetails(Context context, int enrollmentid,int academicYearId,int ClassID){

		SoapObject results = null;
		SoapObject request5 = null;

		String methodNaction = "Get_StudentFeeTypeOfferDetails";

		// prepare soapobject request
		request5 = new SoapObject(namespace, methodNaction);


		PropertyInfo enrollmentId= new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(enrollmentid);
		enrollmentId.setType(Integer.class);
		request5.addProperty(enrollmentId);

		PropertyInfo acadamicyearid= new PropertyInfo();
		acadamicyearid.namespace = namespace;
		acadamicyearid.setName("AcademicYearID");
		acadamicyearid.setValue(academicYearId);
		acadamicyearid.setType(Integer.class);
		request5.addProperty(acadamicyearid);

		PropertyInfo classid= new PropertyInfo();
		classid.namespace = namespace;
		classid.setName("ClassID");
		classid.setValue(ClassID);
		classid.setType(Integer.class);
		request5.addProperty(classid);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request5.addProperty(accestoken);


		// Lets connect to web service

		try {

			results = callWebService(namespace + methodNaction,request5,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;
	}

	/**
	 * The signature takes classId before acadamicYearId, the reverse of GetStudentFeeDueDetails.
	 * Only the wire names tell the server which is which, so swapped arguments would be sent under
	 * the wrong names without any error.
	 */
	public static SoapObject GetFeeDueDetails(Context context, int enrollmentid, int classId, int acadamicYearId){


		SoapObject results = null;
		SoapObject request4 = null;

		String methodNaction = "GetStudentInstallment_AppSilver";

		// prepare soapobject request
		request4 = new SoapObject(namespace, methodNaction);


		PropertyInfo enrollmentId= new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(enrollmentid);
		enrollmentId.setType(Integer.class);
		request4.addProperty(enrollmentId);

		PropertyInfo classid= new PropertyInfo();
		classid.namespace = namespace;
		classid.setName("ClassID");
		classid.setValue(classId);
		classid.setType(Integer.class);
		request4.addProperty(classid);

		PropertyInfo acadamicyearid= new PropertyInfo();
		acadamicyearid.namespace = namespace;
		acadamicyearid.setName("AcademicYearID");
		acadamicyearid.setValue(acadamicYearId);
		acadamicyearid.setType(Integer.class);
		request4.addProperty(acadamicyearid);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request4.addProperty(accestoken);


		// Lets connect to web service

		try {

			results = callWebService(namespace + methodNaction,request4,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;
	}

	/**
	 * Fetches fee transactions for an enrollment, year, class and branch.
	 */
	public static SoapObject GetFeePaidDetails(Context context, int enrollmentid, int academicYearId,int ClassID,int BranchID){

		SoapObject results = null;
		SoapObject request6 = null;

		String methodNaction = "GetStudentFeeTransactions_App";

		// prepare soapobject request
		request6 = new SoapObject(namespace, methodNaction);


		PropertyInfo enrollmentId= new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(enrollmentid);
		enrollmentId.setType(Integer.class);
		request6.addProperty(enrollmentId);

		PropertyInfo acadamicyearid= new PropertyInfo();
		acadamicyearid.namespace = namespace;
		acadamicyearid.setName("AcademicYearID");
		acadamicyearid.setValue(academicYearId);
		acadamicyearid.setType(Integer.class);
		request6.addProperty(acadamicyearid);

		PropertyInfo classid= new PropertyInfo();
		classid.namespace = namespace;
		classid.setName("ClassID");
		classid.setValue(ClassID);
		classid.setType(Integer.class);
		request6.addProperty(classid);

		PropertyInfo branchid= new PropertyInfo();
		branchid.namespace = namespace;
		branchid.setName("BranchID");
		branchid.setValue(BranchID);
		branchid.setType(Integer.class);
		request6.addProperty(branchid);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request6.addProperty(accestoken);


		// Lets connect to web service

		try {

			results = callWebService(namespace + methodNaction,request6,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;
	}

	/**
	 * Sends only the enrollment and academic year, to get_StudentFeePaidDetails. This is a
	 * different operation from GetFeePaidDetails despite the similar Java name.
	 */
	public static SoapObject GetFeePaidDetails1(Context context, int enrollmentid, int acadamicYearId){

		SoapObject results = null;
		SoapObject request6 = null;

		String methodNaction = "get_StudentFeePaidDetails";

		// prepare soapobject request
		request6 = new SoapObject(namespace, methodNaction);


		PropertyInfo enrollmentId= new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(enrollmentid);
		enrollmentId.setType(Integer.class);
		request6.addProperty(enrollmentId);

		PropertyInfo acadamicyearid= new PropertyInfo();
		acadamicyearid.namespace = namespace;
		acadamicyearid.setName("AcademicYearID");
		acadamicyearid.setValue(acadamicYearId);
		acadamicyearid.setType(Integer.class);
		request6.addProperty(acadamicyearid);
		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request6.addProperty(accestoken);

		// Lets connect to web service

		try {

			results = callWebService(namespace + methodNaction,request6,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;
	}

	/**
	 * Fetches the message list for one message id, sent as ReplyMessageID together with the
	 * organisation.
	 */
	public static SoapObject GetReplyMessages(Context context,int messageId,int orgId){

		SoapObject results = null;
		SoapObject request18 = null;

		String methodNaction = "P_get_MessagesListByMessageId";

		// prepare soapobject request
		request18 = new SoapObject(namespace, methodNaction);

		PropertyInfo messageid= new PropertyInfo();
		messageid.namespace = namespace;
		messageid.setName("ReplyMessageID");
		messageid.setValue(messageId);
		messageid.setType(Integer.class);
		request18.addProperty(messageid);


		PropertyInfo orgid= new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgId);
		orgid.setType(Integer.class);
		request18.addProperty(orgid);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request18.addProperty(accestoken);



		try {

			results = callWebService(namespace + methodNaction,request18,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;
	}

	/**
	 * Same inputs and wire names as GetReplyMessages, sent to the PTA variant
	 * P_get_PTAMessagesListByMessageId.
	 */
	public static SoapObject GetPTAReplyMessages(Context context,int messageId,int orgId){

		SoapObject results = null;
		SoapObject request18 = null;

		String methodNaction = "P_get_PTAMessagesListByMessageId";

		// prepare soapobject request
		request18 = new SoapObject(namespace, methodNaction);

		PropertyInfo messageid= new PropertyInfo();
		messageid.namespace = namespace;
		messageid.setName("ReplyMessageID");
		messageid.setValue(messageId);
		messageid.setType(Integer.class);
		request18.addProperty(messageid);


		PropertyInfo orgid= new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgId);
		orgid.setType(Integer.class);
		request18.addProperty(orgid);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request18.addProperty(accestoken);



		try {

			results = callWebService(namespace + methodNaction,request18,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;
	}

	/**
	 * Fetches one user's parent messages between MinMessageID and MaxMessageID; the long bounds
	 * are forwarded as given.
	 */
	public static SoapObject getParentMessages(Context context,int userId,long minId,long maxId){

		SoapObject results = null;
		SoapObject request18 = null;

		String methodNaction = "Parent_get_messages";

		// prepare soapobject request
		request18 = new SoapObject(namespace, methodNaction);


		PropertyInfo userid= new PropertyInfo();
		userid.namespace = namespace;
		userid.setName("UserId");
		userid.setValue(userId);
		userid.setType(Integer.class);
		request18.addProperty(userid);

		PropertyInfo minIdInfo= new PropertyInfo();
		minIdInfo.namespace = namespace;
		minIdInfo.setName("MinMessageID");
		minIdInfo.setValue(minId);
		minIdInfo.setType(Integer.class);
		request18.addProperty(minIdInfo);

		PropertyInfo maxIdInfo= new PropertyInfo();
		maxIdInfo.namespace = namespace;
		maxIdInfo.setName("MaxMessageID");
		maxIdInfo.setValue(maxId);
		maxIdInfo.setType(Integer.class);
		request18.addProperty(maxIdInfo);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request18.addProperty(accestoken);


		try {

			results = callWebService(namespace + methodNaction,request18,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;
	}

	/**
	 * Fetches SMS messages for an enrollment. The PropertyInfo named userid carries
	 * StudentEnrollmentID.
	 */
	public static SoapObject getSMSMessages(Context context, int enrollmentId){

		SoapObject results = null;
		SoapObject request18 = null;

		String methodNaction = "GET_SMSToStudent";

		// prepare soapobject request
		request18 = new SoapObject(namespace,methodNaction);


		PropertyInfo userid= new PropertyInfo();
		userid.namespace = namespace;
		userid.setName("StudentEnrollmentID");
		userid.setValue(enrollmentId);
		userid.setType(Integer.class);
		request18.addProperty(userid);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request18.addProperty(accestoken);



		try {

			results = callWebService(namespace + methodNaction,request18,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;
	}

	/**
	 * Sends a reply. The wire order is OrganisationID, ToUserID, ReplyMessageID, FromUserID,
	 * message, apikey, which differs from the argument order. toUserId and msgId are String
	 * arguments forwarded as given.
	 */
	public static SoapObject SendReplyMessage(Context context,int orgId, int fromUserId, String toUserId,  String msgId,  String msg){

		SoapObject results = null;
		SoapObject request18 = null;

		String methodNaction = "SendReplyMessage";

		// prepare soapobject request
		request18 = new SoapObject(namespace, methodNaction);

		PropertyInfo orgid= new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgId);
		orgid.setType(Integer.class);
		request18.addProperty(orgid);

		PropertyInfo touserid= new PropertyInfo();
		touserid.namespace = namespace;
		touserid.setName("ToUserID");
		touserid.setValue(toUserId);
		touserid.setType(Integer.class);
		request18.addProperty(touserid);

		PropertyInfo msgid= new PropertyInfo();
		msgid.namespace = namespace;
		msgid.setName("ReplyMessageID");
		msgid.setValue(msgId);
		msgid.setType(Integer.class);
		request18.addProperty(msgid);

		PropertyInfo fromuserid= new PropertyInfo();
		fromuserid.namespace = namespace;
		fromuserid.setName("FromUserID");
		fromuserid.setValue(fromUserId);
		fromuserid.setType(Integer.class);
		request18.addProperty(fromuserid);


		PropertyInfo message= new PropertyInfo();
		message.namespace = namespace;
		message.setName("message");
		message.setValue(msg);
		message.setType(String.class);
		request18.addProperty(message);

		PropertyInfo accestoken= new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request18.addProperty(accestoken);


		try {

			results = callWebService(namespace + methodNaction,request18,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}


		return results;
	}

	/**
	 * PTA counterpart of SendReplyMessage, with the same wire names and order. Here ToUserID is an
	 * int while ReplyMessageID is still a String.
	 */
	public static SoapObject SendPTAReplyMessage(Context context, int OrganisationID, int fromuserid, int ToUserID, String ReplyMessageID, String message) {
		SoapObject result = null;
		String methodNaction = "SendReplyPTAMessage";

		SoapObject request = new SoapObject(namespace, methodNaction);

		// ------------------ Set OrganisationId ---------------------

		PropertyInfo StudentEnrollmentId = new PropertyInfo();
		// The PropertyInfo named StudentEnrollmentId carries OrganisationID; the setName string
		// decides what the server receives.
		StudentEnrollmentId.namespace = namespace;
		StudentEnrollmentId.setName("OrganisationID");
		StudentEnrollmentId.setValue(OrganisationID);
		StudentEnrollmentId.setType(Integer.class);
		request.addProperty(StudentEnrollmentId);

		// ------------------Set ToUserID------------

		PropertyInfo ToUserIDinfo = new PropertyInfo();
		ToUserIDinfo.namespace = namespace;
		ToUserIDinfo.setName("ToUserID");
		ToUserIDinfo.setValue(ToUserID);
		ToUserIDinfo.setType(Integer.class);
		request.addProperty(ToUserIDinfo);

		// ---------- set ReplyMessageID----

		PropertyInfo ReplyMessageIDinfo = new PropertyInfo();
		ReplyMessageIDinfo.namespace = namespace;
		ReplyMessageIDinfo.setName("ReplyMessageID");
		ReplyMessageIDinfo.setValue(ReplyMessageID);
		ReplyMessageIDinfo.setType(Integer.class);
		request.addProperty(ReplyMessageIDinfo);

		// ---------- set fromuserid----
		// ----- from user id
		PropertyInfo fromuserid1 = new PropertyInfo();
		fromuserid1.namespace = namespace;
		fromuserid1.setName("FromUserID");
		fromuserid1.setValue(fromuserid);
		fromuserid1.setType(Integer.class);
		request.addProperty(fromuserid1);

		// ---------- set message----

		PropertyInfo messageinfo = new PropertyInfo();
		messageinfo.namespace = namespace;
		messageinfo.setName("message");
		messageinfo.setValue(message);
		messageinfo.setType(String.class);
		request.addProperty(messageinfo);

		// :-------------------- Set api key -----------------------------;

		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches class events for one section, identified by organisation, branch, class and branch
	 * section ids.
	 */
	public static SoapObject EventCalender(Context context, int OrganisationID, int BranchID, int ClassID, int BranchSectionID) {
		SoapObject result = null;
		String methodNaction = "get_GetClassEventsListBySection";
		SoapObject request = new SoapObject(namespace, methodNaction);

		// ------------------ Set OrganisationId ---------------------

		PropertyInfo organiseId = new PropertyInfo();
		organiseId.namespace = namespace;
		organiseId.setName("OrganisationID");
		organiseId.setValue(OrganisationID);
		organiseId.setType(Integer.class);
		request.addProperty(organiseId);

		// ------------------Set BranchId------------

		PropertyInfo branchId = new PropertyInfo();
		branchId.namespace = namespace;
		branchId.setName("BranchID");
		branchId.setValue(BranchID);
		branchId.setType(Integer.class);
		request.addProperty(branchId);

		// -------------- Set Class Id ----------------

		PropertyInfo classIdInfo = new PropertyInfo();
		classIdInfo.namespace = namespace;
		classIdInfo.setName("ClassID");
		classIdInfo.setValue(ClassID);
		classIdInfo.setType(Integer.class);
		request.addProperty(classIdInfo);

		// ----------- set Branch Section Id --------------------------

		PropertyInfo branchSectionId = new PropertyInfo();
		branchSectionId.namespace = namespace;
		branchSectionId.setName("BranchSectionID");
		branchSectionId.setValue(BranchSectionID);
		branchSectionId.setType(Integer.class);
		request.addProperty(branchSectionId);

		// :-------------------- Set api key -----------------------------;

		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the event list for an enrollment in an academic year. StudentEnrollmentID is taken
	 * as a String and forwarded unchanged.
	 */
	public static SoapObject EventCalenderNew(Context context, int OrganisationID, String StudentEnrollmentID, int AcademicYearID) {
		String methodNaction = "Get_EventsList";
		SoapObject request = new SoapObject(namespace, methodNaction);
		SoapObject result = null;

		// ------------------ Set OrganisationId ---------------------

		PropertyInfo organiseId = new PropertyInfo();
		organiseId.namespace = namespace;
		organiseId.setName("OrganisationID");
		organiseId.setValue(OrganisationID);
		organiseId.setType(Integer.class);
		request.addProperty(organiseId);

		// ------------------Set StudentEnrollmentID------------

		PropertyInfo branchId = new PropertyInfo();
		// The variables branchId and classIdInfo hold StudentEnrollmentID and AcademicYearID
		// respectively, so read the setName strings rather than the variable names.
		branchId.namespace = namespace;
		branchId.setName("StudentEnrollmentID");
		branchId.setValue(StudentEnrollmentID);
		branchId.setType(Integer.class);
		request.addProperty(branchId);

		// -------------- Set Academic Year Id ----------------

		PropertyInfo classIdInfo = new PropertyInfo();
		classIdInfo.namespace = namespace;
		classIdInfo.setName("AcademicYearID");
		classIdInfo.setValue(AcademicYearID);
		classIdInfo.setType(Integer.class);
		request.addProperty(classIdInfo);

		// logged before the api key is added so the key stays out of the log
		Log.e(TAG, "Get_EventsList Request ==========" + request.toString());

		// :-------------------- Set api key -----------------------------;

		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
			// Logs the returned body under TAG at error level after the call.
			Log.e(TAG, "Get_EventsList Request =============" + result.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the class timetable for a branch section and academic year. The PropertyInfo named
	 * StudentEnrollmentId carries BranchSectionID.
	 */
	public static SoapObject Timetable(Context context, int BranchSectionID, int AcademicYearID) {
		SoapObject result = null;
		String methodNaction = "get_GetClassTimeTable";

		SoapObject request = new SoapObject(namespace, methodNaction);

		// ------------------ Set Branch Section Id ---------------------

		PropertyInfo StudentEnrollmentId = new PropertyInfo();
		StudentEnrollmentId.namespace = namespace;
		StudentEnrollmentId.setName("BranchSectionID");
		StudentEnrollmentId.setValue(BranchSectionID);
		StudentEnrollmentId.setType(Integer.class);
		request.addProperty(StudentEnrollmentId);

		// -------------- Set Academic Year Id ----------------

		PropertyInfo classIdInfo = new PropertyInfo();
		classIdInfo.namespace = namespace;
		classIdInfo.setName("AcademicYearID");
		classIdInfo.setValue(AcademicYearID);
		classIdInfo.setType(Integer.class);
		request.addProperty(classIdInfo);

		// :-------------------- Set api key -----------------------------;

		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the months of an academic year for an organisation and branch.
	 */
	public static SoapObject AcademicMonths(Context context, int academicYearID, int organisationId, int branchId) {
		SoapObject result = null;
		String methodNaction = "get_AcademicMonths";

		SoapObject request = new SoapObject(namespace, methodNaction);

		// ------------------ Set Academic Year Id ---------------------
		PropertyInfo academicYearId = new PropertyInfo();
		academicYearId.namespace = namespace;
		academicYearId.setName("AcademicYearID");
		academicYearId.setValue(academicYearID);
		academicYearId.setType(Integer.class);
		request.addProperty(academicYearId);

		PropertyInfo organizationId = new PropertyInfo();
		organizationId.namespace = namespace;
		organizationId.setName("OrganisationID");
		organizationId.setValue(organisationId);
		organizationId.setType(Integer.class);
		request.addProperty(organizationId);

		PropertyInfo branch = new PropertyInfo();
		branch.namespace = namespace;
		branch.setName("BranchID");
		branch.setValue(branchId);
		branch.setType(Integer.class);
		request.addProperty(branch);

		// :-------------------- Set api key -----------------------------;

		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The Java method shares its name with the operation it calls; it sends the enrollment and
	 * class ids.
	 */
	public static SoapObject GetStudentTransportInfo_App(Context context, int StudentEnrollmentID, int ClassID) {
		SoapObject result = null;
		String methodNaction = "GetStudentTransportInfo_App";
		SoapObject request = new SoapObject(namespace, methodNaction);

		// ------------------ Set StudentEnrollmentID ---------------------

		PropertyInfo enroollmentid = new PropertyInfo();
		enroollmentid.namespace = namespace;
		enroollmentid.setName("StudentEnrollmentID");
		enroollmentid.setValue(StudentEnrollmentID);
		enroollmentid.setType(Integer.class);
		request.addProperty(enroollmentid);

		// ------------------Set ClassID------------

		PropertyInfo classid = new PropertyInfo();
		classid.namespace = namespace;
		classid.setName("ClassID");
		classid.setValue(ClassID);
		classid.setType(Integer.class);
		request.addProperty(classid);

		// :-------------------- Set api key -----------------------------;

		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Calls Get_ClassesForMakePayment with the enrollment and branch; the Java name and the
	 * operation name differ.
	 */
	public static SoapObject GetAcademicYearClasses(Context context, int StudentEnrollmentID, int BranchID) {
		SoapObject result = null;
		String methodNaction = "Get_ClassesForMakePayment";
		SoapObject request = new SoapObject(namespace, methodNaction);

		// -----------------------StudentEnrollmentID------------------

		PropertyInfo studentEnrollmentIDInfo = new PropertyInfo();
		studentEnrollmentIDInfo.namespace = namespace;
		studentEnrollmentIDInfo.setName("StudentEnrollmentID");
		studentEnrollmentIDInfo.setValue(StudentEnrollmentID);
		studentEnrollmentIDInfo.setType(Integer.class);
		request.addProperty(studentEnrollmentIDInfo);

		// ------------------------- BranchID -----------------------------------

		PropertyInfo branchIDInfo = new PropertyInfo();
		branchIDInfo.namespace = namespace;
		branchIDInfo.setName("BranchID");
		branchIDInfo.setValue(BranchID);
		branchIDInfo.setType(Integer.class);
		request.addProperty(branchIDInfo);

		// :-------------------- Set api key -----------------------------;

		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Lists payment gateways for an organisation, branch and fee account.
	 */
	public static SoapObject GetPaymentGateWays(Context context, int OrganisationID, int BranchID, int FeeAccountID) {
		SoapObject result = null;
		String methodNaction = "GetPaymentGateWays";

		SoapObject request = new SoapObject(namespace, methodNaction);

		// ------------------ Set OrganisationId ---------------------
		PropertyInfo orgId = new PropertyInfo();
		orgId.namespace = namespace;
		orgId.setName("OrganisationID");
		orgId.setValue(OrganisationID);
		orgId.setType(Integer.class);
		request.addProperty(orgId);

		// ------------------- Branch ID ----------------------------------
		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace = namespace;
		branchid.setName("BranchID");
		branchid.setValue(BranchID);
		branchid.setType(Integer.class);
		request.addProperty(branchid);

		// ------------------- Fee Account ID ----------------------------------
		PropertyInfo feeAccountID = new PropertyInfo();
		feeAccountID.namespace = namespace;
		feeAccountID.setName("FeeAccountID");
		feeAccountID.setValue(FeeAccountID);
		feeAccountID.setType(Integer.class);
		request.addProperty(feeAccountID);

		// ----------------- Api key ---------------------------
		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches online payment transaction statuses for an enrollment in an academic year.
	 */
	public static SoapObject GetViewTransactionsStatus(Context context, int StudentEnrollmentID, int AcademicYearID) {
		SoapObject result = null;
		String methodNaction = "GetViewTransactionsStatusForPayOnline_App";
		SoapObject request = new SoapObject(namespace, methodNaction);

		// ------------------ Set StudentEnrollmentID ---------------------

		PropertyInfo StudentEnrollmentIDinfo = new PropertyInfo();
		StudentEnrollmentIDinfo.namespace = namespace;
		StudentEnrollmentIDinfo.setName("StudentEnrollmentID");
		StudentEnrollmentIDinfo.setValue(StudentEnrollmentID);
		StudentEnrollmentIDinfo.setType(Integer.class);
		request.addProperty(StudentEnrollmentIDinfo);

		// ------------------Set AcademicYearID------------

		PropertyInfo AcademicYearIDInfo = new PropertyInfo();
		AcademicYearIDInfo.namespace = namespace;
		AcademicYearIDInfo.setName("AcademicYearID");
		AcademicYearIDInfo.setValue(AcademicYearID);
		AcademicYearIDInfo.setType(Integer.class);
		request.addProperty(AcademicYearIDInfo);

		// ----------------- Api key ---------------------------
		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Starts an all-fee online payment through PayOnline_New_AllFee. The wire order is UserName,
	 * OrganisationID, UserId, PaymentGatewayID, SID, dtfeejson, Amount, BranchID, AcademicYearID,
	 * apikey, which differs from the argument order. dtfeejson and Amount are strings the caller
	 * builds and are forwarded untouched.
	 */
	public static SoapObject getPayonlineWithStatusCheckingResult(Context context, int OrganisationID, int UserId, String UserName, int PaymentGatewayID, int SID, int BranchID, int AcademicYearID,
			String Amount, String dtfeejson) {
		SoapObject result = null;
		String methodNaction = "PayOnline_New_AllFee";

		SoapObject request = new SoapObject(namespace, methodNaction);
		// ---------------- User Name ---------

		PropertyInfo usernameInfo = new PropertyInfo();
		usernameInfo.namespace = namespace;
		usernameInfo.setName("UserName");
		usernameInfo.setValue(UserName);
		usernameInfo.setType(String.class);
		request.addProperty(usernameInfo);

		// ---------------- Organisation Id ------------------

		PropertyInfo OrganisationIDInfo = new PropertyInfo();
		OrganisationIDInfo.namespace = namespace;
		OrganisationIDInfo.setName("OrganisationID");
		OrganisationIDInfo.setValue(OrganisationID);
		OrganisationIDInfo.setType(Integer.class);
		request.addProperty(OrganisationIDInfo);

		// --------------User ID ----------------------

		PropertyInfo userIdInfo = new PropertyInfo();
		userIdInfo.namespace = namespace;
		userIdInfo.setName("UserId");
		userIdInfo.setValue(UserId);
		userIdInfo.setType(Integer.class);
		request.addProperty(userIdInfo);

		// ----------------------- Payment Gateway Id-------------

		PropertyInfo pamentGatewayIdInfo = new PropertyInfo();
		pamentGatewayIdInfo.namespace = namespace;
		pamentGatewayIdInfo.setName("PaymentGatewayID");
		pamentGatewayIdInfo.setValue(PaymentGatewayID);
		pamentGatewayIdInfo.setType(Integer.class);
		request.addProperty(pamentGatewayIdInfo);

		// --------------- student Enrollment ID -------------

		PropertyInfo sIdInfo = new PropertyInfo();
		sIdInfo.namespace = namespace;
		sIdInfo.setName("SID");
		sIdInfo.setValue(SID);
		sIdInfo.setType(Integer.class);
		request.addProperty(sIdInfo);

		// ----------------- Json Array Info ----------------

		PropertyInfo jsonStringArrayInfo = new PropertyInfo();
		jsonStringArrayInfo.namespace = namespace;
		jsonStringArrayInfo.setName("dtfeejson");
		// dtfeejson goes out as one string parameter; this method neither parses nor checks it.
		jsonStringArrayInfo.setValue(dtfeejson);
		jsonStringArrayInfo.setType(String.class);
		request.addProperty(jsonStringArrayInfo);

		// ---------------- Amount Info ----------------
		PropertyInfo AmountInfo = new PropertyInfo();
		AmountInfo.namespace = namespace;
		AmountInfo.setName("Amount");
		AmountInfo.setValue(Amount);
		AmountInfo.setType(String.class);
		request.addProperty(AmountInfo);

		// --------------------- Branch Info ------------
		PropertyInfo BranchIDInfo = new PropertyInfo();
		BranchIDInfo.namespace = namespace;
		BranchIDInfo.setName("BranchID");
		BranchIDInfo.setValue(BranchID);
		BranchIDInfo.setType(Integer.class);
		request.addProperty(BranchIDInfo);

		// :-------------------- Academic Year ID -----------------------------;

		PropertyInfo acedamicyearID = new PropertyInfo();
		acedamicyearID.namespace = namespace;
		acedamicyearID.setName("AcademicYearID");
		acedamicyearID.setValue(AcademicYearID);
		acedamicyearID.setType(Integer.class);
		request.addProperty(acedamicyearID);

		// :-------------------- Set api key -----------------------------;

		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same parameters and order as getPayonlineWithStatusCheckingResult, sent to PayOnline_AllFee
	 * instead. When a field changes, keep the two methods matching.
	 */
	public static SoapObject getPayonlineResult(Context context, int OrganisationID, int UserId, String UserName, int PaymentGatewayID, int SID, int BranchID, int AcademicYearID, String Amount,
			String dtfeejson) {
		SoapObject result = null;
		String methodNaction = "PayOnline_AllFee";

		SoapObject request = new SoapObject(namespace, methodNaction);
		// ---------------- User Name ---------

		PropertyInfo usernameInfo = new PropertyInfo();
		usernameInfo.namespace = namespace;
		usernameInfo.setName("UserName");
		usernameInfo.setValue(UserName);
		usernameInfo.setType(String.class);
		request.addProperty(usernameInfo);

		// ---------------- Organisation Id ------------------

		PropertyInfo OrganisationIDInfo = new PropertyInfo();
		OrganisationIDInfo.namespace = namespace;
		OrganisationIDInfo.setName("OrganisationID");
		OrganisationIDInfo.setValue(OrganisationID);
		OrganisationIDInfo.setType(Integer.class);
		request.addProperty(OrganisationIDInfo);

		// --------------User ID ----------------------

		PropertyInfo userIdInfo = new PropertyInfo();
		userIdInfo.namespace = namespace;
		userIdInfo.setName("UserId");
		userIdInfo.setValue(UserId);
		userIdInfo.setType(Integer.class);
		request.addProperty(userIdInfo);

		// ----------------------- Payment Gateway Id-------------

		PropertyInfo pamentGatewayIdInfo = new PropertyInfo();
		pamentGatewayIdInfo.namespace = namespace;
		pamentGatewayIdInfo.setName("PaymentGatewayID");
		pamentGatewayIdInfo.setValue(PaymentGatewayID);
		pamentGatewayIdInfo.setType(Integer.class);
		request.addProperty(pamentGatewayIdInfo);

		// --------------- student Enrollment ID -------------

		PropertyInfo sIdInfo = new PropertyInfo();
		sIdInfo.namespace = namespace;
		sIdInfo.setName("SID");
		sIdInfo.setValue(SID);
		sIdInfo.setType(Integer.class);
		request.addProperty(sIdInfo);

		// ----------------- Json Array Info ----------------

		PropertyInfo jsonStringArrayInfo = new PropertyInfo();
		jsonStringArrayInfo.namespace = namespace;
		jsonStringArrayInfo.setName("dtfeejson");
		jsonStringArrayInfo.setValue(dtfeejson);
		jsonStringArrayInfo.setType(String.class);
		request.addProperty(jsonStringArrayInfo);

		// ---------------- Amount Info ----------------
		PropertyInfo AmountInfo = new PropertyInfo();
		AmountInfo.namespace = namespace;
		AmountInfo.setName("Amount");
		AmountInfo.setValue(Amount);
		AmountInfo.setType(String.class);
		request.addProperty(AmountInfo);

		// --------------------- Branch Info ------------
		PropertyInfo BranchIDInfo = new PropertyInfo();
		BranchIDInfo.namespace = namespace;
		BranchIDInfo.setName("BranchID");
		BranchIDInfo.setValue(BranchID);
		BranchIDInfo.setType(Integer.class);
		request.addProperty(BranchIDInfo);

		// :-------------------- Academic Year ID -----------------------------;

		PropertyInfo acedamicyearID = new PropertyInfo();
		acedamicyearID.namespace = namespace;
		acedamicyearID.setName("AcademicYearID");
		acedamicyearID.setValue(AcademicYearID);
		acedamicyearID.setType(Integer.class);
		request.addProperty(acedamicyearID);

		// :-------------------- Set api key -----------------------------;

		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);

		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches online examinations for an enrollment and academic year. The PropertyInfo named
	 * usernameInfo carries StudentEnrollmentID.
	 */
	public static SoapObject GetStudentOnlineExaminations(Context context, int StudentEnrollmentID, int AcademicYearID) {
		SoapObject result = null;
		String methodNaction = "GET_StudentOnlineExaminations";

		SoapObject request = new SoapObject(namespace, methodNaction);
		// ---------------- Student Enrollment ID ---------

		PropertyInfo usernameInfo = new PropertyInfo();
		usernameInfo.namespace = namespace;
		usernameInfo.setName("StudentEnrollmentID");
		usernameInfo.setValue(StudentEnrollmentID);
		usernameInfo.setType(Integer.class);
		request.addProperty(usernameInfo);

		PropertyInfo academicyearId = new PropertyInfo();
		academicyearId.namespace = namespace;
		academicyearId.setName("AcademicYearID");
		academicyearId.setValue(AcademicYearID);
		academicyearId.setType(Integer.class);
		request.addProperty(academicyearId);

		// :-------------------- Set api key -----------------------------;

		PropertyInfo accesscodeInfo = new PropertyInfo();
		accesscodeInfo.namespace = namespace;
		accesscodeInfo.setName("apikey");
		accesscodeInfo.setValue(accesToken);
		accesscodeInfo.setType(String.class);
		request.addProperty(accesscodeInfo);
		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//Examinations
	public static SoapObject GetStudentOnlineExaminationsQuestions(Context context,int StudentEnrollmentId, int examinationId){

		// Fetches the questions of one online examination, identified by the enrollment and
		// OnlineExaminationID.
		SoapObject results=null;
		String methodNaction = "GET_StudentOnlineExaminations_Questions";
		SoapObject request = new SoapObject(namespace, methodNaction);

		//Setting parameters
		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(StudentEnrollmentId);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

		PropertyInfo examinationid = new PropertyInfo();
		examinationid.namespace = namespace;
		examinationid.setName("OnlineExaminationID");
		examinationid.setValue(examinationId);
		examinationid.setType(Integer.class);
		request.addProperty(examinationid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	/**
	 * Submits answers as one JSON string under answersjson, together with the user id; the string
	 * is forwarded unchanged.
	 */
	public static SoapObject SaveOnlineExaminationAnswers(Context context,int userId, String json){


		SoapObject results=null;
		String methodNaction = "Save_OnlineExaminationAnswers";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo userid = new PropertyInfo();
		userid.namespace = namespace;
		userid.setName("UserID");
		userid.setValue(userId);
		userid.setType(Integer.class);
		request.addProperty(userid);

		PropertyInfo json1 = new PropertyInfo();
		json1.namespace = namespace;
		json1.setName("answersjson");
		json1.setValue(json);
		json1.setType(String.class);
		request.addProperty(json1);


		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}
	/**
	 * Same inputs as GetStudentOnlineExaminationsQuestions, sent to the answers operation.
	 */
	public static SoapObject GetStudentOnlineExaminationsAnswers(Context context,int StudentEnrollmentId, int examinationId){


		SoapObject results=null;
		String methodNaction = "GET_StudentOnlineExaminations_Answers";
		SoapObject request = new SoapObject(namespace, methodNaction);

		//Setting parameters
		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(StudentEnrollmentId);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

		PropertyInfo examinationid = new PropertyInfo();
		examinationid.namespace = namespace;
		examinationid.setName("OnlineExaminationID");
		examinationid.setValue(examinationId);
		examinationid.setType(Integer.class);
		request.addProperty(examinationid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}

	/**
	 * Fetches the syllabus of one online examination; only the examination id and the key are
	 * sent.
	 */
	public static SoapObject GetOnlineExaminationSyllabus(Context context,int examinationId){


		SoapObject results=null;

		String methodNaction = "GET_OnlineExaminationSyllabus";
		SoapObject request = new SoapObject(namespace, methodNaction);


		PropertyInfo examinationid = new PropertyInfo();
		examinationid.namespace = namespace;
		examinationid.setName("OnlineExaminationID");
		examinationid.setValue(examinationId);
		examinationid.setType(Integer.class);
		request.addProperty(examinationid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}


	//Dairy
	public static SoapObject GetDairyNew(Context context,int userid,int month,int year){


		// Fetches diary entries for a user in one month, sent as separate Month and Year integers.
		SoapObject results=null;
		String methodNaction = "GetStudentDairy_appNew";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		userId.setName("UserId");
		userId.setValue(userid);
		userId.setType(Integer.class);
		request.addProperty(userId);

		PropertyInfo Month = new PropertyInfo();
		Month.namespace = namespace;
		Month.setName("Month");
		Month.setValue(month);
		Month.setType(Integer.class);
		request.addProperty(Month);

		PropertyInfo Year = new PropertyInfo();
		Year.namespace = namespace;
		Year.setName("Year");
		Year.setValue(year);
		Year.setType(Integer.class);
		request.addProperty(Year);


		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}
	/**
	 * Fetches the diary for one date. The date is the caller's string sent as Date, and the
	 * PropertyInfo named Month carries it.
	 */
	public static SoapObject GetDairyByDate(Context context,int userid,int academicyearid,String date){


		SoapObject results=null;
		String methodNaction = "Get_StudentDairy";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		userId.setName("UserId");
		userId.setValue(userid);
		userId.setType(Integer.class);
		request.addProperty(userId);

		PropertyInfo academicYearId = new PropertyInfo();
		academicYearId.namespace = namespace;
		academicYearId.setName("AcademicYearID");
		academicYearId.setValue(academicyearid);
		academicYearId.setType(Integer.class);
		request.addProperty(academicYearId);

		PropertyInfo Month = new PropertyInfo();
		Month.namespace = namespace;
		Month.setName("Date");
		Month.setValue(date);
		Month.setType(String.class);
		request.addProperty(Month);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}
	/**
	 * Fetches the attachment files of one diary entry, sent as StaffDairyID, the server's
	 * spelling.
	 */
	public static SoapObject GetDiaryAttachemts(Context context,int diaryId){


		SoapObject results=null;
		String methodNaction = "get_StaffDiaryFilesByID";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo AnnouncemntId = new PropertyInfo();
		AnnouncemntId.namespace = namespace;
		AnnouncemntId.setName("StaffDairyID");
		AnnouncemntId.setValue(diaryId);
		AnnouncemntId.setType(Integer.class);
		request.addProperty(AnnouncemntId);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}


	//Learning Content
	public static SoapObject ChkLearningContentSubscription(Context context,int StudentEnrollmentId, int academicYearId){


		// Checks a learning content subscription for an enrollment and academic year.
		SoapObject results=null;
		String methodNaction = "ChkLearningContentSubscription";
		SoapObject request = new SoapObject(namespace, methodNaction);

		//Setting parameters
		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(StudentEnrollmentId);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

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
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}

	/**
	 * Fetches the subjects of a class in an academic year.
	 */
	public static SoapObject GetClassSubjects(Context context,int classId, int academicYearId){


		SoapObject results=null;
		String methodNaction = "Get_ClassSubjects";
		SoapObject request = new SoapObject(namespace, methodNaction);

		//Setting parameters
		PropertyInfo classid = new PropertyInfo();
		classid.namespace = namespace;
		classid.setName("ClassID");
		classid.setValue(classId);
		classid.setType(Integer.class);
		request.addProperty(classid);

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
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}

	/**
	 * Fetches the chapters of one subject.
	 */
	public static SoapObject GetSubjectChapters(Context context,int subjectId){


		SoapObject results=null;
		String methodNaction = "Get_SubjectChapters";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo subjectid = new PropertyInfo();
		subjectid.namespace = namespace;
		subjectid.setName("SubjectID");
		subjectid.setValue(subjectId);
		subjectid.setType(Integer.class);
		request.addProperty(subjectid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}

	/**
	 * Fetches the topics of one chapter. The chapter id travels under the wire name
	 * SubjectSyllabusID.
	 */
	public static SoapObject GetChapterTopics(Context context,int chapterId){


		SoapObject results=null;
		String methodNaction = "Get_ChapterTopics";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo chapterid = new PropertyInfo();
		chapterid.namespace = namespace;
		chapterid.setName("SubjectSyllabusID");
		chapterid.setValue(chapterId);
		chapterid.setType(Integer.class);
		request.addProperty(chapterid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}
	/**
	 * Fetches the learning content items of one topic.
	 */
	public static SoapObject GetLearningContentByTopic(Context context,int topicId){


		SoapObject results=null;
		String methodNaction = "Get_LearningContentByTopic";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo topicid = new PropertyInfo();
		topicid.namespace = namespace;
		topicid.setName("TopicID");
		topicid.setValue(topicId);
		topicid.setType(Integer.class);
		request.addProperty(topicid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}

	/**
	 * Records one learning content view with app and page names, scope ids and a device id. All
	 * three of FileID, VideoID and LinkID are sent on every call.
	 */
	public static SoapObject SaveLearningAnalytics(Context context,String appName, String pageName, int orgId,int branchId, int userId,int subjectId, int chapterId, int topicId, String deviceId,int fileId, int videoId, int linkId){

		SoapObject results=null;
		String methodNaction = "Save_LearningAnalytics";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo appname = new PropertyInfo();
		appname.namespace = namespace;
		appname.setName("AppName");
		appname.setValue(appName);
		appname.setType(String.class);
		request.addProperty(appname);

		PropertyInfo pagename = new PropertyInfo();
		pagename.namespace = namespace;
		pagename.setName("PageName");
		pagename.setValue(pageName);
		pagename.setType(String.class);
		request.addProperty(pagename);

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

		PropertyInfo userid = new PropertyInfo();
		userid.namespace = namespace;
		userid.setName("UserID");
		userid.setValue(userId);
		userid.setType(Integer.class);
		request.addProperty(userid);

		PropertyInfo subjectid = new PropertyInfo();
		subjectid.namespace = namespace;
		subjectid.setName("SubjectID");
		subjectid.setValue(subjectId);
		subjectid.setType(Integer.class);
		request.addProperty(subjectid);

		PropertyInfo chapterid = new PropertyInfo();
		chapterid.namespace = namespace;
		chapterid.setName("ChapterID");
		chapterid.setValue(chapterId);
		chapterid.setType(Integer.class);
		request.addProperty(chapterid);

		PropertyInfo topicid = new PropertyInfo();
		topicid.namespace = namespace;
		topicid.setName("TopicID");
		topicid.setValue(topicId);
		topicid.setType(Integer.class);
		request.addProperty(topicid);

		PropertyInfo deviceid = new PropertyInfo();
		deviceid.namespace = namespace;
		deviceid.setName("DeviceID");
		deviceid.setValue(deviceId);
		deviceid.setType(String.class);
		request.addProperty(deviceid);

		PropertyInfo fileid = new PropertyInfo();
		fileid.namespace = namespace;
		fileid.setName("FileID");
		fileid.setValue(fileId);
		fileid.setType(Integer.class);
		request.addProperty(fileid);

		PropertyInfo videoid = new PropertyInfo();
		videoid.namespace = namespace;
		videoid.setName("VideoID");
		videoid.setValue(videoId);
		videoid.setType(Integer.class);
		request.addProperty(videoid);

		PropertyInfo linkid = new PropertyInfo();
		linkid.namespace = namespace;
		linkid.setName("LinkID");
		linkid.setValue(linkId);
		linkid.setType(Integer.class);
		request.addProperty(linkid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}

	/**
	 * Updates one analytics record identified by MAppLearningAnalyticsID.
	 */
	public static SoapObject UpdateLearningAnalytics(Context context,int analyticsId){

		SoapObject results=null;
		String methodNaction = "Update_MAppLearningAnalytics";
		SoapObject request = new SoapObject(namespace, methodNaction);


		PropertyInfo analyticsid = new PropertyInfo();
		analyticsid.namespace = namespace;
		analyticsid.setName("MAppLearningAnalyticsID");
		analyticsid.setValue(analyticsId);
		analyticsid.setType(Integer.class);
		request.addProperty(analyticsid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}


	//Chat
	public static SoapObject GeClassTeacherAndSubjectTeachers(Context context,int BranchSectionID, int AcademicYearID,int userId){

		// Fetches the teachers for a section and academic year. The user id goes under
		// StudentUserID.
		SoapObject results=null;
		String methodNaction = "GeClassTeacherAndSubjectTeachers";
		SoapObject request = new SoapObject(namespace, methodNaction);


		PropertyInfo branchSectionID = new PropertyInfo();
		branchSectionID.namespace = namespace;
		branchSectionID.setName("BranchSectionID");
		branchSectionID.setValue(BranchSectionID);
		branchSectionID.setType(Integer.class);
		request.addProperty(branchSectionID);

		PropertyInfo academicYearID = new PropertyInfo();
		academicYearID.namespace = namespace;
		academicYearID.setName("AcademicYearID");
		academicYearID.setValue(AcademicYearID);
		academicYearID.setType(Integer.class);
		request.addProperty(academicYearID);

		PropertyInfo userid = new PropertyInfo();
		userid.namespace = namespace;
		userid.setName("StudentUserID");
		userid.setValue(userId);
		userid.setType(Integer.class);
		request.addProperty(userid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}



	/**
	 * Composes a message. To, Subject and Message are Strings forwarded as given, with
	 * OrganisationID and UserId sent as integers.
	 */
	public static SoapObject ComposeMessage(Context context,String To,int OrganisationID,int UserId,String Subject,String Message){

		SoapObject results=null;
		String methodNaction = "ComposeMessage";
		SoapObject request = new SoapObject(namespace, methodNaction);


		PropertyInfo to = new PropertyInfo();
		to.namespace = namespace;
		to.setName("To");
		to.setValue(To );
		to.setType(Integer.class);
		request.addProperty(to);

		PropertyInfo orgId = new PropertyInfo();
		orgId.namespace = namespace;
		orgId.setName("OrganisationID");
		orgId.setValue(OrganisationID);
		orgId.setType(Integer.class);
		request.addProperty(orgId);


		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		userId.setName("UserId");
		userId.setValue(UserId);
		userId.setType(Integer.class);
		request.addProperty(userId);

		PropertyInfo subject = new PropertyInfo();
		subject.namespace = namespace;
		subject.setName("Subject");
		subject.setValue(Subject);
		subject.setType(Integer.class);
		request.addProperty(subject);


		PropertyInfo message = new PropertyInfo();
		message.namespace = namespace;
		message.setName("Message");
		message.setValue(Message);
		message.setType(Integer.class);
		request.addProperty(message);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}
	
	/**
	 * Fetches inbox messages between two users, scoped by branch, organisation, class and branch
	 * section.
	 */
	public static SoapObject GetInBoxMessages(Context context, int FromUserID, int ToUserID, int BranchID, int OrganisationID, int ClassID, int BranchSectionID){
		 SoapObject results = null;
		 String methodNaction = "GetInBoxMessages";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo FromUserID1 = new PropertyInfo();
		 FromUserID1.namespace = namespace;
		 FromUserID1.setName("FromUserID");
		 FromUserID1.setValue(FromUserID);
		 FromUserID1.setType(Integer.class);
		 request.addProperty(FromUserID1);
		 
		 PropertyInfo ToUserID1 = new PropertyInfo();
		 ToUserID1.namespace = namespace;
		 ToUserID1.setName("ToUserID");
		 ToUserID1.setValue(ToUserID);
		 ToUserID1.setType(Integer.class);
		 request.addProperty(ToUserID1);
		 
		 PropertyInfo BranchID1 = new PropertyInfo();
		 BranchID1.namespace = namespace;
		 BranchID1.setName("BranchID");
		 BranchID1.setValue(BranchID);
		 BranchID1.setType(Integer.class);
		 request.addProperty(BranchID1);
		 
		 PropertyInfo OrganisationID1 = new PropertyInfo();
		 OrganisationID1.namespace = namespace;
		 OrganisationID1.setName("OrganisationID");
		 OrganisationID1.setValue(OrganisationID);
		 OrganisationID1.setType(Integer.class);
		 request.addProperty(OrganisationID1);
		 
		 PropertyInfo ClassID1 = new PropertyInfo();
		 ClassID1.namespace = namespace;
		 ClassID1.setName("ClassID");
		 ClassID1.setValue(ClassID);
		 ClassID1.setType(Integer.class);
		 request.addProperty(ClassID1);
		 
		 PropertyInfo BranchSectionID1 = new PropertyInfo();
		 BranchSectionID1.namespace = namespace;
		 BranchSectionID1.setName("BranchSectionID");
		 BranchSectionID1.setValue(BranchSectionID);
		 BranchSectionID1.setType(Integer.class);
		 request.addProperty(BranchSectionID1);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Sends a reply through the ReplyMessage operation, with the original MessageID, the sender's
	 * UserId, the text fields and ToID.
	 */
	public static SoapObject GetReplyMessage(Context context, int MessageID, int UserId, String Subject, String Message, String ToID,int OrganisationID){
		 SoapObject results = null;
		 String methodNaction = "ReplyMessage";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo MessageID1 = new PropertyInfo();
		 MessageID1.namespace = namespace;
		 MessageID1.setName("MessageID");
		 MessageID1.setValue(MessageID);
		 MessageID1.setType(Integer.class);
		 request.addProperty(MessageID1);
		 
		 PropertyInfo UserId1 = new PropertyInfo();
		 UserId1.namespace = namespace;
		 UserId1.setName("UserId");
		 UserId1.setValue(UserId);
		 UserId1.setType(Integer.class);
		 request.addProperty(UserId1);
		 
		 PropertyInfo Subject1 = new PropertyInfo();
		 Subject1.namespace = namespace;
		 Subject1.setName("Subject");
		 Subject1.setValue(Subject);
		 Subject1.setType(Integer.class);
		 request.addProperty(Subject1);
		 
		 PropertyInfo Message1 = new PropertyInfo();
		 Message1.namespace = namespace;
		 Message1.setName("Message");
		 Message1.setValue(Message);
		 Message1.setType(Integer.class);
		 request.addProperty(Message1);
		 
		 PropertyInfo ToID1 = new PropertyInfo();
		 ToID1.namespace = namespace;
		 ToID1.setName("ToID");
		 ToID1.setValue(ToID);
		 ToID1.setType(Integer.class);
		 request.addProperty(ToID1);
		 
		 PropertyInfo OrganisationID1 = new PropertyInfo();
		 OrganisationID1.namespace = namespace;
		 OrganisationID1.setName("OrganisationID");
		 OrganisationID1.setValue(OrganisationID);
		 OrganisationID1.setType(Integer.class);
		 request.addProperty(OrganisationID1);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 // Logs only the operation name at error level, not the request body, so this line does
		 // not write the key or message text to the log.
		 Log.e("ReplyMessage Request :", methodNaction);
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Sends a user id and the IsRead integer to UpdateMessage_App.
	 */
	public static SoapObject GetUpdateMessage(Context context, int UserID, int IsRead){
		 SoapObject results = null;
		 String methodNaction = "UpdateMessage_App";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo UserID1 = new PropertyInfo();
		 UserID1.namespace = namespace;
		 UserID1.setName("UserID");
		 UserID1.setValue(UserID);
		 UserID1.setType(Integer.class);
		 request.addProperty(UserID1);
		 
		 PropertyInfo IsRead1 = new PropertyInfo();
		 IsRead1.namespace = namespace;
		 IsRead1.setName("IsRead");
		 IsRead1.setValue(IsRead);
		 IsRead1.setType(Integer.class);
		 request.addProperty(IsRead1);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);		 
		 // Logs the operation name only.
		 Log.e("ReplyMessage Request :", methodNaction);
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Fetches the student edit settings for an enrollment and organisation.
	 */
	public static SoapObject GetStudentEditSettings(Context context, int StudentEnrollmentID, int OrganisationID){
		 SoapObject results = null;
		 String methodNaction = "Get_StudentEditSettings";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		 StudentEnrollmentID1.namespace = namespace;
		 StudentEnrollmentID1.setName("StudentEnrollmentID");
		 StudentEnrollmentID1.setValue(StudentEnrollmentID);
		 StudentEnrollmentID1.setType(Integer.class);
		 request.addProperty(StudentEnrollmentID1);
		 
		 PropertyInfo OrganisationID1 = new PropertyInfo();
		 OrganisationID1.namespace = namespace;
		 OrganisationID1.setName("OrganisationID");
		 OrganisationID1.setValue(OrganisationID);
		 OrganisationID1.setType(Integer.class);
		 request.addProperty(OrganisationID1);
		 
		 PropertyInfo apikey = new PropertyInfo();
		 apikey.namespace = namespace;
		 apikey.setName("apikey");
		 apikey.setValue(accesToken);
		 apikey.setType(String.class);
		 request.addProperty(apikey);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Same inputs as GetStudentEditSettings, sent to Get_MasterData_StudentEdit.
	 */
	public static SoapObject GetMasterDataStudentEdit(Context context, int StudentEnrollmentID, int OrganisationID){
		 SoapObject results = null;
		 String methodNaction = "Get_MasterData_StudentEdit";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		 StudentEnrollmentID1.namespace = namespace;
		 StudentEnrollmentID1.setName("StudentEnrollmentID");
		 StudentEnrollmentID1.setValue(StudentEnrollmentID);
		 StudentEnrollmentID1.setType(Integer.class);
		 request.addProperty(StudentEnrollmentID1);
		 
		 PropertyInfo OrganisationID1 = new PropertyInfo();
		 OrganisationID1.namespace = namespace;
		 OrganisationID1.setName("OrganisationID");
		 OrganisationID1.setValue(OrganisationID);
		 OrganisationID1.setType(Integer.class);
		 request.addProperty(OrganisationID1);
		 
		 PropertyInfo apikey = new PropertyInfo();
		 apikey.namespace = namespace;
		 apikey.setName("apikey");
		 apikey.setValue(accesToken);
		 apikey.setType(String.class);
		 request.addProperty(apikey);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Updates student data from one caller-built string sent as jsondata; nothing here parses it.
	 */
	public static SoapObject UpdateStudentData(Context context, int StudentEnrollmentID, String jsondata){
		 SoapObject results = null;
		 String methodNaction = "Update_StudentData";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		 StudentEnrollmentID1.namespace = namespace;
		 StudentEnrollmentID1.setName("StudentEnrollmentID");
		 StudentEnrollmentID1.setValue(StudentEnrollmentID);
		 StudentEnrollmentID1.setType(Integer.class);
		 request.addProperty(StudentEnrollmentID1);
		 
		 PropertyInfo jsondata1 = new PropertyInfo();
		 jsondata1.namespace = namespace;
		 jsondata1.setName("jsondata");
		 jsondata1.setValue(jsondata);
		 jsondata1.setType(String.class);
		 request.addProperty(jsondata1);
		 
		 PropertyInfo apikey = new PropertyInfo();
		 apikey.namespace = namespace;
		 apikey.setName("apikey");
		 apikey.setValue(accesToken);
		 apikey.setType(String.class);
		 request.addProperty(apikey);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Fetches the student profile by user id.
	 */
	public static SoapObject GetStudentProfile(Context context, int UserID){
		 SoapObject results = null;
		 String methodNaction = "Get_StudentProfile";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo UserID1 = new PropertyInfo();
		 UserID1.namespace = namespace;
		 UserID1.setName("UserID");
		 UserID1.setValue(UserID);
		 UserID1.setType(Integer.class);
		 request.addProperty(UserID1);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Emails a fee receipt. FileBytes is a String, so the caller must turn the file's bytes into
	 * text before calling; this method does no encoding.
	 */
	public static SoapObject SendReceiptEmail(Context context, String MCBTransactionID, String FileName, String FileBytes){
		 SoapObject results = null;
		 String methodNaction = "SendEmail_FeeReceipt";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo MCBTransactionID1 = new PropertyInfo();
		 MCBTransactionID1.namespace = namespace;
		 MCBTransactionID1.setName("MCBTransactionID");
		 MCBTransactionID1.setValue(MCBTransactionID);
		 MCBTransactionID1.setType(String.class);
		 request.addProperty(MCBTransactionID1);
		 
		 PropertyInfo FileName1 = new PropertyInfo();
		 FileName1.namespace = namespace;
		 FileName1.setName("FileName");
		 FileName1.setValue(FileName);
		 FileName1.setType(String.class);
		 request.addProperty(FileName1);
		 
		 PropertyInfo FileBytes1 = new PropertyInfo();
		 FileBytes1.namespace = namespace;
		 FileBytes1.setName("FileBytes");
		 FileBytes1.setValue(FileBytes);
		 FileBytes1.setType(String.class);
		 request.addProperty(FileBytes1);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Only the apikey is sent.
	 */
	public static SoapObject GetServiceTicketStatus(Context context){
		 SoapObject results = null;
		 String methodNaction = "Get_ServiceTicketStatus";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Only the apikey is sent, to Get_ServiceRequestReasons.
	 */
	public static SoapObject GetServiceRequestReasons(Context context){
		 SoapObject results = null;
		 String methodNaction = "Get_ServiceRequestReasons";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Calls Get_ServiceRequests with the organisation id; the Java name and the operation name
	 * differ.
	 */
	public static SoapObject GetServiceCategories(Context context, int OrganisationID){
		 SoapObject results = null;
		 String methodNaction = "Get_ServiceRequests";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo OrganisationID1 = new PropertyInfo();
		 OrganisationID1.namespace = namespace;
		 OrganisationID1.setName("OrganisationID");
		 OrganisationID1.setValue(OrganisationID);
		 OrganisationID1.setType(Integer.class);
		 request.addProperty(OrganisationID1);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Fetches the owner of a service request within a branch.
	 */
	public static SoapObject GetServiceRequestOwner(Context context, int BranchID, int ServiceRequestID){
		 SoapObject results = null;
		 String methodNaction = "Get_ServiceRequestOwner";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo BranchID1 = new PropertyInfo();
		 BranchID1.namespace = namespace;
		 BranchID1.setName("BranchID");
		 BranchID1.setValue(BranchID);
		 BranchID1.setType(Integer.class);
		 request.addProperty(BranchID1);
		 
		 PropertyInfo ServiceRequestID1 = new PropertyInfo();
		 ServiceRequestID1.namespace = namespace;
		 ServiceRequestID1.setName("ServiceRequestID");
		 ServiceRequestID1.setValue(ServiceRequestID);
		 ServiceRequestID1.setType(Integer.class);
		 request.addProperty(ServiceRequestID1);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Fetches service tickets for a user and enrollment, filtered by the StatusType integer.
	 */
	public static SoapObject GetServiceTicketsRaisings(Context context, int UserID, int StudentEnrollmentID, int StatusType){
		 SoapObject results = null;
		 String methodNaction = "Get_ServiceTicketsRaisings";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo UserID1 = new PropertyInfo();
		 UserID1.namespace = namespace;
		 UserID1.setName("UserID");
		 UserID1.setValue(UserID);
		 UserID1.setType(Integer.class);
		 request.addProperty(UserID1);
		 
		 PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		 StudentEnrollmentID1.namespace = namespace;
		 StudentEnrollmentID1.setName("StudentEnrollmentID");
		 StudentEnrollmentID1.setValue(StudentEnrollmentID);
		 StudentEnrollmentID1.setType(Integer.class);
		 request.addProperty(StudentEnrollmentID1);
		 
		 PropertyInfo StatusType1 = new PropertyInfo();
		 StatusType1.namespace = namespace;
		 StatusType1.setName("StatusType");
		 StatusType1.setValue(StatusType);
		 StatusType1.setType(Integer.class);
		 request.addProperty(StatusType1);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Raises a service ticket with an attachment given as FileName and FileBytes strings.
	 * NotifyUsers is an integer, and ServiceReqText and Message are forwarded as given.
	 */
	public static SoapObject SaveServiceTicket(Context context, int UserID, int StudentEnrollmentID, int OrganisationID, int BranchID, int ServiceRequestID, String ServiceReqText, String Message, int NotifyUsers, String FileName, String FileBytes){
		 SoapObject results = null;
		 String methodNaction = "Save_ServiceTicket";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo UserID1 = new PropertyInfo();
		 UserID1.namespace = namespace;
		 UserID1.setName("UserID");
		 UserID1.setValue(UserID);
		 UserID1.setType(Integer.class);
		 request.addProperty(UserID1);
		 
		 PropertyInfo StudentEnrollmentID1 = new PropertyInfo();
		 StudentEnrollmentID1.namespace = namespace;
		 StudentEnrollmentID1.setName("StudentEnrollmentID");
		 StudentEnrollmentID1.setValue(StudentEnrollmentID);
		 StudentEnrollmentID1.setType(Integer.class);
		 request.addProperty(StudentEnrollmentID1);
		 
		 PropertyInfo OrganisationID1 = new PropertyInfo();
		 OrganisationID1.namespace = namespace;
		 OrganisationID1.setName("OrganisationID");
		 OrganisationID1.setValue(OrganisationID);
		 OrganisationID1.setType(Integer.class);
		 request.addProperty(OrganisationID1);
		 
		 PropertyInfo BranchID1 = new PropertyInfo();
		 BranchID1.namespace = namespace;
		 BranchID1.setName("BranchID");
		 BranchID1.setValue(BranchID);
		 BranchID1.setType(Integer.class);
		 request.addProperty(BranchID1);
		 
		 PropertyInfo ServiceRequestID1 = new PropertyInfo();
		 ServiceRequestID1.namespace = namespace;
		 ServiceRequestID1.setName("ServiceRequestID");
		 ServiceRequestID1.setValue(ServiceRequestID);
		 ServiceRequestID1.setType(Integer.class);
		 request.addProperty(ServiceRequestID1);
		 
		 PropertyInfo ServiceReqText1 = new PropertyInfo();
		 ServiceReqText1.namespace = namespace;
		 ServiceReqText1.setName("ServiceReqText");
		 ServiceReqText1.setValue(ServiceReqText);
		 ServiceReqText1.setType(String.class);
		 request.addProperty(ServiceReqText1);
		 
		 PropertyInfo Message1 = new PropertyInfo();
		 Message1.namespace = namespace;
		 Message1.setName("Message");
		 Message1.setValue(Message);
		 Message1.setType(String.class);
		 request.addProperty(Message1);
		 
		 PropertyInfo NotifyUsers1 = new PropertyInfo();
		 NotifyUsers1.namespace = namespace;
		 NotifyUsers1.setName("NotifyUsers");
		 NotifyUsers1.setValue(NotifyUsers);
		 NotifyUsers1.setType(Integer.class);
		 request.addProperty(NotifyUsers1);
		 
		 PropertyInfo FileName1 = new PropertyInfo();
		 FileName1.namespace = namespace;
		 FileName1.setName("FileName");
		 FileName1.setValue(FileName);
		 FileName1.setType(String.class);
		 request.addProperty(FileName1);
		 
		 PropertyInfo FileBytes1 = new PropertyInfo();
		 FileBytes1.namespace = namespace;
		 FileBytes1.setName("FileBytes");
		 FileBytes1.setValue(FileBytes);
		 FileBytes1.setType(String.class);
		 request.addProperty(FileBytes1);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Sends feedback for one ticket: the IsSatisfied integer plus the NotSatisfiedReason and
	 * Remarks strings.
	 */
	public static SoapObject UpdateServiceTicket(Context context, int UserID, int ServiceRequestTicketID, int IsSatisfied, String NotSatisfiedReason, String Remarks){
		 SoapObject results = null;
		 String methodNaction = "Update_ServiceTicket";
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo UserID1 = new PropertyInfo();
		 UserID1.namespace = namespace;
		 UserID1.setName("UserID");
		 UserID1.setValue(UserID);
		 UserID1.setType(Integer.class);
		 request.addProperty(UserID1);
		 
		 PropertyInfo ServiceRequestTicketID1 = new PropertyInfo();
		 ServiceRequestTicketID1.namespace = namespace;
		 ServiceRequestTicketID1.setName("ServiceRequestTicketID");
		 ServiceRequestTicketID1.setValue(ServiceRequestTicketID);
		 ServiceRequestTicketID1.setType(Integer.class);
		 request.addProperty(ServiceRequestTicketID1);
		 
		 PropertyInfo IsSatisfied1 = new PropertyInfo();
		 IsSatisfied1.namespace = namespace;
		 IsSatisfied1.setName("IsSatisfied");
		 IsSatisfied1.setValue(IsSatisfied);
		 IsSatisfied1.setType(Integer.class);
		 request.addProperty(IsSatisfied1);
		 
		 PropertyInfo NotSatisfiedReason1 = new PropertyInfo();
		 NotSatisfiedReason1.namespace = namespace;
		 NotSatisfiedReason1.setName("NotSatisfiedReason");
		 NotSatisfiedReason1.setValue(NotSatisfiedReason);
		 NotSatisfiedReason1.setType(String.class);
		 request.addProperty(NotSatisfiedReason1);
		 
		 PropertyInfo Remarks1 = new PropertyInfo();
		 Remarks1.namespace = namespace;
		 Remarks1.setName("Remarks");
		 Remarks1.setValue(Remarks);
		 Remarks1.setType(String.class);
		 request.addProperty(Remarks1);
		 
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }

    /**
     * Fetches the menu list for an organisation, user type and branch. The arguments arrive as
     * orgId, userTypeId, branchId, but the wire order is OrganisationID, BranchID, UserTypeID.
     */
    public static SoapObject GetMenuListNew(Context context, int orgId, int userTypeId, int branchId) {
        String methodNaction = "GetMobileAppMenuList_New";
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


        // Declared just before the call; it is still null on any failure.
        SoapObject results = null;
        try {
            results = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Same inputs and wire order as GetMenuListNew, sent to Get_MobileAppMenuList.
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
     * Fetches anecdotes for an enrollment, branch section and academic year.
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
     * Fetches lunch details for a branch and enrollment in one month, with Month and Year as
     * separate integers.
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
     * Fetches health details for an enrollment, academic year and organisation.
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
     * Same inputs as GetStudentHealthDetails, sent to GET_StudentHealthHistory.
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
     * Fetches the event types of an organisation. The PropertyInfo named stuEnrlId carries
     * OrganisationID.
     */
    public static SoapObject getEventTypes(Context context, int organisationId) {
        String methodNaction = "get_EventTypes";
        SoapObject request = new SoapObject(namespace, methodNaction);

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
     * Fetches GPS transport notifications for one enrollment.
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
     * Fetches the dynamic forms available to an enrollment in an organisation.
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
     * Fetches the column data of one dynamic form. The id goes under FormID here, while
     * GetStudentDynamicFormData names it DynamicFormID.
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
     * Saves form values as one caller-built string under Values, with the enrollment,
     * organisation, academic year and user ids.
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
     * Reads saved form data for an enrollment, branch, academic year and form, with the form id
     * sent as DynamicFormID.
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
     * Fetches evaluation report card terms for an enrollment and academic year.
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
     * Fetches the settings of one branch.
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
     * Calls get_StudentDepositsTransactions with the enrollment and branch; the Java name differs
     * from the operation name.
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
            // A failure here also queues the Try again toast.
            showTryAgain(context);
        }
        return results;
    }

    /**
     * Fetches handbook academic years for an enrollment. The PropertyInfo named userId carries
     * StudentEnrollmentID.
     */
    public static SoapObject GetAcademicYearsForHandBook(Context context, int studentEnrollmentId, int academicYearId) {

        String methodNaction = "get_AcademicYears_HandBooks";
        SoapObject request = new SoapObject(namespace, methodNaction);
        SoapObject results = null;

        PropertyInfo userId = new PropertyInfo();

        userId.namespace = namespace;
        userId.setName("StudentEnrollmentID");
        userId.setValue(studentEnrollmentId);
        userId.setType(Integer.class);
        request.addProperty(userId);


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
	
	public static SoapObject GetHandBookDetails(Context mContext,int studEnrollId,int AcdID)
	{

		// Fetches the handbooks for an enrollment and academic year.
		String methodNaction = "GetStudentHandBooks_App";
		SoapObject result = null;
		// The action string is built once here and passed to callWebService; it still equals
		// namespace plus the operation name.
		String actionName = namespace + methodNaction;
		SoapObject Request = new SoapObject(namespace,methodNaction);
		PropertyInfo stud = new PropertyInfo();
		stud.namespace = namespace;
		stud.setName("StudentEnrollmentID");
		stud.setValue(studEnrollId);
		stud.setType(Integer.class);
		Request.addProperty(stud);

		PropertyInfo acc = new PropertyInfo();
		acc.namespace = namespace;
		acc.setName("AcademicYearID");
		acc.setValue(AcdID);
		acc.setType(Integer.class);
		Request.addProperty(acc);

		PropertyInfo accsstoken = new PropertyInfo();
		accsstoken.namespace = namespace;
		accsstoken.setName("apikey");
		accsstoken.setValue(accesToken);
		accsstoken.setType(String.class);
		Request.addProperty(accsstoken);
		try {
			result = callWebService(actionName, Request,mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
			// Queues the Try again toast with mContext.
			showTryAgain(mContext);
		}
		return result;
	}
	/**
	 * Fetches store kits with a fee-due check. AcademicYearID and SaleAcademicYearID are filled
	 * independently from AcdID and SaleAcdID.
	 */
	public static SoapObject GetSchoolStoreKitsWithFeeDueCheck(Context mContext,int orgID,int branchID,int studEnrollId,int ClassID,int AcdID,int SaleAcdID) {
		String methodNaction = "GET_SchoolStoreKits_FeeDueCheck";
		SoapObject result = null;
		String actionName = namespace + methodNaction;
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo orgid = new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgID);
		orgid.setType(Integer.class);
		Request.addProperty(orgid);

		PropertyInfo bran = new PropertyInfo();
		bran.namespace = namespace;
		bran.setName("BranchID");
		bran.setValue(branchID);
		bran.setType(Integer.class);
		Request.addProperty(bran);


		PropertyInfo stud = new PropertyInfo();
		stud.namespace = namespace;
		stud.setName("StudentEnrollmentID");
		stud.setValue(studEnrollId);
		stud.setType(Integer.class);
		Request.addProperty(stud);

		PropertyInfo class1 = new PropertyInfo();
		class1.namespace = namespace;
		class1.setName("ClassID");
		class1.setValue(ClassID);
		class1.setType(Integer.class);
		Request.addProperty(class1);

		PropertyInfo acc = new PropertyInfo();
		acc.namespace = namespace;
		acc.setName("AcademicYearID");
		acc.setValue(AcdID);
		acc.setType(Integer.class);
		Request.addProperty(acc);

		PropertyInfo aid = new PropertyInfo();
		aid.namespace = namespace;
		aid.setName("SaleAcademicYearID");
		aid.setValue(SaleAcdID);
		aid.setType(Integer.class);
		Request.addProperty(aid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		Request.addProperty(apikey);
		try {
			result = callWebService(actionName, Request,
					mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Fetches individual store items, using the same six ids and order as
	 * GetSchoolStoreKitsWithFeeDueCheck.
	 */
	public static SoapObject GetSchoolStoreIndividualItems(
			Context mContext, int orgID, int branchID, int studEnrollId,
			int ClassID, int AcdID, int SaleAcdID) {
		String methodNaction = "GET_SchoolStoreIndividualItems";
		SoapObject result = null;
		String actionName = namespace + methodNaction;
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo orgid = new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgID);
		orgid.setType(Integer.class);
		Request.addProperty(orgid);

		PropertyInfo bran = new PropertyInfo();
		bran.namespace = namespace;
		bran.setName("BranchID");
		bran.setValue(branchID);
		bran.setType(Integer.class);
		Request.addProperty(bran);


		PropertyInfo stud = new PropertyInfo();
		stud.namespace = namespace;
		stud.setName("StudentEnrollmentID");
		stud.setValue(studEnrollId);
		stud.setType(Integer.class);
		Request.addProperty(stud);

		PropertyInfo class1 = new PropertyInfo();
		class1.namespace = namespace;
		class1.setName("ClassID");
		class1.setValue(ClassID);
		class1.setType(Integer.class);
		Request.addProperty(class1);

		PropertyInfo acc = new PropertyInfo();
		acc.namespace = namespace;
		acc.setName("AcademicYearID");
		acc.setValue(AcdID);
		acc.setType(Integer.class);
		Request.addProperty(acc);


		PropertyInfo aid = new PropertyInfo();
		aid.namespace = namespace;
		aid.setName("SaleAcademicYearID");
		aid.setValue(SaleAcdID);
		aid.setType(Integer.class);
		Request.addProperty(aid);
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		Request.addProperty(apikey);
		try {
			result = callWebService(actionName, Request,
					mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Fetches store categories, using the same six ids as the two methods above.
	 */
	public static SoapObject GetSchoolStoreIndividualItemCategories(Context mContext,  int orgID, int branchID, int studEnrollId, int ClassID, int AcdID, int SaleAcdID) {
		
		String methodNaction = "GET_SchoolStoreCategories";
		SoapObject result = null;
		String actionName = namespace + methodNaction;
		SoapObject Request = new SoapObject(namespace,methodNaction);
		
		PropertyInfo orgid = new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgID);
		orgid.setType(Integer.class);
		Request.addProperty(orgid);
		
		PropertyInfo bran = new PropertyInfo();
		bran.namespace = namespace;
		bran.setName("BranchID");
		bran.setValue(branchID);
		bran.setType(Integer.class);
		Request.addProperty(bran);
		
		
		PropertyInfo stud = new PropertyInfo();
		stud.namespace = namespace;
		stud.setName("StudentEnrollmentID");
		stud.setValue(studEnrollId);
		stud.setType(Integer.class);
		Request.addProperty(stud);
		
		PropertyInfo class1 = new PropertyInfo();
		class1.namespace = namespace;
		class1.setName("ClassID");
		class1.setValue(ClassID);
		class1.setType(Integer.class);
		Request.addProperty(class1);
		
		PropertyInfo acc = new PropertyInfo();
		acc.namespace = namespace;
		acc.setName("AcademicYearID");
		acc.setValue(AcdID);
		acc.setType(Integer.class);
		Request.addProperty(acc);
		
		PropertyInfo aid = new PropertyInfo();
		aid.namespace = namespace;
		aid.setName("SaleAcademicYearID");
		aid.setValue(SaleAcdID);
		aid.setType(Integer.class);
		Request.addProperty(aid);
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		Request.addProperty(apikey);
		try {
			result = callWebService(actionName, Request,mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Fetches the individual items of one subcategory; catid goes under SchoolStoreSubCategoryID
	 * after the six shared ids.
	 */
	public static SoapObject GetSchoolStoreIndividualItemsByCatID(Context mContext,  int orgID, int branchID, int studEnrollId, int ClassID, int AcdID, int SaleAcdID,int catid) {
		String methodNaction = "GET_SchoolStoreIndividualItemsByCatID";
		SoapObject result = null;
		String actionName = namespace + methodNaction;
		SoapObject Request = new SoapObject(namespace,methodNaction);
		PropertyInfo orgid = new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgID);
		orgid.setType(Integer.class);
		Request.addProperty(orgid);
		PropertyInfo bran = new PropertyInfo();
		bran.namespace = namespace;
		bran.setName("BranchID");
		bran.setValue(branchID);
		bran.setType(Integer.class);
		Request.addProperty(bran);
		PropertyInfo stud = new PropertyInfo();
		stud.namespace = namespace;
		stud.setName("StudentEnrollmentID");
		stud.setValue(studEnrollId);
		stud.setType(Integer.class);
		Request.addProperty(stud);		
		PropertyInfo class1 = new PropertyInfo();
		class1.namespace = namespace;
		class1.setName("ClassID");
		class1.setValue(ClassID);
		class1.setType(Integer.class);
		Request.addProperty(class1);		
		PropertyInfo acc = new PropertyInfo();
		acc.namespace = namespace;
		acc.setName("AcademicYearID");
		acc.setValue(AcdID);
		acc.setType(Integer.class);
		Request.addProperty(acc);		
		PropertyInfo aid = new PropertyInfo();
		aid.namespace = namespace;
		aid.setName("SaleAcademicYearID");
		aid.setValue(SaleAcdID);
		aid.setType(Integer.class);
		Request.addProperty(aid);
		PropertyInfo catidd = new PropertyInfo();
		catidd.namespace = namespace;
		catidd.setName("SchoolStoreSubCategoryID");
		catidd.setValue(catid);
		catidd.setType(Integer.class);
		Request.addProperty(catidd);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		Request.addProperty(apikey);
		try {
			result = callWebService(actionName, Request,mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Places a cash order through Save_CashOrderSchoolStoreItems. Items arrive as a caller-built
	 * JSON string, and coupon and wallet values as strings. The longer overload further down sends
	 * to Save_SchoolStore_Order_New, and Java picks between the two by argument list.
	 */
	public static SoapObject SaveOrderSchoolStoreItems(Context mContext,
			int orgID, int userid, int branchID, int studEnrollId, int ClassID,
			int AcdID, int SaleAcdID, String items, double total, String couponVlaues, String walletamount, int schoolstoreid, int feeaccountid, int Modeid, int stdaddid) {
		String methodNaction = "Save_CashOrderSchoolStoreItems";
		SoapObject result = null;
		SoapObject Request = new SoapObject(namespace, methodNaction);
		PropertyInfo orgid = new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgID);
		orgid.setType(Integer.class);
		Request.addProperty(orgid);

		PropertyInfo user = new PropertyInfo();
		user.namespace = namespace;
		user.setName("UserID");
		user.setValue(userid);
		user.setType(Integer.class);
		Request.addProperty(user);

		PropertyInfo bran = new PropertyInfo();
		bran.namespace = namespace;
		bran.setName("BranchID");
		bran.setValue(branchID);
		bran.setType(Integer.class);
		Request.addProperty(bran);

		PropertyInfo stud = new PropertyInfo();
		stud.namespace = namespace;
		stud.setName("StudentEnrollmentID");
		stud.setValue(studEnrollId);
		stud.setType(Integer.class);
		Request.addProperty(stud);

		PropertyInfo class1 = new PropertyInfo();
		class1.namespace = namespace;
		class1.setName("ClassID");
		class1.setValue(ClassID);
		class1.setType(Integer.class);
		Request.addProperty(class1);

		PropertyInfo acc = new PropertyInfo();
		acc.namespace = namespace;
		acc.setName("AcademicYearID");
		acc.setValue(AcdID);
		acc.setType(Integer.class);
		Request.addProperty(acc);

		PropertyInfo aid = new PropertyInfo();
		aid.namespace = namespace;
		aid.setName("SaleAcademicYearID");
		aid.setValue(SaleAcdID);
		aid.setType(Integer.class);
		Request.addProperty(aid);

		PropertyInfo itemjson = new PropertyInfo();
		itemjson.namespace = namespace;
		itemjson.setName("itemsjson");
		itemjson.setValue(items);
		itemjson.setType(String.class);
		Request.addProperty(itemjson);

		PropertyInfo amount = new PropertyInfo();
		amount.namespace = namespace;
		amount.setName("Amountttl");
		// total is a double turned into text by String.valueOf: 1250.5 becomes "1250.5", 1250
		// becomes "1250.0", and 10000000 becomes "1.0E7".
		amount.setValue(String.valueOf(total));
		amount.setType(String.class);
		Request.addProperty(amount);

		PropertyInfo coupon = new PropertyInfo();
		coupon.namespace = namespace;
		coupon.setName("CouponValues");
		coupon.setValue(couponVlaues);
		coupon.setType(String.class);
		Request.addProperty(coupon);

		PropertyInfo wallet = new PropertyInfo();
		wallet.namespace = namespace;
		wallet.setName("WalletAmount");
		wallet.setValue(walletamount);
		wallet.setType(String.class);
		Request.addProperty(wallet);

		PropertyInfo schoolstore = new PropertyInfo();
		schoolstore.namespace = namespace;
		// The setName string SchoolstroeID is what the server receives; renaming it changes the
		// element name on the wire.
		schoolstore.setName("SchoolstroeID");
		schoolstore.setValue(schoolstoreid);
		schoolstore.setType(Integer.class);
		Request.addProperty(schoolstore);

		PropertyInfo feeaccounttid = new PropertyInfo();
		feeaccounttid.namespace = namespace;
		feeaccounttid.setName("FeeAccountID");
		feeaccounttid.setValue(feeaccountid);
		feeaccounttid.setType(Integer.class);
		Request.addProperty(feeaccounttid);

		PropertyInfo modeod = new PropertyInfo();
		modeod.namespace = namespace;
		modeod.setName("PaymentModeID");
		modeod.setValue(Modeid);
		modeod.setType(Integer.class);
		Request.addProperty(modeod);

		PropertyInfo stmdaddid = new PropertyInfo();
		stmdaddid.namespace = namespace;
		stmdaddid.setName("SchoolStoreStudentAddressDetailsID");
		stmdaddid.setValue(stdaddid);
		stmdaddid.setType(Integer.class);
		Request.addProperty(stmdaddid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		Request.addProperty(apikey);
		try {
			result = callWebService(namespace + methodNaction, Request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * School store counterpart of getPayonlineWithStatusCheckingResult: same wire names and order,
	 * sent to PayOnline_SchoolStore, with the action string built up front.
	 */
	public static SoapObject getPayOnlineWithStatusCheckingSchoolStoreResult(Context mcontext, int orgid, int UseId,
																			 String username, int PaymentGetwayId, int studentid, int branchId, int acadamicyearId, String amountTosend, String jsonStringArray) {
		String methodNaction = "PayOnline_SchoolStore";
		String actionName = namespace + methodNaction;

		SoapObject result = null;
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo userName = new PropertyInfo();
		userName.namespace = namespace;
		userName.setName("UserName");
		userName.setValue(username);
		userName.setType(String.class);
		Request.addProperty(userName);

		PropertyInfo organId = new PropertyInfo();
		organId.namespace = namespace;
		organId.setName("OrganisationID");
		organId.setValue(orgid);
		organId.setType(Integer.class);
		Request.addProperty(organId);

		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		userId.setName("UserId");
		userId.setValue(UseId);
		userId.setType(Integer.class);
		Request.addProperty(userId);

		PropertyInfo paymentGetwayId = new PropertyInfo();
		paymentGetwayId.namespace = namespace;
		paymentGetwayId.setName("PaymentGatewayID");
		paymentGetwayId.setValue(PaymentGetwayId);
		paymentGetwayId.setType(Integer.class);
		Request.addProperty(paymentGetwayId);

		PropertyInfo studentId = new PropertyInfo();
		studentId.namespace = namespace;
		studentId.setName("SID");
		studentId.setValue(studentid);
		studentId.setType(Integer.class);
		Request.addProperty(studentId);


		PropertyInfo jsonFiLe = new PropertyInfo();
		jsonFiLe.namespace = namespace;
		jsonFiLe.setName("dtfeejson");
		jsonFiLe.setValue(jsonStringArray);
		jsonFiLe.setType(String.class);
		Request.addProperty(jsonFiLe);

		PropertyInfo amountData = new PropertyInfo();
		amountData.namespace = namespace;
		amountData.setName("Amount");
		amountData.setValue(amountTosend);
		amountData.setType(String.class);
		Request.addProperty(amountData);

		PropertyInfo branchID = new PropertyInfo();
		branchID.namespace = namespace;
		branchID.setName("BranchID");
		branchID.setValue(branchId);
		branchID.setType(Integer.class);
		Request.addProperty(branchID);

		PropertyInfo acedamicyeariD = new PropertyInfo();
		acedamicyeariD.namespace = namespace;
		acedamicyeariD.setName("AcademicYearID");
		acedamicyeariD.setValue(acadamicyearId);
		acedamicyeariD.setType(Integer.class);
		Request.addProperty(acedamicyeariD);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		Request.addProperty(apikey);

		try {
			result = callWebService(actionName, Request, mcontext.getResources().getString(R.string.service_url));


		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//kit
	public static  SoapObject GetSchoolStoreItemCategoriesByKit(Context context,int orgid,int branchid,int studentenrollmentid, int classid,  int academicyearid,  int saleacademicyearid,  int assignedleval,  int schoolstoreitemgroupid  ) {
		// Fetches the item categories of one kit, identified by the usual six ids plus
		// AssignedLeval and SchoolStoreItemGroupID.
		SoapObject resultsSoap = null;
		String methodNaction = "GET_SchoolStoreItemCategoriesByKit";
		SoapObject request = new SoapObject(namespace, methodNaction);	
		PropertyInfo unameProp = new PropertyInfo();
		// One variable is reused, but a fresh PropertyInfo is created before each addProperty.
		// ksoap2 keeps the very object it is given, so changing an instance after adding it would
		// rewrite the parameter already queued.
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("OrganisationID");
		unameProp.setValue(orgid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("BranchID");
		unameProp.setValue(branchid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("StudentEnrollmentID");
		unameProp.setValue(studentenrollmentid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("ClassID");
		unameProp.setValue(classid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("AcademicYearID");
		unameProp.setValue(academicyearid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SaleAcademicYearID");
		unameProp.setValue(saleacademicyearid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("AssignedLeval");
		unameProp.setValue(assignedleval);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SchoolStoreItemGroupID");
		unameProp.setValue(schoolstoreitemgroupid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("apikey");
		unameProp.setValue(accesToken);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	

		try {
			resultsSoap = callWebService(namespace + methodNaction, request,
					context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultsSoap;
	}
	/**
	 * Fetches the items of one kit, using the same eight ids as GetSchoolStoreItemCategoriesByKit.
	 */
	public static  SoapObject GetSchoolStoreItemsByKit(Context context,int orgid,int branchid,int studentenrollmentid, int classid,  int academicyearid,  int saleacademicyearid,  int assignedleval,  int schoolstoreitemgroupid  ) {
		SoapObject resultsSoap = null;
		String methodNaction = "GET_SchoolStoreItemsByKit";
		SoapObject request = new SoapObject(namespace, methodNaction);	
		PropertyInfo unameProp = new PropertyInfo();
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("OrganisationID");
		unameProp.setValue(orgid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("BranchID");
		unameProp.setValue(branchid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("StudentEnrollmentID");
		unameProp.setValue(studentenrollmentid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("ClassID");
		unameProp.setValue(classid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("AcademicYearID");
		unameProp.setValue(academicyearid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SaleAcademicYearID");
		unameProp.setValue(saleacademicyearid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("AssignedLeval");
		unameProp.setValue(assignedleval);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SchoolStoreItemGroupID");
		unameProp.setValue(schoolstoreitemgroupid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("apikey");
		unameProp.setValue(accesToken);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	

		try {
			resultsSoap = callWebService(namespace + methodNaction, request,
					context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultsSoap;
	}
	/**
	 * Fetches the items of one kit category: the kit ids plus SchoolStoreSubCategoryID.
	 */
	public static  SoapObject GetSchoolStoreItemsByKitCategory(Context context,int orgid,int branchid,int studentenrollmentid, int classid,  int academicyearid,  int saleacademicyearid,  int assignedleval,  int schoolstoreitemgroupid, int schoolstoresubcategoryid  ) {
		SoapObject resultsSoap = null;
		String methodNaction = "GET_SchoolStoreItemsByKitCategory";
		SoapObject request = new SoapObject(namespace, methodNaction);	
		PropertyInfo unameProp = new PropertyInfo();
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("OrganisationID");
		unameProp.setValue(orgid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("BranchID");
		unameProp.setValue(branchid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("StudentEnrollmentID");
		unameProp.setValue(studentenrollmentid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("ClassID");
		unameProp.setValue(classid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("AcademicYearID");
		unameProp.setValue(academicyearid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SaleAcademicYearID");
		unameProp.setValue(saleacademicyearid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("AssignedLeval");
		unameProp.setValue(assignedleval);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SchoolStoreItemGroupID");
		unameProp.setValue(schoolstoreitemgroupid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SchoolStoreSubCategoryID");
		unameProp.setValue(schoolstoresubcategoryid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("apikey");
		unameProp.setValue(accesToken);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	
		try {
			resultsSoap = callWebService(namespace + methodNaction, request,
					context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultsSoap;
	}
		
	/**
	 * Saves a store order through Save_SchoolStore_Order_New. Compared with the cash-order
	 * overload it adds Prefix, SaleSourceID, SaleTypeID and IsCashDelivery. amountttl is converted
	 * with String.valueOf, so 99 is sent as "99.0".
	 */
	public static  SoapObject SaveOrderSchoolStoreItems(Context context,String prefix,int salesourceid,int saletypeid,int orgid,int userid,int branchid,int studentenrollmentid, int classid,  int academicyearid,  int saleacademicyearid,  String itemsjson,  double amountttl,String couponValues,String walletAmount,int schoolstroeID,int feeaccountid,int paymentmodeID, int addressId,int iscashdelivery  ) {
		SoapObject resultsSoap = null;
		String methodNaction = "Save_SchoolStore_Order_New";
		SoapObject request = new SoapObject(namespace, methodNaction);	
		PropertyInfo unameProp = new PropertyInfo();
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("Prefix");
		unameProp.setValue(prefix);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SaleSourceID");
		unameProp.setValue(salesourceid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SaleTypeID");
		unameProp.setValue(saletypeid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("OrganisationID");
		unameProp.setValue(orgid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("UserID");
		unameProp.setValue(userid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("BranchID");
		unameProp.setValue(branchid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("StudentEnrollmentID");
		unameProp.setValue(studentenrollmentid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("ClassID");
		unameProp.setValue(classid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("AcademicYearID");
		unameProp.setValue(academicyearid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SaleAcademicYearID");
		unameProp.setValue(saleacademicyearid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("itemsjson");
		unameProp.setValue(itemsjson);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("Amountttl");
		unameProp.setValue(String.valueOf(amountttl));
		unameProp.setType(String.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("CouponValues");
		unameProp.setValue(couponValues);
		unameProp.setType(String.class);
		request.addProperty(unameProp);
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("WalletAmount");
		unameProp.setValue(walletAmount);
		unameProp.setType(String.class);
		request.addProperty(unameProp);
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SchoolstroeID");
		unameProp.setValue(schoolstroeID);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("FeeAccountID");
		unameProp.setValue(feeaccountid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("PaymentModeID");
		unameProp.setValue(paymentmodeID);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SchoolStoreStudentAddressDetailsID");
		unameProp.setValue(addressId);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);

		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("IsCashDelivery");
		unameProp.setValue(iscashdelivery);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("apikey");
		unameProp.setValue(accesToken);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	
		try {
			resultsSoap = callWebService(namespace + methodNaction, request,
					context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultsSoap;
	}
	/**
	 * Fetches store orders for an organisation, enrollment and academic year.
	 */
	public static  SoapObject GetSchoolStoreOrders(Context context,int orgid, int studentenrollmentid, int academicyearid ) {
		SoapObject resultsSoap = null;
		String methodNaction = "GET_SchoolStoreOrderDetails";
		SoapObject request = new SoapObject(namespace, methodNaction);	
		PropertyInfo unameProp = new PropertyInfo();
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("OrganisationID");
		unameProp.setValue(orgid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("StudentEnrollmentID");
		unameProp.setValue(studentenrollmentid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("AcademicYearID");
		unameProp.setValue(academicyearid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("apikey");
		unameProp.setValue(accesToken);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	
		try {
			resultsSoap = callWebService(namespace + methodNaction, request,
					context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultsSoap;
	}
		
	/**
	 * Fetches the items of one order by SchoolStoreSaleID.
	 */
	public static  SoapObject GetSchoolStoreOrderItems(Context context,int	schoolstoresaleid   ) {
		SoapObject resultsSoap = null;
		String methodNaction = "GET_SchoolStoreOrderItems";
		SoapObject request = new SoapObject(namespace, methodNaction);	
		PropertyInfo unameProp = new PropertyInfo();
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SchoolStoreSaleID");
		unameProp.setValue(schoolstoresaleid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("apikey");
		unameProp.setValue(accesToken);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	
		try {
			resultsSoap = callWebService(namespace + methodNaction, request,
					context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultsSoap;
	}
	/**
	 * Same input as GetSchoolStoreOrderItems, sent to the by-category operation.
	 */
	public static  SoapObject GetSchoolStoreOrderItemsByCat(Context context,int	schoolstoresaleid   ) {
		SoapObject resultsSoap = null;
		String methodNaction = "GET_SchoolStoreOrderItemsByCat";
		SoapObject request = new SoapObject(namespace, methodNaction);	
		PropertyInfo unameProp = new PropertyInfo();
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SchoolStoreSaleID");
		unameProp.setValue(schoolstoresaleid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("apikey");
		unameProp.setValue(accesToken);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	
		try {
			resultsSoap = callWebService(namespace + methodNaction, request,
					context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultsSoap;
	}
	/**
	 * Fetches the saved delivery addresses of an enrollment.
	 */
	public static  SoapObject GetSchoolStoreAddresses(Context context,int studentenrollmentid) {
				SoapObject resultsSoap = null;
		String methodNaction = "GET_SchoolStoreStudentAddress";
		SoapObject request = new SoapObject(namespace, methodNaction);	

		PropertyInfo unameProp = new PropertyInfo();
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("StudentEnrollmentID");
		unameProp.setValue(studentenrollmentid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("apikey");
		unameProp.setValue(accesToken);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	

		try {
			resultsSoap = callWebService(namespace + methodNaction, request,
					context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultsSoap;
	}
	/**
	 * Deletes one address; both the enrollment and the address id are sent.
	 */
	public static  SoapObject DeleteSchoolStoreAddressById(Context context,int studentenrollmentid,int addressid) {
						SoapObject resultsSoap = null;
		String methodNaction = "DeleteSchoolStoreStudentAddress";
		SoapObject request = new SoapObject(namespace, methodNaction);	
		PropertyInfo unameProp = new PropertyInfo();
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("StudentEnrollmentID");
		unameProp.setValue(studentenrollmentid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("SchoolStoreStudentAddressDetailsID");
		unameProp.setValue(addressid);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);	
		
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("apikey");
		unameProp.setValue(accesToken);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	

		try {
			resultsSoap = callWebService(namespace + methodNaction, request,
					context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultsSoap;
	}

	/**
	 * Saves an address through SAVE_SchoolStoreStudentAddress_New. addressId goes as
	 * SchoolStoreStudentAddressDetailsID, and the text fields are forwarded as given.
	 */
	public static SoapObject SaveSchoolStoreAddresses(Context context, int studentEnrollmentId,
			String address1, String address2, int cityId, int stateId,
			String pincode, String mobileNo, String firstName, String lastName,
			String middleName ,int isDefault, int addressId, String locality,double Latitude,double Longitude,String address_title,String SelectedLocation) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "SAVE_SchoolStoreStudentAddress_New";

		// The action string is built once and reused as methodName.
		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("StudentEnrollmentID");
		descpinfo.setValue(studentEnrollmentId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("Address1");
		descpinfo.setValue(address1);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("Address2");
		descpinfo.setValue(address2);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("CityID");
		descpinfo.setValue(cityId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("StateId");
		descpinfo.setValue(stateId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("Pincode");
		descpinfo.setValue(pincode);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);
		
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("Mobile");
		descpinfo.setValue(mobileNo);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);
		
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("FirstName");
		descpinfo.setValue(firstName);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);
		
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("LastName");
		descpinfo.setValue(lastName);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);
		
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("MiddleName");
		descpinfo.setValue(middleName);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);
		
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("IsDefault");
		descpinfo.setValue(isDefault);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);
		
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("SchoolStoreStudentAddressDetailsID");
		descpinfo.setValue(addressId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);
		
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("Locality");
		descpinfo.setValue(locality);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);
		
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("Latitude");
		// Coordinates become text through String.valueOf, so 17.385 is sent as "17.385". The
		// longitude goes under the wire name Langitude, and changing that string changes the
		// element the server receives.
		descpinfo.setValue(String.valueOf(Latitude));
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);
		
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("Langitude");
		descpinfo.setValue(String.valueOf(Longitude));
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("AddressTitle");
		descpinfo.setValue(address_title);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("selectedLocation");
		descpinfo.setValue(SelectedLocation);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);
		
		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Shares the name SaveSchoolStoreAddresses with the address saver above but sends a review and
	 * rating to Save_StudentReviewsRatings. Java chooses this overload by its parameter list:
	 * Context, two ints, four Strings, int.
	 */
	public static SoapObject SaveSchoolStoreAddresses(Context context, int OrganizationId, int BranchID,
			String RatingGivenByName, String Phone, String Email,
			String comments, int rating) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "Save_StudentReviewsRatings";

		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		// BranchID goes first on the wire and OrganisationID fourth, unlike the argument order.
		descpinfo.setName("BranchID");
		descpinfo.setValue(BranchID);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("rating");
		descpinfo.setValue(rating);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("Email");
		descpinfo.setValue(Email);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("OrganisationID");
		descpinfo.setValue(OrganizationId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("RatingGivenByName");
		descpinfo.setValue(RatingGivenByName);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("Phone");
		descpinfo.setValue(Phone);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("comments");
		descpinfo.setValue(comments);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Fetches delivery sources and charges for an organisation, branch and AssignLevel.
	 */
	public static SoapObject GetSchoolStoreDeliverySources(Context context, int organizationId, int branchId,
			int assignLevel) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "GET_SchoolStore_SourceWiseDeliveryCharges";

		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("OrganisationID");
		descpinfo.setValue(organizationId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("BranchID");
		descpinfo.setValue(branchId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("AssignLevel");
		descpinfo.setValue(assignLevel);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Attaches an address, a payment and a delivery source to one sale.
	 */
	public static SoapObject SaveSchoolStoreOrderAddressDetails(Context context,
			int studentEnrollmentId, int schoolStoreSaleId, int addressId,
			int paymentId, int deliverySourceId, double deliveryCharges) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "SAVE_SchoolStoreOrderAddressDetails";

		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("StudentEnrollmentID");
		descpinfo.setValue(studentEnrollmentId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("SchoolStoreSaleID");
		descpinfo.setValue(schoolStoreSaleId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("SchoolStoreStudentAddressDetailsID");
		descpinfo.setValue(addressId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("SchoolStorePaymentID");
		descpinfo.setValue(paymentId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("DeliverySourceID");
		descpinfo.setValue(deliverySourceId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("DeliveryCharges");
		// deliveryCharges is a double sent as text; 40 becomes "40.0".
		descpinfo.setValue(String.valueOf(deliveryCharges));
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Fetches language options for an enrollment, class and academic year in an organisation.
	 */
	public static SoapObject GetSchoolStoreLanguages(Context context,
			int OrganisationID, int StudentEnrollmentID, int ClassID,
			int AcademicYearID) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "GET_Language_SchoolStore";

		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("OrganisationID");
		descpinfo.setValue(OrganisationID);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("StudentEnrollmentID");
		descpinfo.setValue(StudentEnrollmentID);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("ClassID");
		descpinfo.setValue(ClassID);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("AcademicYearID");
		descpinfo.setValue(AcademicYearID);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Updates language choices from one caller-built string sent as tabledata.
	 */
	public static SoapObject UpdateSchoolStoreStudentLanguages(Context context,
			int StudentEnrollmentID, int AcademicYearId, String tabledata) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "Update_SchoolStoreStudentLanguages";

		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("StudentEnrollmentID");
		descpinfo.setValue(StudentEnrollmentID);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("AcademicYearID");
		descpinfo.setValue(AcademicYearId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("tabledata");
		descpinfo.setValue(tabledata);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Fetches the store baseline data for one enrollment.
	 */
	public static SoapObject GetSchoolStoreStudentBaseLine(Context context,
			int studentEnrollmentId) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "Get_SchoolStore_StudentBaseLine";

		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("StudentEnrollmentID");
		descpinfo.setValue(studentEnrollmentId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Fetches the academic years that have store orders, for an organisation and enrollment.
	 */
	public static SoapObject GetSchoolStoreOrderAcademicYears(Context context,
			int organizationId, int studentEnrollmentId) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "GET_SchoolStoreOrderAcademicYears";

		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("OrganisationID");
		descpinfo.setValue(organizationId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("StudentEnrollmentID");
		descpinfo.setValue(studentEnrollmentId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Fetches the items of one subcategory, using the six shared ids plus
	 * SchoolStoreSubCategoryID.
	 */
	public static SoapObject GetSchoolStoreSubCategoryWiseItems(Context context,
			int organizationId, int branchID, int studentEnrollmentID,
			int classid, int academicYearId, int SaleAcademicYearID,
			int itemSubCategoryId) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "GET_SchoolStore_ItemCatWiseItems";

		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("OrganisationID");
		descpinfo.setValue(organizationId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("BranchID");
		descpinfo.setValue(branchID);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("StudentEnrollmentID");
		descpinfo.setValue(studentEnrollmentID);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("ClassID");
		descpinfo.setValue(classid);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("AcademicYearID");
		descpinfo.setValue(academicYearId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("SaleAcademicYearID");
		descpinfo.setValue(SaleAcademicYearID);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("SchoolStoreSubCategoryID");
		descpinfo.setValue(itemSubCategoryId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Fetches the size chart for one item of one category, in a given store and academic year.
	 */
	public static SoapObject GetSchoolStoreCategorySizeChart(Context context,
			int organisationId, int academicYearId, int schoolStoreId,
			int itemCategoryId, int schoolStoreItemId) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "GET_SchoolStore_CategorySizeChart_New";

		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("OrganisationID");
		descpinfo.setValue(organisationId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("AcademicYearID");
		descpinfo.setValue(academicYearId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("SchoolStoreID");
		descpinfo.setValue(schoolStoreId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("SchoolStoreItemCategoryID");
		descpinfo.setValue(itemCategoryId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("SchoolStoreItemID");
		descpinfo.setValue(schoolStoreItemId);
		descpinfo.setType(Integer.class);
		request.addProperty(descpinfo);

		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Adds an item to the cart. The item id goes under the wire name ItemID with a Quantity, for
	 * an enrollment and year.
	 */
	public static SoapObject SaveSchoolStoreCartItems(Context context, int SchoolStoreItemID, int Quantity, int StudentEnrollmentID,
			int AcademicYearID) {
		SoapObject result = null;
		String methodNaction = "Save_SchoolStore_CartItems";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo SchoolStoreItemIDProp = new PropertyInfo();
		SchoolStoreItemIDProp.namespace = namespace;
		SchoolStoreItemIDProp.setName("ItemID");
		SchoolStoreItemIDProp.setValue(SchoolStoreItemID);
		SchoolStoreItemIDProp.setType(Integer.class);
		Request.addProperty(SchoolStoreItemIDProp);

		PropertyInfo QuantityProp = new PropertyInfo();
		QuantityProp.namespace = namespace;
		QuantityProp.setName("Quantity");
		QuantityProp.setValue(Quantity);
		QuantityProp.setType(Integer.class);
		Request.addProperty(QuantityProp);

		PropertyInfo StudentEnrollmentIDProp = new PropertyInfo();
		StudentEnrollmentIDProp.namespace = namespace;
		StudentEnrollmentIDProp.setName("StudentEnrollmentID");
		StudentEnrollmentIDProp.setValue(StudentEnrollmentID);
		StudentEnrollmentIDProp.setType(Integer.class);
		Request.addProperty(StudentEnrollmentIDProp);

		PropertyInfo AcademicYearIDProp = new PropertyInfo();
		AcademicYearIDProp.namespace = namespace;
		AcademicYearIDProp.setName("AcademicYearID");
		AcademicYearIDProp.setValue(AcademicYearID);
		AcademicYearIDProp.setType(Integer.class);
		Request.addProperty(AcademicYearIDProp);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes one cart item. The student is identified by StudentGUID, a string, rather than by
	 * the enrollment id.
	 */
	public static SoapObject DeleteSchoolStoreCartItem(Context context, int CartItemID, String StudentGUID) {
		SoapObject result = null;
		String methodNaction = "Delete_SchoolStore_CartItems";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo CartItemIDProp = new PropertyInfo();
		CartItemIDProp.namespace = namespace;
		CartItemIDProp.setName("CartItemID");
		CartItemIDProp.setValue(CartItemID);
		CartItemIDProp.setType(Integer.class);
		Request.addProperty(CartItemIDProp);

		PropertyInfo StudentGUIDProp = new PropertyInfo();
		StudentGUIDProp.namespace = namespace;
		StudentGUIDProp.setName("StudentGUID");
		StudentGUIDProp.setValue(StudentGUID);
		StudentGUIDProp.setType(String.class);
		Request.addProperty(StudentGUIDProp);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the cart by StudentGUID and StudentEnrollmentID; the int enrollment id is forwarded as
	 * given.
	 */
	public static SoapObject GetSchoolStoreCartItems(Context context, String StudentGUID, int StudentEnrollmentID) {
		SoapObject result = null;
		String methodNaction = "Get_SchoolStore_CartItems";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo StudentGUIDProp = new PropertyInfo();
		StudentGUIDProp.namespace = namespace;
		StudentGUIDProp.setName("StudentGUID");
		StudentGUIDProp.setValue(StudentGUID);
		StudentGUIDProp.setType(String.class);
		Request.addProperty(StudentGUIDProp);

		PropertyInfo StudentEnrollmentIDProp = new PropertyInfo();
		StudentEnrollmentIDProp.namespace = namespace;
		StudentEnrollmentIDProp.setName("StudentEnrollmentID");
		StudentEnrollmentIDProp.setValue(StudentEnrollmentID);
		StudentEnrollmentIDProp.setType(String.class);
		Request.addProperty(StudentEnrollmentIDProp);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the tracking details of one sale.
	 */
	public static SoapObject TrackSchoolStoreOrder(Context context, int SchoolStoreSaleID) {
		SoapObject result = null;
		String methodNaction = "Track_SchoolStore_Order";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo SchoolStoreSaleIDInfo = new PropertyInfo();
		SchoolStoreSaleIDInfo.namespace = namespace;
		SchoolStoreSaleIDInfo.setName("SchoolStoreSaleID");
		SchoolStoreSaleIDInfo.setValue(SchoolStoreSaleID);
		SchoolStoreSaleIDInfo.setType(Integer.class);
		Request.addProperty(SchoolStoreSaleIDInfo);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Cancels one sale, sending the user id and a free-text reason.
	 */
	public static SoapObject CancelSchoolStoreOrder(Context context, int SchoolStoreSaleID, int UserID, String CancelledReason) {
		SoapObject result = null;
		String methodNaction = "Cancel_SchoolStore_Order";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo SchoolStoreSaleIDInfo = new PropertyInfo();
		SchoolStoreSaleIDInfo.namespace = namespace;
		SchoolStoreSaleIDInfo.setName("SchoolStoreSaleID");
		SchoolStoreSaleIDInfo.setValue(SchoolStoreSaleID);
		SchoolStoreSaleIDInfo.setType(Integer.class);
		Request.addProperty(SchoolStoreSaleIDInfo);

		PropertyInfo UserIDInfo = new PropertyInfo();
		UserIDInfo.namespace = namespace;
		UserIDInfo.setName("UserID");
		UserIDInfo.setValue(UserID);
		UserIDInfo.setType(Integer.class);
		Request.addProperty(UserIDInfo);

		PropertyInfo CancelledReasonInfo = new PropertyInfo();
		CancelledReasonInfo.namespace = namespace;
		CancelledReasonInfo.setName("CancelledReason");
		CancelledReasonInfo.setValue(CancelledReason);
		CancelledReasonInfo.setType(String.class);
		Request.addProperty(CancelledReasonInfo);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the store settings for an enrollment and academic year.
	 */
	public static SoapObject GetSchoolStoreSettings(Context context, int StudentEnrollmentID, int AcademicYearID) {
		SoapObject result = null;
		String methodNaction = "GET_SchoolStoreSettings";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo StudentEnrollmentIDInfo = new PropertyInfo();
		StudentEnrollmentIDInfo.namespace = namespace;
		StudentEnrollmentIDInfo.setName("StudentEnrollmentID");
		StudentEnrollmentIDInfo.setValue(StudentEnrollmentID);
		StudentEnrollmentIDInfo.setType(Integer.class);
		Request.addProperty(StudentEnrollmentIDInfo);

		PropertyInfo AcademicYearIDInfo = new PropertyInfo();
		AcademicYearIDInfo.namespace = namespace;
		AcademicYearIDInfo.setName("AcademicYearID");
		AcademicYearIDInfo.setValue(AcademicYearID);
		AcademicYearIDInfo.setType(Integer.class);
		Request.addProperty(AcademicYearIDInfo);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);
		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the kits per academic year for one enrollment.
	 */
	public static SoapObject GetSchoolStoreAcademicYearWiseKits(Context context, int StudentEnrollmentID) {
		SoapObject result = null;
		String methodNaction = "GET_SchoolStore_StudentKits";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo StudentEnrollmentIDProp = new PropertyInfo();
		StudentEnrollmentIDProp.namespace = namespace;
		StudentEnrollmentIDProp.setName("StudentEnrollmentID");
		StudentEnrollmentIDProp.setValue(StudentEnrollmentID);
		StudentEnrollmentIDProp.setType(Integer.class);
		Request.addProperty(StudentEnrollmentIDProp);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the item categories for one enrollment.
	 */
	public static SoapObject GetSchoolStoreItemCategories(Context context, int StudentEnrollmentID) {
		SoapObject result = null;
		String methodNaction = "GET_SchoolStore_StudentItemCategories";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo StudentEnrollmentIDProp = new PropertyInfo();
		StudentEnrollmentIDProp.namespace = namespace;
		StudentEnrollmentIDProp.setName("StudentEnrollmentID");
		StudentEnrollmentIDProp.setValue(StudentEnrollmentID);
		StudentEnrollmentIDProp.setType(Integer.class);
		Request.addProperty(StudentEnrollmentIDProp);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the language subjects of one kit for an enrollment and academic year.
	 */
	public static SoapObject GetSchoolStoreLanguageSubjectsByKit(Context context, int SchoolStoreItemGroupID, int StudentEnrollmentID,
			int AcademicYearID) {

		SoapObject result = null;
		String methodNaction = "GET_LanguageSubjectsByKit";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo SchoolStoreItemGroupIDProp = new PropertyInfo();
		SchoolStoreItemGroupIDProp.namespace = namespace;
		SchoolStoreItemGroupIDProp.setName("SchoolStoreItemGroupID");
		SchoolStoreItemGroupIDProp.setValue(SchoolStoreItemGroupID);
		SchoolStoreItemGroupIDProp.setType(Integer.class);
		Request.addProperty(SchoolStoreItemGroupIDProp);

		PropertyInfo StudentEnrollmentIDProp = new PropertyInfo();
		StudentEnrollmentIDProp.namespace = namespace;
		StudentEnrollmentIDProp.setName("StudentEnrollmentID");
		StudentEnrollmentIDProp.setValue(StudentEnrollmentID);
		StudentEnrollmentIDProp.setType(Integer.class);
		Request.addProperty(StudentEnrollmentIDProp);

		PropertyInfo AcademicYearIDProp = new PropertyInfo();
		AcademicYearIDProp.namespace = namespace;
		AcademicYearIDProp.setName("AcademicYearID");
		AcademicYearIDProp.setValue(AcademicYearID);
		AcademicYearIDProp.setType(Integer.class);
		Request.addProperty(AcademicYearIDProp);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches store notifications for one enrollment.
	 */
	public static SoapObject GetSchoolStoreNotifications(Context context, int StudentEnrollmentID) {
		SoapObject result = null;
		String methodNaction = "GET_SMSToStudent_SchoolStore";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo StudentEnrollmentIDProp = new PropertyInfo();
		StudentEnrollmentIDProp.namespace = namespace;
		StudentEnrollmentIDProp.setName("StudentEnrollmentID");
		StudentEnrollmentIDProp.setValue(StudentEnrollmentID);
		StudentEnrollmentIDProp.setType(Integer.class);
		Request.addProperty(StudentEnrollmentIDProp);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Calls Get_SchoolStoreIsCashDelivery with one store id. The PropertyInfo named
	 * StudentEnrollmentIDProp carries SchoolStoreID.
	 */
	public static SoapObject GetSchoolStoreIsCashDelivery(Context context, int SchoolStoreID) {
		SoapObject result = null;
		String methodNaction = "Get_SchoolStoreIsCashDelivery";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo StudentEnrollmentIDProp = new PropertyInfo();
		StudentEnrollmentIDProp.namespace = namespace;
		StudentEnrollmentIDProp.setName("SchoolStoreID");
		StudentEnrollmentIDProp.setValue(SchoolStoreID);
		StudentEnrollmentIDProp.setType(Integer.class);
		Request.addProperty(StudentEnrollmentIDProp);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches learning details for an enrollment and academic year.
	 */
	public static SoapObject GetStudentDetailsLearning(Context context, int StudentEnrollmentID, int AcademicYearID) {
		SoapObject result = null;
		String methodNaction = "GetStudentDetails_Learning";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo StudentEnrollmentIDInfo = new PropertyInfo();
		StudentEnrollmentIDInfo.namespace = namespace;
		StudentEnrollmentIDInfo.setName("StudentEnrollmentID");
		StudentEnrollmentIDInfo.setValue(StudentEnrollmentID);
		StudentEnrollmentIDInfo.setType(Integer.class);
		Request.addProperty(StudentEnrollmentIDInfo);

		PropertyInfo AcademicYearIDInfo = new PropertyInfo();
		AcademicYearIDInfo.namespace = namespace;
		AcademicYearIDInfo.setName("AcademicYearID");
		AcademicYearIDInfo.setValue(AcademicYearID);
		AcademicYearIDInfo.setType(Integer.class);
		Request.addProperty(AcademicYearIDInfo);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);
		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * The public methods run on a background thread, where no toast can be made, so the "Try
	 * again" toast is posted to the main thread.
	 */
	private static void showTryAgain(final Context context) {
		// A Handler bound to the main looper runs the Runnable on the UI thread even when the
		// caller is a worker thread. The Runnable holds the Context until it runs.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Shows a short toast with fixed text, using the context that the failing method
				// passed in.
				Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Sends the request, posts it and unwraps the reply. It returns the body as a SoapObject, or
	 * null when the server answers with a SOAP fault. Transport and parse exceptions propagate to
	 * the calling method, which catches them.
	 */
	private static SoapObject callWebService(String actionName, SoapObject request, String url) throws Exception {
		SoapObject result = null;
		// Creates a SOAP 1.1 envelope; the request becomes its body.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Set for compatibility with .NET-hosted services, which changes how ksoap2 writes
		// namespaces and types into the envelope.
		envelope.dotNet = true;
		envelope.bodyOut = request;
		envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
		// The second argument is the timeout in milliseconds. 120000 ms is two minutes, so a
		// stalled server holds the calling thread that long before an exception ends the call.
		HttpTransportSE httpTransport = new HttpTransportSE(url, 120000);
		// Makes the transport keep the raw request and response XML. The transport object is
		// local, so that text is dropped when this method returns.
		httpTransport.debug = true;
		// Performs a blocking HTTP POST with actionName as the SOAPAction; ksoap2 parses the reply
		// into envelope.bodyIn.
		httpTransport.call(actionName, envelope);
		// A fault body is logged at info level with its faultstring, and the method returns null,
		// the same value callers get when an exception occurs.
		if (envelope.bodyIn instanceof SoapFault) {
			String str = ((SoapFault) envelope.bodyIn).faultstring;
			Log.i("if ", str);
		} else {
			// Any other body is cast to SoapObject. A body of another type would throw
			// ClassCastException here, which the calling method's catch handles.
			result = (SoapObject) envelope.bodyIn;
		}
		return result;
	}

	/**
	 * Fetches favourite menu entries. The arguments arrive as OrganisationID, UserTypeID,
	 * BranchID, but the wire order is OrganisationID, BranchID, UserTypeID, as in GetMenuListNew.
	 */
	public static SoapObject GetFavouriteMenuList(Context context, int OrganisationID, int UserTypeID, int BranchID) {
		SoapObject result = null;
		String methodNaction = "Get_MobileApp_FavouriteMenuList";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo OrganisationIDInfo = new PropertyInfo();
		OrganisationIDInfo.namespace = namespace;
		OrganisationIDInfo.setName("OrganisationID");
		OrganisationIDInfo.setValue(OrganisationID);
		OrganisationIDInfo.setType(Integer.class);
		Request.addProperty(OrganisationIDInfo);

		PropertyInfo BranchIDInfo = new PropertyInfo();
		BranchIDInfo.namespace = namespace;
		BranchIDInfo.setName("BranchID");
		BranchIDInfo.setValue(BranchID);
		BranchIDInfo.setType(Integer.class);
		Request.addProperty(BranchIDInfo);

		PropertyInfo UserTypeIDInfo = new PropertyInfo();
		UserTypeIDInfo.namespace = namespace;
		UserTypeIDInfo.setName("UserTypeID");
		UserTypeIDInfo.setValue(UserTypeID);
		UserTypeIDInfo.setType(Integer.class);
		Request.addProperty(UserTypeIDInfo);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the siblings that can be linked to an enrollment within an organisation, branch and
	 * academic year.
	 */
	public static SoapObject GetStudentSiblingsToAdd(Context context, int OrganisationID, int BranchID, int AcademicYearID, int StudentEnrollmentID) {
		SoapObject result = null;
		String methodNaction = "Get_Student_SiblingsToAdd";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo OrganisationIDProp = new PropertyInfo();
		OrganisationIDProp.namespace = namespace;
		OrganisationIDProp.setName("OrganisationID");
		OrganisationIDProp.setValue(OrganisationID);
		OrganisationIDProp.setType(Integer.class);
		Request.addProperty(OrganisationIDProp);

		PropertyInfo BranchIDProp = new PropertyInfo();
		BranchIDProp.namespace = namespace;
		BranchIDProp.setName("BranchID");
		BranchIDProp.setValue(BranchID);
		BranchIDProp.setType(Integer.class);
		Request.addProperty(BranchIDProp);

		PropertyInfo AcademicYearIDProp = new PropertyInfo();
		AcademicYearIDProp.namespace = namespace;
		AcademicYearIDProp.setName("AcademicYearID");
		AcademicYearIDProp.setValue(AcademicYearID);
		AcademicYearIDProp.setType(Integer.class);
		Request.addProperty(AcademicYearIDProp);

		PropertyInfo StudentEnrollmentIDProp = new PropertyInfo();
		StudentEnrollmentIDProp.namespace = namespace;
		StudentEnrollmentIDProp.setName("StudentEnrollmentID");
		StudentEnrollmentIDProp.setValue(StudentEnrollmentID);
		StudentEnrollmentIDProp.setType(Integer.class);
		Request.addProperty(StudentEnrollmentIDProp);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the sibling accounts already linked, for an enrollment and user.
	 */
	public static SoapObject GetStudentSiblingAccounts(Context context, int StudentEnrollmentID, int UserID) {
		SoapObject result = null;
		String methodNaction = "Get_Student_SiblingAccounts";
		SoapObject Request = new SoapObject(namespace, methodNaction);
		PropertyInfo StudentEnrollmentIDProp = new PropertyInfo();
		StudentEnrollmentIDProp.namespace = namespace;
		StudentEnrollmentIDProp.setName("StudentEnrollmentID");
		StudentEnrollmentIDProp.setValue(StudentEnrollmentID);
		StudentEnrollmentIDProp.setType(Integer.class);
		Request.addProperty(StudentEnrollmentIDProp);

		PropertyInfo UserIDProp = new PropertyInfo();
		UserIDProp.namespace = namespace;
		UserIDProp.setName("UserID");
		UserIDProp.setValue(UserID);
		UserIDProp.setType(Integer.class);
		Request.addProperty(UserIDProp);

		PropertyInfo accessTokenProp = new PropertyInfo();
		accessTokenProp.namespace = namespace;
		accessTokenProp.setName("apikey");
		accessTokenProp.setValue(accesToken);
		accessTokenProp.setType(String.class);
		Request.addProperty(accessTokenProp);

		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Links a sibling enrollment to an enrollment within an organisation, also sending the package
	 * name as PackageName.
	 */
	public static SoapObject AddStudentSiblingAccount(Context context, int orgid, int studentenrollmentid, int siblingstudentenrollmentid, String packagename){ 
        SoapObject results = null;
        String methodNaction = "Add_Student_SiblingAccount";
        SoapObject request = new SoapObject(namespace, methodNaction);
        
        PropertyInfo organisationid = new PropertyInfo();
		organisationid.namespace = namespace;
		organisationid.setName("OrganisationID");
		organisationid.setValue(orgid);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);
		
		PropertyInfo studentEnrollmentId = new PropertyInfo();
		studentEnrollmentId.namespace = namespace;
		studentEnrollmentId.setName("StudentEnrollmentID");
		studentEnrollmentId.setValue(studentenrollmentid);
		studentEnrollmentId.setType(Integer.class);
		request.addProperty(studentEnrollmentId);
		
		PropertyInfo siblingStudentEnrollmentId = new PropertyInfo();
		siblingStudentEnrollmentId.namespace = namespace;
		siblingStudentEnrollmentId.setName("SiblingStudentEnrollmentID");
		siblingStudentEnrollmentId.setValue(siblingstudentenrollmentid);
		siblingStudentEnrollmentId.setType(Integer.class);
		request.addProperty(siblingStudentEnrollmentId);
		
		PropertyInfo packageName = new PropertyInfo();
		packageName.namespace = namespace;
		packageName.setName("PackageName");
		packageName.setValue(packagename);
		packageName.setType(String.class);
		request.addProperty(packageName);
		
		PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        
        try {
    		results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return results;
        
    }
	
	/**
	 * Unlinks a sibling; only the two enrollment ids and the key are sent.
	 */
	public static SoapObject RemoveStudentSiblingAccount(Context context, int studentenrollmentid, int siblingstudentenrollmentid){ 
        SoapObject results = null;
        String methodNaction = "Remove_Student_SiblingAccount";
        SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo studentEnrollmentId = new PropertyInfo();
		studentEnrollmentId.namespace = namespace;
		studentEnrollmentId.setName("StudentEnrollmentID");
		studentEnrollmentId.setValue(studentenrollmentid);
		studentEnrollmentId.setType(Integer.class);
		request.addProperty(studentEnrollmentId);
		
		PropertyInfo siblingStudentEnrollmentId = new PropertyInfo();
		siblingStudentEnrollmentId.namespace = namespace;
		siblingStudentEnrollmentId.setName("SiblingStudentEnrollmentID");
		siblingStudentEnrollmentId.setValue(siblingstudentenrollmentid);
		siblingStudentEnrollmentId.setType(Integer.class);
		request.addProperty(siblingStudentEnrollmentId);
		
		PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        
        try {
    		results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return results;
        
    }
	
	/**
	 * Fetches the password change settings for an organisation and user type.
	 */
	public static SoapObject GetChangePasswordSettings(Context context, int orgid, int usertypeid){ 
        SoapObject results = null;
        String methodNaction = "Get_ChangePassword_Settings";
        SoapObject request = new SoapObject(namespace, methodNaction);
        
        PropertyInfo organisationId = new PropertyInfo();
		organisationId.namespace = namespace;
		organisationId.setName("OrganisationID");
		organisationId.setValue(orgid);
		organisationId.setType(Integer.class);
		request.addProperty(organisationId);
		
		PropertyInfo userTypeId = new PropertyInfo();
		userTypeId.namespace = namespace;
		userTypeId.setName("UserTypeID");
		userTypeId.setValue(usertypeid);
		userTypeId.setType(Integer.class);
		request.addProperty(userTypeId);
		
		PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        
        try {
    		results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return results;
        
    }
	
	/**
	 * Requests a login OTP. The email and mobile strings are both sent as given, with the user,
	 * organisation and enrollment ids.
	 */
	public static SoapObject SendOTPForParentLogin(Context context, int userid, String emailid, String mobilenumber, int orgid, int studentenrollmentid){ 
        SoapObject results = null;
        String methodNaction = "Send_OTP_ParentLogin";
        SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		userId.setName("UserID");
		userId.setValue(userid);
		userId.setType(Integer.class);
		request.addProperty(userId);
		
		PropertyInfo emailID = new PropertyInfo();
		emailID.namespace = namespace;
		emailID.setName("EmailID");
		emailID.setValue(emailid);
		emailID.setType(String.class);
		request.addProperty(emailID);
		
		PropertyInfo mobileNumber = new PropertyInfo();
		mobileNumber.namespace = namespace;
		mobileNumber.setName("MobileNumber");
		mobileNumber.setValue(mobilenumber);
		mobileNumber.setType(String.class);
		request.addProperty(mobileNumber);
		
		PropertyInfo organisationId = new PropertyInfo();
		organisationId.namespace = namespace;
		organisationId.setName("OrganisationID");
		organisationId.setValue(orgid);
		organisationId.setType(Integer.class);
		request.addProperty(organisationId);
		
		PropertyInfo studentEnrollmentId = new PropertyInfo();
		studentEnrollmentId.namespace = namespace;
		studentEnrollmentId.setName("StudentEnrollmentID");
		studentEnrollmentId.setValue(studentenrollmentid);
		studentEnrollmentId.setType(Integer.class);
		request.addProperty(studentEnrollmentId);
		
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		try {
            results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return results;
        
    }
	
	/**
	 * Fetches the identifications for an enrollment and academic year.
	 */
	public static SoapObject GetStudentIdentifications(Context context, int studentenrollmentid, int academicyearid){ 
        SoapObject results = null;
        String methodNaction = "GetStudentIdentifications";
        SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(studentenrollmentid);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);
		
		PropertyInfo academicYearId = new PropertyInfo();
		academicYearId.namespace = namespace;
		academicYearId.setName("AcademicYearID");
		academicYearId.setValue(academicyearid);
		academicYearId.setType(Integer.class);
		request.addProperty(academicYearId);
		
		PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        
        try {
    		results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return results;
        
    }
	
    /**
     * Fetches the academic years of one enrollment; GetAcademicYearsDetails, by contrast, sends no
     * enrollment.
     */
    public static SoapObject getAcademicYears(Context context, int studentenrollmentid){ 
		SoapObject results = null;
		String methodNaction = "Get_Student_AcademicYears";
		SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo studenyEnrollmentIdInfo = new PropertyInfo();
		studenyEnrollmentIdInfo.namespace = namespace;
		studenyEnrollmentIdInfo.setName("StudentEnrollmentID");
		studenyEnrollmentIdInfo.setValue(studentenrollmentid);
		studenyEnrollmentIdInfo.setType(Integer.class);
		request.addProperty(studenyEnrollmentIdInfo);
		
		PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
		
		try {
			results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
		
	}
	
	/**
	 * Fetches announcements for a user in a MinAnnouncementID..MaxAnnouncementID window, narrowed
	 * by AcademicYearID. The long bounds are forwarded as given.
	 */
	public static SoapObject GetAnnouncementDetailsNew(Context context, int userid, long  minid, long maxid, int academicYearId){ 
		SoapObject results = null;
		String methodNaction = "Get_StudentAnnouncements";
		SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		userId.setName("UserId");
		userId.setValue(userid);
		userId.setType(Integer.class);
		request.addProperty(userId);
		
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
		
		PropertyInfo academicYearIdInfo = new PropertyInfo();
		academicYearIdInfo.namespace = namespace;
		academicYearIdInfo.setName("AcademicYearID");
		academicYearIdInfo.setValue(academicYearId);
		academicYearIdInfo.setType(Integer.class);
		request.addProperty(academicYearIdInfo);
		
		PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
		
		try {
			results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	
	/**
	 * Fetches one announcement message by AnnouncementID, together with the user id.
	 */
	public static SoapObject GetAnnouncementsDetailsNew(Context context, int announcementid, int userid){ 
        SoapObject results = null;
        String methodNaction = "Get_AnnouncementMessageByID";
        SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo announcementId = new PropertyInfo();
		announcementId.namespace = namespace;
		announcementId.setName("AnnouncementID");
		announcementId.setValue(announcementid);
		announcementId.setType(Integer.class);
		request.addProperty(announcementId);
		
		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		userId.setName("UserID");
		userId.setValue(userid);
		userId.setType(Integer.class);
		request.addProperty(userId);
		
		PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        
        try {
    		results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return results;
        
    }
	
	/**
	 * Fetches parent app settings. The arguments arrive as orgid, branchid, userid,
	 * studentenrollmentid, but the wire order is the reverse: UserID, StudentEnrollmentID,
	 * BranchID, OrganisationID.
	 */
	public static SoapObject GetParentAppSettings(Context context, int orgid, int branchid, int userid, int studentenrollmentid ){ 
        SoapObject results = null;
        String methodNaction = "Get_ParentApp_Settings";
        SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		userId.setName("UserID");
		userId.setValue(userid);
		userId.setType(Integer.class);
		request.addProperty(userId);
		
		PropertyInfo studentEnrollmentId = new PropertyInfo();
		studentEnrollmentId.namespace = namespace;
		studentEnrollmentId.setName("StudentEnrollmentID");
		studentEnrollmentId.setValue(studentenrollmentid);
		studentEnrollmentId.setType(Integer.class);
		request.addProperty(studentEnrollmentId);
		
		PropertyInfo branchId = new PropertyInfo();
		branchId.namespace = namespace;
		branchId.setName("BranchID");
		branchId.setValue(branchid);
		branchId.setType(Integer.class);
		request.addProperty(branchId);
		
		PropertyInfo organisationId = new PropertyInfo();
		organisationId.namespace = namespace;
		organisationId.setName("OrganisationID");
		organisationId.setValue(orgid);
		organisationId.setType(Integer.class);
		request.addProperty(organisationId);
		
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		try {
    		results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return results;
        
    }
	
	/**
	 * Checks the feedback form status. studentenrollmentid is a String argument forwarded as
	 * given, with the year, user type and organisation sent as integers.
	 */
	public static SoapObject checkFeedBackFormStatus(Context context, String studentenrollmentid, int academicyearid, int usertypeid, int orgid){ 
        SoapObject results = null;
        String methodNaction = "Chk_FeedBackFormStatus";
        SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo studenyEnrollmentIdInfo = new PropertyInfo();
		studenyEnrollmentIdInfo.namespace = namespace;
		studenyEnrollmentIdInfo.setName("StudentEnrollmentID");
		studenyEnrollmentIdInfo.setValue(studentenrollmentid);
		studenyEnrollmentIdInfo.setType(Integer.class);
		request.addProperty(studenyEnrollmentIdInfo);
		
		PropertyInfo academicYearId = new PropertyInfo();
		academicYearId.namespace = namespace;
		academicYearId.setName("AcademicYearID");
		academicYearId.setValue(academicyearid);
		academicYearId.setType(Integer.class);
		request.addProperty(academicYearId);
		
		PropertyInfo userTypeId = new PropertyInfo();
		userTypeId.namespace = namespace;
		userTypeId.setName("UserTypeID");
		userTypeId.setValue(usertypeid);
		userTypeId.setType(Integer.class);
		request.addProperty(userTypeId);
		
		PropertyInfo organisationId = new PropertyInfo();
		organisationId.namespace = namespace;
		organisationId.setName("OrganisationID");
		organisationId.setValue(orgid);
		organisationId.setType(Integer.class);
		request.addProperty(organisationId);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        
        try {			
    		results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return results;
        
    }
}
