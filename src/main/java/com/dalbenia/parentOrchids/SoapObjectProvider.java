package com.dalbenia.parentOrchids;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

// Builds SOAP requests for the parent and enquiry services and sends them through callWebService.
public class SoapObjectProvider {

	/**
	 * Sent as "apikey" with the report card, assignment and library requests. Those requests go to
	 * report_card_service_url or service_url.
	 */
	static String accesToken = "YOUR_API_KEY";
	/**
	 * Sent as "apikey" with every request that goes to enquiry_service_url. Swapping the two keys
	 * changes which key each group of services receives.
	 */
	static String enquiryAccessToken = "YOUR_ENQUIRY_API_KEY";
	static String namespace = "http://tempuri.org/";

	private static final String TAG = SoapObjectProvider.class.getName();

	/**
	 * Gets the CCE report card of the student for a term and academic year
	 */
	public static SoapObject GetCCEReportCardHTML(Context context, int studentEnrollmentId,
			int termId, int academicYearId) {

		// Stays null when callWebService throws, so callers must handle a null result. Every
		// method in this class returns null on failure in the same way.
		SoapObject result = null;

		// Must match the remote operation name exactly. It names the request element and, joined
		// to the namespace, forms the SOAP action.
		String methodNaction = "CCEReportCard_App";
		SoapObject request = new SoapObject(namespace, methodNaction);

		// ksoap2 writes properties in the order they are added, so reordering these blocks
		// reorders the elements in the request body. Parameter names are sent as written, so case
		// and spelling such as "apikey" must match the service.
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

		// The report card service receives accesToken, not enquiryAccessToken, and the key is
		// added after the other parameters.
		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			// The endpoint is read from string resources on each call. Reading resources through a
			// null context fails inside the try block, so it ends in the catch.
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.report_card_service_url));
		} catch (Exception e) {
			e.printStackTrace();
			// Only the report card and assignment list requests show a toast on failure. The other
			// methods only print the stack trace and return null.
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
		}

		return result;

	}

	/**
	 * This method is used to get the Assignment Details for the student
	 */
	public static SoapObject GetAssignmentDetails(Context context, int enrlid,
			long minid, long maxid) {

		SoapObject result = null;

		// Like the report card request, this sends the enrollment ID as StudentEnrollmentID
		// together with accesToken.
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
			// The assignment list is fetched from the report card endpoint, not from service_url.
			result = callWebService(namespace + methodNaction, request, context
					.getResources().getString(R.string.report_card_service_url));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
		}

		return result;

	}
	/**
	 * Gets assignment details based on Assignment ID
	 */
	public static SoapObject GetAssignmentDetailsById(Context context,int assignmentid){
		// A failure here shows no toast, so the caller only sees the null result.
		SoapObject result=null;
		String methodNaction = "get_assignmentFilesByID";

		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo AssignmentId = new PropertyInfo();
		AssignmentId.namespace = namespace;
		// The assignment ID is sent under the plain name "Id", not "AssignmentID".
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
		SoapObject result=null;
		String methodNaction = "Save_EnquiryRegistrations";

		SoapObject request = new SoapObject(namespace, methodNaction);

		// Requests to the enquiry service add the key first, while the parent requests above add
		// it last.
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
		// Every enquiry request sends OrganisationID as the fixed value 4. Only getLibraryResult
		// takes the organisation ID from its caller.
		organisationid.setValue(4);
		organisationid.setType(Integer.class);
		request.addProperty(organisationid);
		
		PropertyInfo devicetype = new PropertyInfo();
		devicetype.namespace = namespace;
		// The device fields use snake_case names, unlike the other parameters, and are sent
		// exactly as written.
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
			// All enquiry operations share enquiry_service_url. Only the operation name and the
			// parameters differ between them.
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
		String methodNaction = "Get_EnquiryRegistrationByMobile";

		SoapObject request = new SoapObject(namespace, methodNaction);

		// The lookup is keyed only by mobile number within the fixed organisation. Sending the
		// same number again asks the service for the same registration.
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
	 * Updates the validation status of the mobile number
	 */
	public static SoapObject updateMobileValidateStatus(Context context, String mobileNo){
		SoapObject result=null;
		// Takes the same mobile number and organisation ID as the lookup above, so both must refer
		// to the same number for the status change to apply to that registration.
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
		// Sends the same three parameters as the registration lookup. Only the operation name
		// decides that an OTP is resent.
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
		String methodNaction = "GetMastersForEnquiry";

		SoapObject request = new SoapObject(namespace, methodNaction);

		// The masters request carries no caller data, only the enquiry key and the fixed
		// organisation ID.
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
		// This is the only request sent to service_url. It takes the organisation ID from its
		// caller instead of using the fixed 4 of the enquiry requests.
		SoapObject result=null;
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

		// The value passed by the caller is sent unchanged, so a wrong organisation ID reaches the
		// service as is.
		PropertyInfo organisationIdInfo = new PropertyInfo();
		organisationIdInfo.namespace = namespace;
		organisationIdInfo.setName("OrganisationID");
		organisationIdInfo.setValue(oragnisationId);
		organisationIdInfo.setType(Integer.class);
		request.addProperty(organisationIdInfo);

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
		// The branch ID is added after the organisation ID, and the classes returned belong to
		// that branch.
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
		// Of all the parameters, only json is read. The remaining ones are accepted but never
		// sent; the service receives everything through JsonStr.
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
		// json.toString() runs before the try block, so a null json throws a NullPointerException
		// to the caller instead of returning null.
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
		// This overload calls a different operation from the JSON overload and sends each field as
		// its own parameter instead of one JSON string.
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
		
		// Gender is sent as an int, so its meaning is set by the service, not here.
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
		
		// The date of birth is sent as the caller's string, with no parsing or formatting here.
		PropertyInfo dob1 = new PropertyInfo();
		dob1.namespace = namespace;
		dob1.setName("DOB");
		dob1.setValue(dob);
		dob1.setType(String.class);
		request.addProperty(dob1);
		
		PropertyInfo mobileno = new PropertyInfo();
		mobileno.namespace = namespace;
		mobileno.setName("MobileNo");
		mobileno.setValue(mobileNo);
		mobileno.setType(String.class);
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
		// Used for both enquiries and applications. IsAppln and ApplicationFormID are sent exactly
		// as the caller passes them, together with QueryID.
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
		// Amount stays a string, so whatever text the caller passes reaches the service unchanged.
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
}
