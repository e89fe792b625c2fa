package com.dalbenia.parentOrchids;

import android.content.Context;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Static wrappers for the school-store, favourite-menu and sibling SOAP operations. Each one
 * builds a request from named parameters, adds the API key, posts it to the URL in
 * R.string.service_url and returns the response body, or null on any failure. Operation names and
 * parameter names go out as they are written and must match the server exactly, including case
 * such as "GET_" versus "Get_".
 */
public class SoapObjectProvider {

	static String namespace = "http://tempuri.org/";
	/**
	 * Sent as the "apikey" parameter on every request built in this class, always as the last
	 * property.
	 */
	static String accesToken = "YOUR_API_KEY";

	/**
	 * Sends ItemID, Quantity, StudentEnrollmentID and AcademicYearID, then apikey. The result can
	 * be null, so callers must check it before reading it.
	 */
	public static SoapObject SaveSchoolStoreCartItems(Context context, int SchoolStoreItemID, int Quantity, int StudentEnrollmentID,
			int AcademicYearID) {
		SoapObject result = null;
		String methodNaction = "Save_SchoolStore_CartItems";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo SchoolStoreItemIDProp = new PropertyInfo();
		SchoolStoreItemIDProp.namespace = namespace;
		// The Java parameter SchoolStoreItemID is sent under the name "ItemID".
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
		// As in every method here, the key is the last property added, after the operation's own
		// parameters.
		Request.addProperty(accessTokenProp);

		// The service URL is read inside the try, so a null context or a missing resource ends in
		// a printed stack trace and a null return instead of a crash.
		try {
			result = callWebService(namespace + methodNaction, Request, context.getResources().getString(R.string.service_url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Deletes by cart item ID and sends the student GUID with it.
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
	 * The cart is requested with both the student GUID and the enrolment ID.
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
	 * Sends only the sale ID and the key, so it needs the ID of an order that has already been
	 * placed.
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
	 * Sends the sale ID, the acting user's ID and the free-text reason in that order, then the
	 * key.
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
	 * Settings are requested per enrolment and academic year; the operation name starts with
	 * upper-case "GET_".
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
	 * Calls GET_SchoolStore_StudentKits with only the enrolment ID; no academic year is sent.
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
	 * Item categories are requested per enrolment through GET_SchoolStore_StudentItemCategories.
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
	 * Sends the kit's SchoolStoreItemGroupID together with the enrolment and academic year IDs.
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
	 * Notifications come from the GET_SMSToStudent_SchoolStore operation, keyed by enrolment ID.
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
	 * Unlike the other store calls, this one is keyed by the store ID, not by a student.
	 */
	public static SoapObject GetSchoolStoreIsCashDelivery(Context context, int SchoolStoreID) {
		SoapObject result = null;
		String methodNaction = "Get_SchoolStoreIsCashDelivery";
		SoapObject Request = new SoapObject(namespace, methodNaction);

		PropertyInfo StudentEnrollmentIDProp = new PropertyInfo();
		StudentEnrollmentIDProp.namespace = namespace;
		// The parameter sent is SchoolStoreID; only the local variable carries the enrolment name.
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
	 * Sends the enrolment and academic year IDs to GetStudentDetails_Learning and returns its body
	 * unchanged, or null.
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
	 * Every public method here calls this. It returns the response body as a SoapObject, or null
	 * when the server answers with a SOAP fault. Transport and parse errors are thrown to the
	 * caller, and each caller catches them, so callers get null for every kind of failure.
	 */
	private static SoapObject callWebService(String actionName, SoapObject request, String url) throws Exception {
		SoapObject result = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// The dotNet flag makes ksoap2 write the envelope in the form .NET web services expect.
		// Clearing it changes the XML that every method here sends.
		envelope.dotNet = true;
		envelope.bodyOut = request;
		envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
		// The timeout is in milliseconds, so 120000 lets one call block its thread for up to two
		// minutes.
		HttpTransportSE httpTransport = new HttpTransportSE(url, 120000);
		// With debug on, ksoap2 keeps the raw request and response XML on the transport object for
		// each call.
		httpTransport.debug = true;
		// This network call blocks. On Android's main thread it throws, and the caller's catch
		// turns that into a null result, so the public methods have to run on a background thread.
		httpTransport.call(actionName, envelope);
		// A fault is only logged with the server's fault string, and the method then returns null.
		if (envelope.bodyIn instanceof SoapFault) {
			String str = ((SoapFault) envelope.bodyIn).faultstring;
			Log.i("if ", str);
		} else {
			// If the body is neither a fault nor a SoapObject, this cast throws
			// ClassCastException. That also reaches the caller's catch and becomes null.
			result = (SoapObject) envelope.bodyIn;
		}
		return result;
	}

	/**
	 * Sends OrganisationID, BranchID and UserTypeID, then the key; null on failure as with the
	 * other methods.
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

		// Properties go out in addProperty order, so BranchID comes before UserTypeID on the wire
		// even though the signature lists UserTypeID first.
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
	 * Sends the four IDs in the same order as the signature, then the key.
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
	 * Sends the enrolment ID and the user ID, then the key.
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

}
