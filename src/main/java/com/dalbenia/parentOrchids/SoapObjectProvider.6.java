package com.dalbenia.parentOrchids;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static helpers, one per service operation. Each builds a request named after the operation, adds
 * its parameters, then sends it through callWebService. Each method returns the response object,
 * or null when anything inside its try block throws, because exceptions are only printed. Callers
 * must check for null.
 */
public class SoapObjectProvider {

	/**
	 * Sent as the "apikey" parameter on every request in this class, so a change here affects all
	 * operations at once.
	 */
	static String accesToken="YOUR_API_KEY";
	//namespace of the web service
	static String namespace="http://tempuri.org/";

	//Examinations
	public static SoapObject GetStudentOnlineExaminationsQuestions(Context context,int StudentEnrollmentId, int examinationId){

		// Stays null unless callWebService returns normally.
		SoapObject results=null;
		// This must match the service operation name exactly, case included. It names the request
		// element and also forms the SOAP action.
		String methodNaction = "GET_StudentOnlineExaminations_Questions";
		SoapObject request = new SoapObject(namespace, methodNaction);

		//Setting parameters
		PropertyInfo enrollmentId = new PropertyInfo();
		// Setting the namespace on each parameter qualifies its element with the same namespace as
		// the request element.
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(StudentEnrollmentId);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

		PropertyInfo examinationid = new PropertyInfo();
		examinationid.namespace = namespace;
		examinationid.setName("OnlineExaminationID");
		examinationid.setValue(examinationId);
		examinationid.setType(Integer.class);
		request.addProperty(examinationid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		// The key is added after the operation's own parameters, as in every method here. The
		// request carries its parameters in the order they are added.
		request.addProperty(apikey);

		try {
			// The SOAP action is the namespace with the operation name appended directly, with no
			// separator. Any slash between them must come from the end of the namespace string, so
			// removing it would merge the two into one word. The service URL is read from
			// resources inside the try, so a null context also ends in a null return rather than
			// an exception reaching the caller.
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			// Failures are only logged and the method returns null. A transport error and a fault
			// raised by the call look the same to the caller.
			e.printStackTrace();
		}
		return results;
	}
	/**
	 * The answers travel as one JSON string under "answersjson". It is passed through unchanged,
	 * with no parsing or validation here.
	 */
	public static SoapObject SaveOnlineExaminationAnswers(Context context,int userId, String json){


		SoapObject results=null;
		String methodNaction = "Save_OnlineExaminationAnswers";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo userid = new PropertyInfo();
		userid.namespace = namespace;
		userid.setName("UserID");
		userid.setValue(userId);
		userid.setType(Integer.class);
		request.addProperty(userid);

		PropertyInfo json1 = new PropertyInfo();
		json1.namespace = namespace;
		json1.setName("answersjson");
		json1.setValue(json);
		json1.setType(String.class);
		request.addProperty(json1);


		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}
	/**
	 * Same two parameters as the questions call, sent to the answers operation instead.
	 */
	public static SoapObject GetStudentOnlineExaminationsAnswers(Context context,int StudentEnrollmentId, int examinationId){


		SoapObject results=null;
		String methodNaction = "GET_StudentOnlineExaminations_Answers";
		SoapObject request = new SoapObject(namespace, methodNaction);

		//Setting parameters
		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(StudentEnrollmentId);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

		PropertyInfo examinationid = new PropertyInfo();
		examinationid.namespace = namespace;
		examinationid.setName("OnlineExaminationID");
		examinationid.setValue(examinationId);
		examinationid.setType(Integer.class);
		request.addProperty(examinationid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}

	/**
	 * Needs only the examination id; no enrollment id is sent.
	 */
	public static SoapObject GetOnlineExaminationSyllabus(Context context,int examinationId){


		SoapObject results=null;

		String methodNaction = "GET_OnlineExaminationSyllabus";
		SoapObject request = new SoapObject(namespace, methodNaction);


		PropertyInfo examinationid = new PropertyInfo();
		examinationid.namespace = namespace;
		examinationid.setName("OnlineExaminationID");
		examinationid.setValue(examinationId);
		examinationid.setType(Integer.class);
		request.addProperty(examinationid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace = namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}


	//Dairy
	public static SoapObject GetDairyNew(Context context,int userid,int month,int year){


		// Month and year go as separate integers with no range check here. For example, a month of
		// 0 or 13 is sent exactly as given.
		SoapObject results=null;
		String methodNaction = "GetStudentDairy_appNew";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		// Parameter names are case-sensitive XML element names. This operation uses "UserId" while
		// others here use "UserID", so take the spelling from the target operation, not from a
		// neighbouring method.
		userId.setName("UserId");
		userId.setValue(userid);
		userId.setType(Integer.class);
		request.addProperty(userId);

		PropertyInfo Month = new PropertyInfo();
		Month.namespace = namespace;
		Month.setName("Month");
		Month.setValue(month);
		Month.setType(Integer.class);
		request.addProperty(Month);

		PropertyInfo Year = new PropertyInfo();
		Year.namespace = namespace;
		Year.setName("Year");
		Year.setValue(year);
		Year.setType(Integer.class);
		request.addProperty(Year);


		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}
	public static SoapObject GetDairyByDate(Context context,int userid,int academicyearid,String date){


		SoapObject results=null;
		String methodNaction = "Get_StudentDairy";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		userId.setName("UserId");
		userId.setValue(userid);
		userId.setType(Integer.class);
		request.addProperty(userId);

		PropertyInfo academicYearId = new PropertyInfo();
		academicYearId.namespace = namespace;
		academicYearId.setName("AcademicYearID");
		academicYearId.setValue(academicyearid);
		academicYearId.setType(Integer.class);
		request.addProperty(academicYearId);

		PropertyInfo Month = new PropertyInfo();
		Month.namespace = namespace;
		Month.setName("Date");
		// The date string is sent unchanged under "Date". The caller decides its format, and it
		// must be one the service accepts.
		Month.setValue(date);
		Month.setType(String.class);
		request.addProperty(Month);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}
	/**
	 * The diary id is sent under the parameter name "StaffDairyID".
	 */
	public static SoapObject GetDiaryAttachemts(Context context,int diaryId){


		SoapObject results=null;
		String methodNaction = "get_StaffDiaryFilesByID";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo AnnouncemntId = new PropertyInfo();
		AnnouncemntId.namespace = namespace;
		AnnouncemntId.setName("StaffDairyID");
		AnnouncemntId.setValue(diaryId);
		AnnouncemntId.setType(Integer.class);
		request.addProperty(AnnouncemntId);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}


	//Learning Content
	public static SoapObject ChkLearningContentSubscription(Context context,int StudentEnrollmentId, int academicYearId){


		SoapObject results=null;
		String methodNaction = "ChkLearningContentSubscription";
		SoapObject request = new SoapObject(namespace, methodNaction);

		//Setting parameters
		PropertyInfo enrollmentId = new PropertyInfo();
		enrollmentId.namespace = namespace;
		enrollmentId.setName("StudentEnrollmentID");
		enrollmentId.setValue(StudentEnrollmentId);
		enrollmentId.setType(Integer.class);
		request.addProperty(enrollmentId);

		PropertyInfo academicyearid = new PropertyInfo();
		academicyearid.namespace = namespace;
		academicyearid.setName("AcademicYearID");
		academicyearid.setValue(academicYearId);
		academicyearid.setType(Integer.class);
		request.addProperty(academicyearid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}

	public static SoapObject GetClassSubjects(Context context,int classId, int academicYearId){


		SoapObject results=null;
		String methodNaction = "Get_ClassSubjects";
		SoapObject request = new SoapObject(namespace, methodNaction);

		//Setting parameters
		PropertyInfo classid = new PropertyInfo();
		classid.namespace = namespace;
		classid.setName("ClassID");
		classid.setValue(classId);
		classid.setType(Integer.class);
		request.addProperty(classid);

		PropertyInfo academicyearid = new PropertyInfo();
		academicyearid.namespace = namespace;
		academicyearid.setName("AcademicYearID");
		academicyearid.setValue(academicYearId);
		academicyearid.setType(Integer.class);
		request.addProperty(academicyearid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}

	public static SoapObject GetSubjectChapters(Context context,int subjectId){


		SoapObject results=null;
		String methodNaction = "Get_SubjectChapters";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo subjectid = new PropertyInfo();
		subjectid.namespace = namespace;
		subjectid.setName("SubjectID");
		subjectid.setValue(subjectId);
		subjectid.setType(Integer.class);
		request.addProperty(subjectid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}

	public static SoapObject GetChapterTopics(Context context,int chapterId){


		SoapObject results=null;
		String methodNaction = "Get_ChapterTopics";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo chapterid = new PropertyInfo();
		chapterid.namespace = namespace;
		// The chapter id is sent under the name "SubjectSyllabusID". Only the string given to
		// setName reaches the service, so renaming the local variable changes nothing on the wire.
		chapterid.setName("SubjectSyllabusID");
		chapterid.setValue(chapterId);
		chapterid.setType(Integer.class);
		request.addProperty(chapterid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}
	public static SoapObject GetLearningContentByTopic(Context context,int topicId){


		SoapObject results=null;
		String methodNaction = "Get_LearningContentByTopic";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo topicid = new PropertyInfo();
		topicid.namespace = namespace;
		topicid.setName("TopicID");
		topicid.setValue(topicId);
		topicid.setType(Integer.class);
		request.addProperty(topicid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}

	/**
	 * Twelve values, each in its own named parameter. The ints are boxed, so a value of 0 is sent
	 * as 0 rather than left out.
	 */
	public static SoapObject SaveLearningAnalytics(Context context,String appName, String pageName, int orgId,int branchId, int userId,int subjectId, int chapterId, int topicId, String deviceId,int fileId, int videoId, int linkId){

		SoapObject results=null;
		String methodNaction = "Save_LearningAnalytics";
		SoapObject request = new SoapObject(namespace, methodNaction);

		PropertyInfo appname = new PropertyInfo();
		appname.namespace = namespace;
		appname.setName("AppName");
		appname.setValue(appName);
		appname.setType(String.class);
		request.addProperty(appname);

		PropertyInfo pagename = new PropertyInfo();
		pagename.namespace = namespace;
		pagename.setName("PageName");
		pagename.setValue(pageName);
		pagename.setType(String.class);
		request.addProperty(pagename);

		PropertyInfo orgid = new PropertyInfo();
		orgid.namespace = namespace;
		orgid.setName("OrganisationID");
		orgid.setValue(orgId);
		orgid.setType(Integer.class);
		request.addProperty(orgid);

		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace = namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchId);
		branchid.setType(Integer.class);
		request.addProperty(branchid);

		PropertyInfo userid = new PropertyInfo();
		userid.namespace = namespace;
		userid.setName("UserID");
		userid.setValue(userId);
		userid.setType(Integer.class);
		request.addProperty(userid);

		PropertyInfo subjectid = new PropertyInfo();
		subjectid.namespace = namespace;
		subjectid.setName("SubjectID");
		subjectid.setValue(subjectId);
		subjectid.setType(Integer.class);
		request.addProperty(subjectid);

		PropertyInfo chapterid = new PropertyInfo();
		chapterid.namespace = namespace;
		chapterid.setName("ChapterID");
		chapterid.setValue(chapterId);
		chapterid.setType(Integer.class);
		request.addProperty(chapterid);

		PropertyInfo topicid = new PropertyInfo();
		topicid.namespace = namespace;
		topicid.setName("TopicID");
		topicid.setValue(topicId);
		topicid.setType(Integer.class);
		request.addProperty(topicid);

		PropertyInfo deviceid = new PropertyInfo();
		deviceid.namespace = namespace;
		deviceid.setName("DeviceID");
		deviceid.setValue(deviceId);
		deviceid.setType(String.class);
		request.addProperty(deviceid);

		PropertyInfo fileid = new PropertyInfo();
		fileid.namespace = namespace;
		fileid.setName("FileID");
		fileid.setValue(fileId);
		fileid.setType(Integer.class);
		request.addProperty(fileid);

		PropertyInfo videoid = new PropertyInfo();
		videoid.namespace = namespace;
		videoid.setName("VideoID");
		videoid.setValue(videoId);
		videoid.setType(Integer.class);
		request.addProperty(videoid);

		PropertyInfo linkid = new PropertyInfo();
		linkid.namespace = namespace;
		linkid.setName("LinkID");
		linkid.setValue(linkId);
		linkid.setType(Integer.class);
		request.addProperty(linkid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}

	/**
	 * Sends only the analytics id, under "MAppLearningAnalyticsID".
	 */
	public static SoapObject UpdateLearningAnalytics(Context context,int analyticsId){

		SoapObject results=null;
		String methodNaction = "Update_MAppLearningAnalytics";
		SoapObject request = new SoapObject(namespace, methodNaction);


		PropertyInfo analyticsid = new PropertyInfo();
		analyticsid.namespace = namespace;
		analyticsid.setName("MAppLearningAnalyticsID");
		analyticsid.setValue(analyticsId);
		analyticsid.setType(Integer.class);
		request.addProperty(analyticsid);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}


	//Chat
	public static SoapObject GeClassTeacherAndSubjectTeachers(Context context,int BranchSectionID, int AcademicYearID,int userId){

		SoapObject results=null;
		String methodNaction = "GeClassTeacherAndSubjectTeachers";
		SoapObject request = new SoapObject(namespace, methodNaction);


		PropertyInfo branchSectionID = new PropertyInfo();
		branchSectionID.namespace = namespace;
		branchSectionID.setName("BranchSectionID");
		branchSectionID.setValue(BranchSectionID);
		branchSectionID.setType(Integer.class);
		request.addProperty(branchSectionID);

		PropertyInfo academicYearID = new PropertyInfo();
		academicYearID.namespace = namespace;
		academicYearID.setName("AcademicYearID");
		academicYearID.setValue(AcademicYearID);
		academicYearID.setType(Integer.class);
		request.addProperty(academicYearID);

		PropertyInfo userid = new PropertyInfo();
		userid.namespace = namespace;
		// The user id is sent as "StudentUserID" for this operation, not as "UserID".
		userid.setName("StudentUserID");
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
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;

	}



	/**
	 * Each argument goes to the parameter of the same name, followed by the key.
	 */
	public static SoapObject ComposeMessage(Context context,String To,int OrganisationID,int UserId,String Subject,String Message){

		SoapObject results=null;
		String methodNaction = "ComposeMessage";
		SoapObject request = new SoapObject(namespace, methodNaction);


		PropertyInfo to = new PropertyInfo();
		to.namespace = namespace;
		to.setName("To");
		to.setValue(To );
		to.setType(Integer.class);
		request.addProperty(to);

		PropertyInfo orgId = new PropertyInfo();
		orgId.namespace = namespace;
		orgId.setName("OrganisationID");
		orgId.setValue(OrganisationID);
		orgId.setType(Integer.class);
		request.addProperty(orgId);


		PropertyInfo userId = new PropertyInfo();
		userId.namespace = namespace;
		userId.setName("UserId");
		userId.setValue(UserId);
		userId.setType(Integer.class);
		request.addProperty(userId);

		PropertyInfo subject = new PropertyInfo();
		subject.namespace = namespace;
		subject.setName("Subject");
		subject.setValue(Subject);
		subject.setType(Integer.class);
		request.addProperty(subject);


		PropertyInfo message = new PropertyInfo();
		message.namespace = namespace;
		message.setName("Message");
		message.setValue(Message);
		message.setType(Integer.class);
		request.addProperty(message);

		PropertyInfo accestoken = new PropertyInfo();
		accestoken.namespace = namespace;
		accestoken.setName("apikey");
		accestoken.setValue(accesToken);
		accestoken.setType(String.class);
		request.addProperty(accestoken);

		try {
			results = callWebService(namespace+methodNaction, request,context.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;

	}

}
