package com.dalbenia.parentOrchids;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

// Static methods that build SOAP requests for school store categories, items, orders and addresses
// and send them through the shared callWebService helper.
public class SoapObjectProvider {
	/**
	 * Sent as the string property "apikey", always the last element of every request built here.
	 * It is static and not final, so assigning it changes every later request from any caller.
	 */
	static String accesToken = "YOUR_API_KEY";
	/**
	 * Serves as the namespace of each operation element and each parameter element, and as the
	 * SOAPAction prefix. Changing it changes all three together.
	 */
	static String namespace = "http://tempuri.org/";
	
	//kit
	public static  SoapObject GetSchoolStoreItemCategoriesByKit(Context context,int orgid,int branchid,int studentenrollmentid, int classid,  int academicyearid,  int saleacademicyearid,  int assignedleval,  int schoolstoreitemgroupid  ) {
		// Returns null when the call throws, because the exception is only printed. Callers must
		// treat null as a failed request.
		SoapObject resultsSoap = null;
		String methodNaction = "GET_SchoolStoreItemCategoriesByKit";
		SoapObject request = new SoapObject(namespace, methodNaction);	
		PropertyInfo unameProp = new PropertyInfo();
		// Each parameter gets a fresh PropertyInfo with the namespace set, so every element is
		// qualified the same way as the operation element.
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
		// Element names are sent exactly as spelled in these strings, so any change to the
		// spelling changes what the service receives.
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
		
		// The api key is added after every other parameter. ksoap2 writes properties in the order
		// they were added, so adding a parameter here would put it after the key.
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("apikey");
		unameProp.setValue(accesToken);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	

		// Reading the service URL is inside the try, so a null context or a missing resource also
		// ends in a null return rather than an exception.
		try {
			// The SOAPAction is the namespace and the operation name joined with no separator. The
			// namespace string already ends in a slash.
			resultsSoap = callWebService(namespace + methodNaction, request,
					context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultsSoap;
	}
	/**
	 * Sends the same eight identifiers as GetSchoolStoreItemCategoriesByKit in the same order.
	 * Only the operation name differs.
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
	 * Same parameters as GetSchoolStoreItemsByKit, plus SchoolStoreSubCategoryID, which is placed
	 * after the group ID and before the api key.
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
	 * Builds a Save_SchoolStore_Order_New request with eighteen values plus the api key. Java
	 * parameter order differs from element order only in that prefix, the sale source and the sale
	 * type come before the organisation.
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
		// The items JSON is passed through as an opaque string and is not parsed or checked here.
		// An empty string is sent as is.
		unameProp.setName("itemsjson");
		unameProp.setValue(itemsjson);
		unameProp.setType(String.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		// The total is turned into a string with String.valueOf(double). For example, 1250.5
		// becomes "1250.5", 100.0 becomes "100.0", and 12345678.0 becomes "1.2345678E7", because
		// Java switches to exponent form at ten million.
		unameProp.setName("Amountttl");
		unameProp.setValue(String.valueOf(amountttl));
		unameProp.setType(String.class);
		request.addProperty(unameProp);	
		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		// Coupon values and the wallet amount arrive as strings and are sent unchanged, unlike the
		// total, which is formatted here.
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
		// The element name is spelled "SchoolstroeID" in this string, and that spelling is what
		// goes on the wire.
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
		// Uses the same element name that DeleteSchoolStoreAddressById uses for the address ID.
		unameProp.setName("SchoolStoreStudentAddressDetailsID");
		unameProp.setValue(addressId);
		unameProp.setType(Integer.class);
		request.addProperty(unameProp);

		unameProp = new PropertyInfo();
		unameProp.namespace = namespace;
		unameProp.setName("IsCashDelivery");
		// Sent as an Integer, not a boolean, so the caller's int goes over unchanged.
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
	 * The Java name says Orders but the operation called is GET_SchoolStoreOrderDetails. Only the
	 * organisation, enrollment and academic year identify the request.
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
	 * Identifies the order by its sale ID alone, with no organisation or student sent alongside
	 * it.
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
	 * Sends the same single sale ID as GetSchoolStoreOrderItems. Only the operation name differs.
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
	 * Lists addresses by the enrollment ID alone.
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
	 * Sends the enrollment ID together with the address ID, in that order, followed by the api
	 * key.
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
}
