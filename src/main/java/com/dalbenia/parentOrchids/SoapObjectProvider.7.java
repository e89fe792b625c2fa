package com.dalbenia.parentOrchids;

import android.content.Context;
import android.util.Log;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * Static helpers that build SOAP requests for the web service calls and send them
 * through callWebService.
 */
public class SoapObjectProvider {

	/**
	 * Sent as the "apikey" property on every request built in this class. The field is not final,
	 * so assigning it elsewhere changes the key for every later call.
	 */
	static String accesToken = "YOUR_API_KEY";
	/**
	 * Used for the request element, for every property and for the SOAP action of every call in
	 * this class. It is not final, so changing it affects all later requests at once.
	 */
	static String namespace = "http://tempuri.org/";
	
	/**
	 * Inbox query filtered by six int values. Each is boxed to Integer and sent under the same
	 * name as its parameter.
	 */
	public static SoapObject GetInBoxMessages(Context context, int FromUserID, int ToUserID, int BranchID, int OrganisationID, int ClassID, int BranchSectionID){
		 SoapObject results = null;
		 String methodNaction = "GetInBoxMessages";
		 // The request element is named after the remote operation, in the shared namespace.
		 SoapObject request = new SoapObject(namespace, methodNaction);
		 
		 PropertyInfo FromUserID1 = new PropertyInfo();
		 // Each property is put in the same namespace as the request, so its element is qualified
		 // the same way as the operation. The name given to setName must match the service
		 // parameter name exactly, including case.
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
		 
		 // The key is added after all other parameters in every request here, so it is always the
		 // last child element of the operation.
		 PropertyInfo accestoken = new PropertyInfo();
		 accestoken.namespace = namespace;
		 accestoken.setName("apikey");
		 accestoken.setValue(accesToken);
		 accestoken.setType(String.class);
		 request.addProperty(accestoken);
		 
		 // Every exception is caught and only printed, so this method returns null rather than
		 // throwing. Callers must check for null before reading the response.
		 try {
			 // The SOAP action is the namespace with the method name appended and no separator, so
			 // the action here is the namespace text followed directly by "GetInBoxMessages". The
			 // namespace must therefore keep its trailing slash. The service URL is read from
			 // resources inside the try, so a missing string resource also ends in a null result.
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 // Holds the service response, or null if building the URL or making the call threw.
		 return results;
	 }
	
	public static SoapObject GetReplyMessage(Context context, int MessageID, int UserId, String Subject, String Message, String ToID,int OrganisationID){
		 SoapObject results = null;
		 // The remote operation is "ReplyMessage", not the Java method name. This string alone
		 // picks the service method and also forms the SOAP action.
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
		 
		 Log.e("ReplyMessage Request :", methodNaction);
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	public static SoapObject GetUpdateMessage(Context context, int UserID, int IsRead){
		 SoapObject results = null;
		 // The remote operation is "UpdateMessage_App". Only the user ID and the read flag are
		 // sent, each as an Integer property.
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
		 Log.e("ReplyMessage Request :", methodNaction);
		 try {
			 results = callWebService(namespace + methodNaction, request,context.getResources().getString(R.string.service_url));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return results;
	 }
	
	/**
	 * Fetches edit settings for one student enrollment within one organisation. Returns null on
	 * any failure.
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
	 * Takes the same two parameters as GetStudentEditSettings but calls
	 * "Get_MasterData_StudentEdit".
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
	 * Sends jsondata as a single string property. This method neither builds nor checks the JSON,
	 * so the caller must pass text the service can parse.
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
	 * Fetches a profile by user ID alone. Returns null on any failure.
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
	 * File contents travel as a String in FileBytes, so the caller must turn binary data into text
	 * before calling. All three inputs are sent as String properties.
	 */
	public static SoapObject SendReceiptEmail(Context context, String MCBTransactionID, String FileName, String FileBytes){
		 SoapObject results = null;
		 // The remote operation is "SendEmail_FeeReceipt", which differs from this method's name.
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
		 
		 // The whole file body goes into one property of the request, so its size adds directly to
		 // the SOAP message.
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
	 * The request carries only the key, so the result does not depend on any user or organisation
	 * passed from the app.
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
	 * Like GetServiceTicketStatus, this sends only the key and no filter values.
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
	
	public static SoapObject GetServiceCategories(Context context, int OrganisationID){
		 SoapObject results = null;
		 // The remote operation is "Get_ServiceRequests", which differs from this method's name.
		 // The string here, not the Java name, decides what the service runs.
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
	 * Both IDs are sent as Integer properties in the order shown, followed by the key.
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
	 * StatusType is passed through unchanged. No range or value check happens before the request
	 * is sent.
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
	 * Sends ten parameters plus the key. Int values go as Integer properties, while the text and
	 * file fields go as String properties. FileBytes must already be text, as in SendReceiptEmail.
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
		 
		 // The attachment is carried inline as a string, next to the ticket fields, within the
		 // same request.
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
	 * IsSatisfied goes as an Integer, while NotSatisfiedReason and Remarks go as strings. Both
	 * text fields are sent whatever the IsSatisfied value is.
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
}
