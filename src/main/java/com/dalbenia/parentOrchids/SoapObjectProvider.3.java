package com.dalbenia.parentOrchids;

import android.content.Context;
import android.widget.Toast;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Each public method builds one request for a single service operation, adds its parameters as
 * PropertyInfo entries in the shared namespace, appends the apikey last and passes the request to
 * callWebService. The catch blocks only log, so every method returns null when any exception is
 * thrown, and callers must check for null.
 */
public class SoapObjectProvider {
	/**
	 * Sent as the "apikey" property on every request. It is static and shared by all methods, so
	 * changing it affects every call.
	 */
	static String accesToken = "YOUR_API_KEY";
	/**
	 * Used as the namespace of each request and each property, and as the prefix of the SOAP
	 * action. The action is this value with the method name appended directly, so it must keep its
	 * trailing slash.
	 */
	static String namespace = "http://tempuri.org/";

	/**
	 * Sends the mobile number and DOB strings exactly as given, with no format check or trimming
	 * here. Returns null on any failure.
	 */
	public static SoapObject CheckForgotUserCredentials(Context context, String mobileNo, String DOB) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		// Must match the service operation name exactly. It is also appended to the namespace to
		// form the SOAP action.
		String methodNaction = "GetEmailForUserData_App";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo mobileno = new PropertyInfo();
		// Every property sets the namespace itself, so its element is written in the same
		// namespace as the request.
		mobileno.namespace = namespace;
		mobileno.setName("Mobile");
		mobileno.setValue(mobileNo);
		mobileno.setType(String.class);
		// Properties are serialized in the order they are added, so reordering these blocks
		// changes the request body.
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
		// The apikey is always the last property in every request built by this class.
		request.addProperty(accestoken);

		try {
			// The action is the namespace followed by "GetEmailForUserData_App". The endpoint is
			// read from R.string.service_url on every call, so the context must give access to
			// resources. A failed lookup lands in the catch as well.
			resultRequestSOAP = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Still null if callWebService or the resource lookup threw.
		return resultRequestSOAP;

	}

	/**
	 * The user id goes out as an Integer property, unlike the string fields.
	 */
	public static SoapObject SentEmailForUserData(Context context, String emailId, int userId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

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
		// "Userid" differs in case from "UserID" in updateProfileData. Names are sent as written,
		// so keep each exactly as it is.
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

	/**
	 * Sends the user name, a mail-or-mobile string and an int type value to GetForgotUserInfo_App.
	 * Returns null on failure.
	 */
	public static SoapObject GetForgotPassword(Context context, String musername, String mailOrMobile, int type) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

		String methodNaction = "GetForgotUserInfo_App";

		request = new SoapObject(namespace, methodNaction);

		PropertyInfo username = new PropertyInfo();
		username.namespace = namespace;
		// "Usename" is the element name the service receives. Editing the spelling changes the
		// request.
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

	/**
	 * Old, new and confirm passwords are sent as three separate properties. No comparison between
	 * the new and confirm values is made here.
	 */
	public static SoapObject GetChangePassword(Context context, String userName, String oldPassword, String newPassword, String confirmNewPassword) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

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

	/**
	 * Month and year are sent as plain ints with no range check, so their meaning and valid range
	 * are set by the service. On failure this method shows a "Try again" toast and still returns
	 * null.
	 */
	public static SoapObject GetAttendance(Context context, int enrollmentid, int acadamicYearId, int mon, int year) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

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
			// Only the two attendance methods show a toast. The other methods fail silently apart
			// from the stack trace.
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
		}
		return resultRequestSOAP;

	}

	/**
	 * Takes the same four parameters as GetAttendance but calls GetStudentAttendanceByMonth_New.
	 * It shows the same toast on failure.
	 */
	public static SoapObject GetStudentAttendanceByMonth(Context context, int enrollmentid, int acadamicYearId, int mon, int year) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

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
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
		}
		return resultRequestSOAP;

	}

	/**
	 * Updates both parents' phone and email in one call. isFather is sent as an Integer, not a
	 * boolean, so callers pass a number.
	 */
	public static SoapObject updateProfileData(Context context, int enrollmentid, String fatherPhone, String fatherEmailId, String motherPhone, String motherEmailId, int isFather, int userId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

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
		// Spelled "UserID" here. SentEmailForUserData uses "Userid".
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

	/**
	 * Calls GetStudentPreviousdetails_App with the enrollment and academic year ids. Returns null
	 * on failure.
	 */
	public static SoapObject GetStudentAcademicDetails(Context context, int enrollmentid, int academicYearid) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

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

	/**
	 * BranchID is a separate value from the BranchSectionID used by the evaluation and fee
	 * methods, so the two ids must not be swapped.
	 */
	public static SoapObject GetStudentAcademicTerms(Context context, int enrollmentid, int academicYearid, int branchId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;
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

	/**
	 * Sends only the apikey, so the result does not depend on any student.
	 */
	public static SoapObject GetAcademicYearsDetails(Context context) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;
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

	/**
	 * Parameter order in the signature differs from the order added to the request. The body
	 * follows the property order: enrollment, section, year, term.
	 */
	public static SoapObject GetCCEEvalBestDetails(Context context, int enrollmentid, int branchSecId, int acadamicYearId, int termId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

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
		// "AcademicPlaningTermID" is sent with this spelling. The coscholastic request uses the
		// same name.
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

	/**
	 * Has the same parameters and property order as GetCCEEvalBestDetails but calls
	 * GetStudentCoscholasticResultsTermWise_App.
	 */
	public static SoapObject GetCoscholasticDetails(Context context, int enrollmentid, int branchSecId, int acadamicYearId, int termId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;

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

	/**
	 * Sends only the apikey, like GetAcademicYearsDetails.
	 */
	public static SoapObject GetStudentFeeTypes(Context context) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;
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

	/**
	 * Requires four ids, sent in the order enrollment, academic year, class, branch section.
	 * Returns null on failure.
	 */
	public static SoapObject GetFeeTypeWiseFeeDetails(Context context, int studentEnrollmentId, int academicYearId, int classId, int branchSectionId) {
		SoapObject request = null;
		SoapObject resultRequestSOAP = null;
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

}
