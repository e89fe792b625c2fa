package com.dalbenia.parentOrchids;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static builders for ksoap2 requests. Each method names one service action, adds its fields, ends
 * with an apikey field, and sends the request to the URL held in R.string.service_url. No method
 * throws to its caller; a failure comes back as null.
 */
public class SoapObjectProvider {

	/**
	 * Every request carries this value as its apikey field. It is a shared static, so changing it
	 * at runtime affects every later call from any method here.
	 */
	static String accesToken = "YOUR_API_KEY";
	static String namespace = "http://tempuri.org/";

	/**
	 * Saves a student address through SAVE_SchoolStoreStudentAddress_New. isDefault is sent as an
	 * int, not a boolean, and addressId goes out as SchoolStoreStudentAddressDetailsID. Returns
	 * null if the call fails for any reason.
	 */
	public static SoapObject SaveSchoolStoreAddresses(Context context, int studentEnrollmentId,
			String address1, String address2, int cityId, int stateId,
			String pincode, String mobileNo, String firstName, String lastName,
			String middleName ,int isDefault, int addressId, String locality,double Latitude,double Longitude,String address_title,String SelectedLocation) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "SAVE_SchoolStoreStudentAddress_New";

		// The full namespace-plus-action string goes only to callWebService. The SoapObject below
		// takes the bare action name.
		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		// A new PropertyInfo is made for each field because the request keeps the object it is
		// given. Reusing one instance would let a later setValue change an entry already added.
		// Setting the namespace qualifies the field in the same namespace as the request.
		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		// The service sees only this name string, never the Java parameter name. It must match the
		// service's parameter name exactly, including case.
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
		// The address ID uses the same wire name that SaveSchoolStoreOrderAddressDetails sends, so
		// both requests refer to the same kind of ID.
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
		
		// Both coordinates are sent as text rather than a numeric SOAP type. String.valueOf gives
		// "12.9716" for 12.9716, "1.0E-4" for 0.0001 and "NaN" for NaN.
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("Latitude");
		descpinfo.setValue(String.valueOf(Latitude));
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);
		
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		// The Longitude parameter goes out under the name "Langitude". Only this string is what
		// the service matches.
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
		// This name starts with a lowercase letter, unlike most fields here. The service receives
		// it exactly as written.
		descpinfo.setName("selectedLocation");
		descpinfo.setValue(SelectedLocation);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);

		// Every method here adds apikey last, after its own fields. Fields are written in the
		// order they are added.
		descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
		descpinfo.setName("apikey");
		descpinfo.setValue(accesToken);
		descpinfo.setType(String.class);
		request.addProperty(descpinfo);
		
		// The resource lookup sits inside the try. A null context, or a missing service_url, is
		// therefore caught like a network error and gives a null result instead of an exception.
		try {
			result = callWebService(methodName, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The result is null whenever the call threw. Callers must check for null before reading
		// fields.
		return result;
	}
	/**
	 * This overload sends Save_StudentReviewsRatings, not an address save. Java tells it apart
	 * from the address overload only by its parameter list (Context, int, int, String, String,
	 * String, String, int). Adding or reordering parameters on either overload can change which
	 * one a call site binds to.
	 */
	public static SoapObject SaveSchoolStoreAddresses(Context context, int OrganizationId, int BranchID,
			String RatingGivenByName, String Phone, String Email,
			String comments, int rating) {
		SoapObject result= null;
		String methodName,methodNaction ;
		methodNaction = "Save_StudentReviewsRatings";

		methodName = namespace+methodNaction;

		SoapObject request = new SoapObject(namespace, methodNaction);

		// Field order follows these add calls, not the parameter list. BranchID and rating go
		// before OrganisationID, and the organization parameter is sent under the spelling
		// OrganisationID.
		PropertyInfo descpinfo = new PropertyInfo();
		descpinfo.namespace = namespace;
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
	 * Fetches per-source delivery charges through GET_SchoolStore_SourceWiseDeliveryCharges for
	 * one organisation, branch and assign level. Returns null on any failure.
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
	 * Links a sale to an address, a payment and a delivery source through
	 * SAVE_SchoolStoreOrderAddressDetails. addressId is sent as
	 * SchoolStoreStudentAddressDetailsID, the same name the address save uses.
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
		// The charge is sent as text. A charge of 40 arrives as "40.0" and 12.5 as "12.5", because
		// String.valueOf on a double always prints a decimal point.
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
	 * Fetches languages through GET_Language_SchoolStore for one student, class and academic year
	 * in an organisation. Returns null on failure.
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
	 * Sends tabledata unchanged as a single string field through
	 * Update_SchoolStoreStudentLanguages. Any structure inside it is left to the caller and the
	 * service. A null tabledata is still added as a field.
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
	 * Fetches the student baseline through Get_SchoolStore_StudentBaseLine. The only input besides
	 * apikey is the enrollment ID. Returns null on failure.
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
	 * Fetches order academic years through GET_SchoolStoreOrderAcademicYears for one student
	 * within an organisation. Returns null on failure.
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
	 * Fetches items through GET_SchoolStore_ItemCatWiseItems. Two academic year IDs are sent
	 * separately, AcademicYearID and SaleAcademicYearID, so passing one value for both is a caller
	 * choice, not something done here.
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
		// itemSubCategoryId goes out under the name SchoolStoreSubCategoryID.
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
	 * Fetches a size chart through GET_SchoolStore_CategorySizeChart_New. itemCategoryId is sent
	 * as SchoolStoreItemCategoryID and schoolStoreItemId as SchoolStoreItemID. Returns null on
	 * failure.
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

}
