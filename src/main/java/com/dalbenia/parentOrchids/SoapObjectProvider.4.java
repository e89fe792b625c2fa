package com.dalbenia.parentOrchids;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * Static helpers that build SOAP requests for fee, message and student queries,
 * send them through callWebService, and return the result.
 */
public class SoapObjectProvider {

	/**
	 * Sent as the "apikey" property. It is always the last property added to every request built
	 * in this class.
	 */
	static String accesToken = "YOUR_API_KEY";
	/**
	 * Used three ways: as the namespace of each request, as the namespace of each property, and as
	 * the prefix of the SOAP action. For example, namespace + "FeeDetails_InstallmentWise_App" is
	 * the action passed to callWebService.
	 */
	static String namespace = "http://tempuri.org/";

	/**
	 * Sends the installment-wise fee query for one student enrollment. Returns the response
	 * object, or null if anything in the call throws.
	 */
	public static SoapObject GetInstallmentWiseFeeDetails(Context context,int studentEnrollmentId,int academicYearId,int orgId,int branchSectionId){


		SoapObject results = null;
		SoapObject request1 = null;

		String methodNaction = "FeeDetails_InstallmentWise_App";

		// prepare soapobject request
		request1 = new SoapObject(namespace, methodNaction);


		// ksoap2 writes properties in the order they are added. This sequence (enrollment, year,
		// organisation, branch section, apikey) matches GetDueMonthWiseFeeDetails.
		PropertyInfo studentenrollmentid= new PropertyInfo();
		// Each property takes the request namespace so its element is qualified the same way as
		// the method element.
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
			// Reading service_url from the context's resources is inside this try, so a null
			// context is also caught here and leads to a null return.
			results = callWebService(namespace + methodNaction,request1,context.getResources().getString(R.string.service_url));


		} catch (Exception e) {
			// Failures are only printed. results stays null, and every caller has to handle a null
			// SoapObject.
			e.printStackTrace();
		}


		return results;

	}

	/**
	 * Same parameters and property order as GetInstallmentWiseFeeDetails. Only the service method
	 * differs.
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
        * Takes class instead of organisation and branch section. Properties go out as enrollment,
        * year, class, then apikey.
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
	 * Same as GetStudentFeeDueDetails plus FeeAccountID, which is inserted after ClassID and
	 * before apikey.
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
	 * Queries by organisation, year and branch rather than by student. No enrollment id is sent.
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
	 * Same three identifiers and order as GetStudentFeeDueDetails, sent to a different service
	 * method.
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
	 * The parameter order is (enrollment, class, year), unlike the (enrollment, year, class) used
	 * by the neighbouring fee methods. Swapping the two ints at a call site still compiles.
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

		// In this request ClassID is added before AcademicYearID, following the parameter list
		// rather than the other fee methods.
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
	 * Like GetStudentFeeTypeOfferDetails with BranchID added after ClassID.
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
	 * Only enrollment and year are sent. There is no class or branch filter in this request.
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
		// apikey follows directly after AcademicYearID, keeping it as the last property.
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
	 * ReplyMessageID carries messageId. Together with OrganisationID it selects the reply thread.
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
	 * Identical request shape to GetReplyMessages, but it calls the PTA message list method.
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
	 * Sends a user id and a message id window. minId and maxId are passed through unchanged as
	 * MinMessageID and MaxMessageID.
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

		// minId and maxId are longs here while the other ids in this class are ints, so callers
		// can pass values beyond the int range.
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
	 * The only message query keyed by student enrollment rather than by user or message id. It
	 * sends one id plus apikey.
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
	 * Posts a reply rather than reading data. The return value is whatever the service sends back,
	 * or null on any exception.
	 */
	public static SoapObject SendReplyMessage(Context context,int orgId, int fromUserId, String toUserId,  String msgId,  String msg){

		SoapObject results = null;
		SoapObject request18 = null;

		String methodNaction = "SendReplyMessage";

		// prepare soapobject request
		request18 = new SoapObject(namespace, methodNaction);

		// Properties go out as OrganisationID, ToUserID, ReplyMessageID, FromUserID, message,
		// apikey. This differs from the parameter order (orgId, fromUserId, toUserId, msgId, msg),
		// so reordering these blocks changes the XML element order.
		PropertyInfo orgid= new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgId);
		orgid.setType(Integer.class);
		request18.addProperty(orgid);

		PropertyInfo touserid= new PropertyInfo();
		touserid.namespace = namespace;
		touserid.setName("ToUserID");
		// toUserId arrives as a String and is set as given.
		touserid.setValue(toUserId);
		touserid.setType(Integer.class);
		request18.addProperty(touserid);

		PropertyInfo msgid= new PropertyInfo();
		msgid.namespace = namespace;
		msgid.setName("ReplyMessageID");
		// msgId also arrives as a String and is set unchanged.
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
		// msg is the only free-text value in this class. It is set as given, with no length or
		// null check before sending.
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


}
