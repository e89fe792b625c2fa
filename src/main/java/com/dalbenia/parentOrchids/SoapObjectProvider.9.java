package com.dalbenia.parentOrchids;

import android.content.Context;
import android.widget.Toast;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds one ksoap2 request per service method and returns the response from callWebService, or
 * null if any step throws. Every request carries the same "apikey" value as its last property, and
 * each SOAP action is the namespace followed directly by the method name.
 */
public class SoapObjectProvider
{
    /**
     * Used both as the element namespace and as the SOAP action prefix. The method name is
     * appended with no separator, so this value must keep its trailing "/".
     */
    static String namespace = "http://tempuri.org/";
    /**
     * Sent as the "apikey" property on every request built in this class.
     */
    static String accesToken = "YOUR_API_KEY";
	
	/**
	 * Returns null on any failure. Unlike the other methods, it also shows a short "Try again"
	 * toast, so callers must handle both null and a toast that has already been shown.
	 */
	public static SoapObject GetHandBookDetails(Context mContext,int studEnrollId,int AcdID)
	{

		String methodNaction = "GetStudentHandBooks_App";
		SoapObject result = null;
		// Gives namespace + "GetStudentHandBooks_App". The other methods build their action the
		// same way, so renaming a method string changes both the element name and the action.
		String actionName = namespace + methodNaction;
		SoapObject Request = new SoapObject(namespace,methodNaction);
		PropertyInfo stud = new PropertyInfo();
		// Each property gets the namespace so its element is qualified the same way as the
		// request. Every block in this class repeats this step.
		stud.namespace = namespace;
		stud.setName("StudentEnrollmentID");
		stud.setValue(studEnrollId);
		// The int is boxed and declared as Integer, so it is serialized as an integer element. The
		// same applies to every Integer.class property below.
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
			// The service URL is read from resources on every call, so a change to
			// R.string.service_url takes effect without touching this class.
			result = callWebService(actionName, Request,mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, "Try again", Toast.LENGTH_SHORT).show();
		}
		return result;
	}
	/**
	 * The parameters go out as OrganisationID, BranchID, StudentEnrollmentID, ClassID,
	 * AcademicYearID and SaleAcademicYearID, in that order. ksoap2 writes properties in the order
	 * they are added. On failure this returns null without notifying the user.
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
	 * Sends the same six parameters, in the same order, as the kit lookup but calls a different
	 * service method. Returns null on failure.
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
	 * Calls "GET_SchoolStoreCategories", whose name differs from this Java method's name.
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
	 * Adds "SchoolStoreSubCategoryID" after the six shared parameters. The catid argument is sent
	 * under that name.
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
		// Property names are matched by the server exactly as spelled here, so they must change
		// only together with the service.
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
	 * Sends the order with all amounts as strings and returns null on failure. The parameter order
	 * here differs from the order of the properties: userid is sent second, after OrganisationID.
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
		// Passed through exactly as given. This class neither builds nor checks the JSON.
		itemjson.setValue(items);
		itemjson.setType(String.class);
		Request.addProperty(itemjson);

		PropertyInfo amount = new PropertyInfo();
		amount.namespace = namespace;
		amount.setName("Amountttl");
		// String.valueOf(double) always includes a decimal part and switches to exponent form from
		// 10^7 upward. For example, 1250.0 becomes "1250.0" and 12500000.0 becomes "1.25E7", so
		// the server must parse both forms.
		amount.setValue(String.valueOf(total));
		amount.setType(String.class);
		Request.addProperty(amount);

		PropertyInfo coupon = new PropertyInfo();
		coupon.namespace = namespace;
		coupon.setName("CouponValues");
		// Coupon and wallet values are forwarded as the caller formatted them, with no conversion.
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
		// This name must stay spelled as it is here, because the server matches by name.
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
			// Builds the same action string as actionName in the other methods.
			result = callWebService(namespace + methodNaction, Request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * The student is sent as "SID" and the user as "UserId", unlike "StudentEnrollmentID" and
	 * "UserID" in the other methods. Each method uses the names its own service expects, and the
	 * amount arrives here already as a string. Returns null on failure.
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
		// Forwarded unchanged under "dtfeejson". This method does not parse or check the content.
		jsonFiLe.setValue(jsonStringArray);
		jsonFiLe.setType(String.class);
		Request.addProperty(jsonFiLe);

		PropertyInfo amountData = new PropertyInfo();
		amountData.namespace = namespace;
		amountData.setName("Amount");
		// Unlike SaveOrderSchoolStoreItems, the amount is not converted here, so the caller
		// controls its format.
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

		// Any exception is printed and swallowed, so a null result is the only signal of failure
		// to the caller.
		try {
			result = callWebService(actionName, Request, mcontext.getResources().getString(R.string.service_url));


		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
