package com.dalbenia.parentOrchids;

import android.content.Context;
import android.util.Log;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds SOAP requests for school and parent services, fills in their properties, and returns the responses.
 */
public class SoapObjectProvider {

	/**
	 * Shared by every request and every PropertyInfo in this class. The SOAP action is this string
	 * with the operation name appended and no separator in between, so it must keep its trailing
	 * slash.
	 */
	static String namespace = "http://tempuri.org/";
	/**
	 * Every method reads this field each time it builds a request, so changing it affects all
	 * later calls. It is always sent under the property name apikey.
	 */
	static String accesToken = "YOUR_API_KEY";

	/**
	 * getName returns the fully qualified class name, so log lines carry the package prefix as
	 * their tag.
	 */
	private static final String TAG = SoapObjectProvider.class.getName();

	/**
	 * Calls SendReplyPTAMessage. Properties go out in the order they are added: OrganisationID,
	 * ToUserID, ReplyMessageID, FromUserID, message, then apikey. This is not the parameter order,
	 * so a server that reads elements by position sees this sequence. Returns null if the resource
	 * lookup or the call throws.
	 */
	public static SoapObject SendPTAReplyMessage(Context context, int OrganisationID, int fromuserid, int ToUserID, String ReplyMessageID, String message) {
		SoapObject result = null;
		String methodNaction = "SendReplyPTAMessage";

		SoapObject request = new SoapObject(namespace, methodNaction);

		// ------------------ Set OrganisationId ---------------------

		PropertyInfo StudentEnrollmentId = new PropertyInfo();
		// Each property carries the request namespace, so its element is written qualified like
		// the request element itself.
		StudentEnrollmentId.namespace = namespace;
		// Only the name passed to setName reaches the request. The variable name plays no part,
		// and here it carries OrganisationID.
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
		// In every method the key is added after all data properties, so it is always the last
		// element in the request body.
		request.addProperty(accesscodeInfo);

		// The service_url lookup is inside the try. A missing resource is therefore handled like a
		// network failure and yields null.
		try {
			// The SOAP action is the namespace followed directly by the operation name, here
			// SendReplyPTAMessage.
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			// Failures are only printed and no exception escapes this method. Callers get null and
			// must check for it before reading the result.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Calls get_GetClassEventsListBySection with four ints, sent in parameter order, followed by
	 * apikey.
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
	 * Calls Get_EventsList. StudentEnrollmentID arrives as a String and is passed through
	 * unchanged as the property value. The request is logged once the three data properties are
	 * set.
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
		// The element name is StudentEnrollmentID, whatever the variable is called.
		branchId.namespace = namespace;
		branchId.setName("StudentEnrollmentID");
		branchId.setValue(StudentEnrollmentID);
		branchId.setType(Integer.class);
		request.addProperty(branchId);

		// -------------- Set Academic Year Id ----------------

		PropertyInfo classIdInfo = new PropertyInfo();
		// The element name is AcademicYearID, whatever the variable is called.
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
			// If callWebService returns null, toString throws here inside the try. The catch
			// prints the exception and null is still returned.
			Log.e(TAG, "Get_EventsList Request =============" + result.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Calls get_GetClassTimeTable, sending BranchSectionID and then AcademicYearID.
	 */
	public static SoapObject Timetable(Context context, int BranchSectionID, int AcademicYearID) {
		SoapObject result = null;
		String methodNaction = "get_GetClassTimeTable";

		SoapObject request = new SoapObject(namespace, methodNaction);

		// ------------------ Set Branch Section Id ---------------------

		PropertyInfo StudentEnrollmentId = new PropertyInfo();
		// The element name is BranchSectionID, whatever the variable is called.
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
	 * Calls get_AcademicMonths. Parameters are lower-camel, but the element names sent are
	 * AcademicYearID, OrganisationID and BranchID, in that order.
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
	 * Calls GetStudentTransportInfo_App, sending StudentEnrollmentID and then ClassID.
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
	 * Calls Get_ClassesForMakePayment, sending StudentEnrollmentID and then BranchID.
	 */
	public static SoapObject GetAcademicYearClasses(Context context, int StudentEnrollmentID, int BranchID) {
		SoapObject result = null;
		// The server operation is this string, not the Java method name. The SOAP action is built
		// from this value.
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
	 * Calls GetPaymentGateWays with OrganisationID, BranchID and FeeAccountID in parameter order,
	 * then apikey.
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
	 * Calls GetViewTransactionsStatusForPayOnline_App, sending StudentEnrollmentID and then
	 * AcademicYearID.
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
	 * Sends the same properties in the same order as getPayonlineResult. Only the operation,
	 * PayOnline_New_AllFee, differs, so a change to one method's properties has to be made in
	 * both. Sent order: UserName, OrganisationID, UserId, PaymentGatewayID, SID, dtfeejson,
	 * Amount, BranchID, AcademicYearID, apikey. This differs from the parameter order.
	 */
	public static SoapObject getPayonlineWithStatusCheckingResult(Context context, int OrganisationID, int UserId, String UserName, int PaymentGatewayID, int SID, int BranchID, int AcademicYearID,
			String Amount, String dtfeejson) {
		SoapObject result = null;
		String methodNaction = "PayOnline_New_AllFee";

		SoapObject request = new SoapObject(namespace, methodNaction);
		// ---------------- User Name ---------

		PropertyInfo usernameInfo = new PropertyInfo();
		// UserName is added first in both pay-online requests, ahead of OrganisationID.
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
		// dtfeejson is sent as a plain string exactly as given. This class does not parse or check
		// it.
		jsonStringArrayInfo.setValue(dtfeejson);
		jsonStringArrayInfo.setType(String.class);
		request.addProperty(jsonStringArrayInfo);

		// ---------------- Amount Info ----------------
		PropertyInfo AmountInfo = new PropertyInfo();
		AmountInfo.namespace = namespace;
		AmountInfo.setName("Amount");
		// Amount is a String and is sent as text. Its formatting, such as decimal places or
		// separators, is whatever the caller produced.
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
	 * Counterpart of getPayonlineWithStatusCheckingResult that calls PayOnline_AllFee. It builds
	 * the identical property list, with the same order and types.
	 */
	public static SoapObject getPayonlineResult(Context context, int OrganisationID, int UserId, String UserName, int PaymentGatewayID, int SID, int BranchID, int AcademicYearID, String Amount,
			String dtfeejson) {
		SoapObject result = null;
		// This operation name is the only difference from the status-checking variant.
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
	 * Calls GET_StudentOnlineExaminations, sending StudentEnrollmentID and then AcademicYearID.
	 */
	public static SoapObject GetStudentOnlineExaminations(Context context, int StudentEnrollmentID, int AcademicYearID) {
		SoapObject result = null;
		String methodNaction = "GET_StudentOnlineExaminations";

		SoapObject request = new SoapObject(namespace, methodNaction);
		// ---------------- Student Enrollment ID ---------

		PropertyInfo usernameInfo = new PropertyInfo();
		// The element name is StudentEnrollmentID, whatever the variable is called.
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
		// As in every method here, a null result means the call or the service_url lookup failed,
		// and the exception has already been printed.
		try {
			result = callWebService(namespace + methodNaction, request, context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
