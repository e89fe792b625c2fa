package com.dalbenia.parentOrchids;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

// Static methods that build SOAP requests for student, sibling, announcement, settings and feedback
// services and send them through callWebService.
public class SoapObjectProvider {
	/**
	 * Sent as the "apikey" property in every request built here, always added after the method's
	 * own parameters.
	 */
	static String accesToken = "YOUR_API_KEY";

	/**
	 * Serves as both the request namespace and the prefix of the SOAP action, so changing it
	 * changes both at once.
	 */
	static String namespace = "http://tempuri.org/";
	
	/**
	 * Links the sibling enrollment to the student's enrollment. Returns null if the call fails for
	 * any reason, so callers must check for null before reading the result.
	 */
	public static SoapObject AddStudentSiblingAccount(Context context, int orgid, int studentenrollmentid, int siblingstudentenrollmentid, String packagename){ 
        SoapObject results = null;
        String methodNaction = "Add_Student_SiblingAccount";
        SoapObject request = new SoapObject(namespace, methodNaction);
        
        PropertyInfo organisationid = new PropertyInfo();
		// Each property carries the namespace so its element is qualified the same way as the
		// request. Dropping this changes the XML the service receives.
		organisationid.namespace = namespace;
		// Property names are matched by the service as written, including case, so
		// "OrganisationID" cannot be renamed on this side alone.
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
		// Properties are serialized in the order they are added, so this order is the element
		// order in the request body.
		request.addProperty(packageName);
		
		PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        
        // The service URL lookup is inside the try, so a missing resource or a null context is
        // caught too. The method then returns null rather than throwing.
        try {
    		results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			// The failure is only printed. The returned null is the only sign of it to the caller.
			e.printStackTrace();
		}
        return results;
        
    }
	
	/**
	 * Unlike the add call, this sends no organisation or package name, only the two enrollment IDs
	 * and the key.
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
	 * Returns null on any failure, and callers cannot tell that apart from a missing result.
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
	 * Sends the user's email and mobile number as given. No format or null check is done here
	 * before they go into the request.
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
	 * Returns null on any failure, as every method in this class does.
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
     * Sends only the enrollment ID and the key. Returns null if the call fails.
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
	 * Fetches the list of announcements whose IDs fall between minid and maxid. This is different
	 * from GetAnnouncementsDetailsNew, which fetches one message by ID.
	 */
	public static SoapObject GetAnnouncementDetailsNew(Context context, int userid, long  minid, long maxid, int academicYearId){ 
		SoapObject results = null;
		String methodNaction = "Get_StudentAnnouncements";
		SoapObject request = new SoapObject(namespace, methodNaction);
		
		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		// This operation uses "UserId", while the others use "UserID". Keep the spelling each
		// operation expects.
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
	 * Fetches a single announcement message by its ID for the given user. The list fetch is
	 * GetAnnouncementDetailsNew.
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
	 * The parameters arrive as org, branch, user, enrollment but are sent as UserID,
	 * StudentEnrollmentID, BranchID, OrganisationID. Reordering either list does not reorder the
	 * other.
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
	 * The enrollment ID comes in as a String and is set as the value unchanged.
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

        // The key is added last here as in every other request.
        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        
        try {			
    		// Any exception, including one from the resource lookup, is caught below, and the
    		// method then returns null.
    		results = callWebService(namespace+methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return results;
        
    }
	
}
