/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Online exams, parent concerns and forms (service_url).
 * Tables used: students, onlineExams (with their Subjects), onlineExamQuestions,
 * onlineExamAnswers, onlineExamSyllabus; serviceRequests, serviceTicketStatuses,
 * serviceRequestReasons, serviceTickets; dynamicForms, feedbackForms, dynamicFormColumns,
 * dynamicFormData, feedbackResponses (see seed.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExamOperations {

	/** Status of a concern that the parent was not satisfied with. */
	private static final int REOPENED_STATUS = 4;
	/** Where an attached file of a concern is kept (Save_ServiceTicket). */
	private static final String TICKET_FILES_URL = "http://127.0.0.1:8765/reportcard/ServiceTickets/";

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {

		// OnlineExamsFragment: the exams of the student's class and year, each with
		// IsExamDone (answers saved), IsValidExamDate (its last date not past) and its subjects.
		service.add("GET_StudentOnlineExaminations", new Operation() {
			@Override
			public String answer(SoapRequest request) throws Exception {
				JsonArray exams = new JsonArray();
				String studentId = request.getString("StudentEnrollmentID");
				JsonObject student = store.find("students", "StudentEnrollmentId", studentId);
				if (student == null) {
					return Store.GSON.toJson(exams);
				}
				SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
				Date today = day.parse(day.format(new Date()));
				for (JsonObject row : store.select("onlineExams", "ClassID", Store.str(student, "ClassID"))) {
					if (Store.num(row, "BranchID") != Store.num(student, "BranchID")
							|| Store.num(row, "AcademicYearID") != request.getInt("AcademicYearID")) {
						continue;
					}
					String examId = Store.str(row, "OnlineExaminationID");
					JsonObject exam = new JsonObject();
					Store.copy(row, exam, "OnlineExaminationID", "ExamName", "ExamDate");
					exam.addProperty("IsExamDone", answers(store, studentId, examId).isEmpty() ? 0 : 1);
					exam.addProperty("IsValidExamDate", today.after(day.parse(Store.str(row, "LastDate"))) ? 0 : 1);
					JsonArray subjects = new JsonArray();
					for (JsonElement element : row.getAsJsonArray("Subjects")) {
						JsonObject subject = element.getAsJsonObject().deepCopy();
						int questions = 0;
						double maxMarks = 0;
						for (JsonObject question : store.select("onlineExamQuestions", "OnlineExaminationID", examId)) {
							if (Store.str(question, "OnlineExaminationSegementID").equals(Store.str(subject, "OnlineExaminationSegementID"))) {
								questions++;
								maxMarks += Store.dbl(question, "CorrectAnsCarries");
							}
						}
						subject.addProperty("NumberOfQuestions", questions);
						subject.addProperty("MaxMarks", (int) maxMarks);
						subjects.add(subject);
					}
					exam.add("onlineExamSubjects", subjects);
					exams.add(exam);
				}
				return Store.GSON.toJson(exams);
			}
		});

		// OnlineExamQuestionsActivity: the exam's questions, with the columns the answers carry back.
		service.add("GET_StudentOnlineExaminations_Questions", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray questions = new JsonArray();
				for (JsonObject question : store.select("onlineExamQuestions", "OnlineExaminationID", request.getString("OnlineExaminationID"))) {
					questions.add(question.deepCopy());
				}
				return Store.GSON.toJson(questions);
			}
		});

		// OnlineExamQuestionsActivity: "answersjson" is an array of {OnlineExaminationID,
		// OnlineExaminationQuestionID, GivenAnswer, StudentEnrollmentID, ...}. The answers replace
		// the student's earlier ones; the text shown is the score they make.
		service.add("Save_OnlineExaminationAnswers", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray given = new JsonParser().parse(request.getString("answersjson")).getAsJsonArray();
				if (given.size() == 0) {
					return "0";
				}
				JsonObject first = given.get(0).getAsJsonObject();
				String studentId = Store.str(first, "StudentEnrollmentID");
				String examId = Store.str(first, "OnlineExaminationID");
				JsonObject student = store.find("students", "StudentEnrollmentId", studentId);
				if (student == null || Store.num(student, "UserID") != request.getInt("UserID")) {
					return "0";
				}
				for (JsonObject old : answers(store, studentId, examId)) {
					store.table("onlineExamAnswers").remove(old);
				}
				for (JsonElement element : given) {
					JsonObject answer = element.getAsJsonObject();
					JsonObject row = new JsonObject();
					row.addProperty("StudentEnrollmentID", Integer.parseInt(studentId));
					row.addProperty("OnlineExaminationID", Integer.parseInt(examId));
					row.addProperty("OnlineExaminationQuestionID", Store.num(answer, "OnlineExaminationQuestionID"));
					row.addProperty("GivenAnswer", Store.num(answer, "GivenAnswer"));
					store.table("onlineExamAnswers").add(row);
				}
				JsonObject result = result(store, studentId, examId);
				return "Your answers have been submitted. You scored " + number(Store.str(result, "TotalMarks"))
						+ " out of " + number(Store.str(result, "ToalMax")) + ".";
			}
		});

		// OnlineExamResultActivity: the student's score, rank and percentage, per subject and per
		// question, computed from the saved answers; "0" before the exam is taken.
		service.add("GET_StudentOnlineExaminations_Answers", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				String studentId = request.getString("StudentEnrollmentID");
				String examId = request.getString("OnlineExaminationID");
				if (answers(store, studentId, examId).isEmpty()) {
					return "0";
				}
				return Store.GSON.toJson(result(store, studentId, examId));
			}
		});

		// OnlineExamSyllabusActivity: the exam's chapters and topics grouped by subject.
		service.add("GET_OnlineExaminationSyllabus", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				Map<String, JsonArray> chapters = new LinkedHashMap<String, JsonArray>();
				for (JsonObject row : store.select("onlineExamSyllabus", "OnlineExaminationID", request.getString("OnlineExaminationID"))) {
					String subject = Store.str(row, "SubjectName");
					if (!chapters.containsKey(subject)) {
						chapters.put(subject, new JsonArray());
					}
					JsonObject chapter = new JsonObject();
					Store.copy(row, chapter, "Chapter");
					JsonArray topics = new JsonArray();
					for (JsonElement topic : row.getAsJsonArray("Topics")) {
						JsonObject topicJson = new JsonObject();
						topicJson.add("TopicName", topic.deepCopy());
						topics.add(topicJson);
					}
					chapter.add("OnlineSyllabusTopics", topics);
					chapters.get(subject).add(chapter);
				}
				JsonArray syllabus = new JsonArray();
				for (Map.Entry<String, JsonArray> subject : chapters.entrySet()) {
					JsonObject subjectJson = new JsonObject();
					subjectJson.addProperty("SubjectName", subject.getKey());
					subjectJson.add("OnlineSyllabusChapters", subject.getValue());
					syllabus.add(subjectJson);
				}
				return Store.GSON.toJson(syllabus);
			}
		});

		// ParentConcernFormFragment: the concern categories of the organisation.
		service.add("Get_ServiceRequests", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("serviceRequests", "OrganisationID", request.getInt("OrganisationID")),
						"ServiceRequestID", "ServiceName", "Description"));
			}
		});

		// ParentConcernRequestsActivity: the statuses a concern can have (one tab each).
		service.add("Get_ServiceTicketStatus", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(store.table("serviceTicketStatuses"));
			}
		});

		// ParentConcernsDetailsActivity: the reasons a parent can give for not being satisfied.
		service.add("Get_ServiceRequestReasons", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(store.table("serviceRequestReasons"));
			}
		});

		// ParentConcernFormFragment, StatusWiseParentConcernsFragment: the concerns the user raised
		// for the student, newest first; StatusType is a status id, 0 for all.
		service.add("Get_ServiceTicketsRaisings", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				List<JsonObject> tickets = new ArrayList<JsonObject>();
				for (JsonObject row : store.select("serviceTickets", "StudentEnrollmentID", request.getString("StudentEnrollmentID"))) {
					if (Store.num(row, "UserID") == request.getInt("UserID")
							&& (request.getInt("StatusType") == 0 || Store.num(row, "StatusID") == request.getInt("StatusType"))) {
						tickets.add(row);
					}
				}
				Store.sortDescending(tickets, "ServiceRequestTicketID");
				JsonArray concerns = new JsonArray();
				for (JsonObject row : tickets) {
					JsonObject concern = new JsonObject();
					Store.copy(row, concern, "ServiceRequestTicketID", "TicketNumber", "ServiceName", "Message", "FileName",
							"Remarks", "IsSatisfied", "IsZonal", "CreatedDate");
					JsonObject status = store.find("serviceTicketStatuses", "StatusID", Store.str(row, "StatusID"));
					concern.addProperty("Status", status == null ? "" : Store.str(status, "Status"));
					concerns.add(concern);
				}
				return Store.GSON.toJson(concerns);
			}
		});

		// SubmitParentConcernFormActivity: a new open concern; the attached file comes as base64
		// (FileBytes) with its name. The text shown names the ticket.
		service.add("Save_ServiceTicket", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int id = store.nextId("serviceTickets", "ServiceRequestTicketID", 1);
				JsonObject ticket = new JsonObject();
				ticket.addProperty("ServiceRequestTicketID", id);
				ticket.addProperty("TicketNumber", "PC" + id);
				for (String column : new String[]{"UserID", "StudentEnrollmentID", "OrganisationID", "BranchID", "ServiceRequestID", "NotifyUsers"}) {
					ticket.addProperty(column, request.getInt(column));
				}
				ticket.addProperty("ServiceName", request.getString("ServiceReqText"));
				ticket.addProperty("Message", request.getString("Message"));
				String message = "Your concern has been registered with ticket number PC" + id + ".";
				String fileName = request.getString("FileName");
				if (fileName.length() > 0) {
					byte[] file = Base64.getMimeDecoder().decode(request.getString("FileBytes"));
					ticket.addProperty("FileName", TICKET_FILES_URL + id + "/" + fileName);
					ticket.addProperty("FileBytes", Base64.getEncoder().encodeToString(file));
					message += " Attached: " + fileName + " (" + file.length + " bytes).";
				} else {
					ticket.addProperty("FileName", "");
				}
				ticket.addProperty("Remarks", "");
				ticket.addProperty("StatusID", 1);
				ticket.addProperty("IsSatisfied", false);
				ticket.addProperty("IsZonal", false);
				ticket.addProperty("CreatedDate", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));
				store.table("serviceTickets").add(ticket);
				return message;
			}
		});

		// ParentConcernsDetailsActivity: the parent closes a concern as satisfied (IsSatisfied 1)
		// or reopens it with a reason and remarks; "0" for a concern that is not the user's.
		service.add("Update_ServiceTicket", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject ticket = store.find("serviceTickets", "ServiceRequestTicketID", request.getInt("ServiceRequestTicketID"));
				if (ticket == null || Store.num(ticket, "UserID") != request.getInt("UserID")) {
					return "0";
				}
				if (request.getInt("IsSatisfied") == 1) {
					ticket.addProperty("IsSatisfied", true);
					return "Thank you. Concern " + Store.str(ticket, "TicketNumber") + " is closed.";
				}
				ticket.addProperty("StatusID", REOPENED_STATUS);
				ticket.addProperty("NotSatisfiedReason", request.getString("NotSatisfiedReason"));
				ticket.addProperty("ParentRemarks", request.getString("Remarks"));
				return "Concern " + Store.str(ticket, "TicketNumber") + " has been reopened.";
			}
		});

		// DynamicFormsFragment, FeedbackFormsFragment: the forms of the student's branch and year
		// and the feedback forms of its organisation, year and user type; IsFilled 1 (with the
		// EntryDate) once the student's answers are saved.
		service.add("Get_StudentDynamicForms", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray forms = new JsonArray();
				String studentId = request.getString("StudentEnrollmentID");
				JsonObject student = store.find("students", "StudentEnrollmentId", studentId);
				if (student == null) {
					return Store.GSON.toJson(forms);
				}
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject form : store.select("dynamicForms", "OrganisationID", request.getInt("OrganisationID"))) {
					if (Store.num(form, "BranchID") == Store.num(student, "BranchID")
							&& Store.num(form, "AcademicYearID") == Store.num(student, "AcademicYearID")) {
						rows.add(form);
					}
				}
				for (JsonObject form : store.select("feedbackForms", "OrganisationID", request.getInt("OrganisationID"))) {
					if (Store.num(form, "AcademicYearID") == Store.num(student, "AcademicYearID")
							&& Store.listContains(form, "UserTypeIDs", Store.num(student, "UserTypeID"))) {
						rows.add(form);
					}
				}
				for (JsonObject row : rows) {
					JsonObject form = new JsonObject();
					form.addProperty("FormID", Store.num(row, "FormID"));
					form.addProperty("FormName", Store.str(row, "FormName"));
					form.addProperty("Disclaimer", Store.str(row, "Disclaimer"));
					form.addProperty("CreatedDate", Store.str(row, "CreatedDate"));
					List<JsonObject> data = formData(store, studentId, Store.str(row, "FormID"));
					form.addProperty("EntryDate", data.isEmpty() ? "" : Store.str(data.get(0), "EntryDate"));
					form.addProperty("IsFilled", data.isEmpty() ? 0 : 1);
					forms.add(form);
				}
				return Store.GSON.toJson(forms);
			}
		});

		// FillDynamicFormActivity: the fields of a form.
		service.add("Get_DynamicFormColumnsData", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("dynamicFormColumns", "FormID", request.getString("FormID")),
						"ColumnID", "ColumnName", "DataType"));
			}
		});

		// FillDynamicFormActivity: Values is an array of {FormID, ColumnID, ColumnData}; they
		// replace the student's earlier answers to that form. A feedback form answered this way
		// counts as given (feedbackResponses, read by Chk_FeedBackFormStatus). "0": nothing saved.
		service.add("Save_StudentDynamicFormData", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray values = new JsonParser().parse(request.getString("Values")).getAsJsonArray();
				String studentId = request.getString("StudentEnrollmentID");
				JsonObject student = store.find("students", "StudentEnrollmentId", studentId);
				if (values.size() == 0 || student == null || Store.num(student, "UserID") != request.getInt("UserID")) {
					return "0";
				}
				String formId = Store.str(values.get(0).getAsJsonObject(), "FormID");
				for (JsonObject old : formData(store, studentId, formId)) {
					store.table("dynamicFormData").remove(old);
				}
				String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
				for (JsonElement element : values) {
					JsonObject value = element.getAsJsonObject();
					JsonObject row = new JsonObject();
					row.addProperty("StudentEnrollmentID", Integer.parseInt(studentId));
					row.addProperty("FormID", Integer.parseInt(formId));
					row.addProperty("ColumnID", Store.num(value, "ColumnID"));
					row.addProperty("ColumnData", Store.str(value, "ColumnData"));
					row.addProperty("EntryDate", today);
					row.addProperty("UserID", request.getInt("UserID"));
					row.addProperty("AcademicYearID", request.getInt("AcademicYearID"));
					store.table("dynamicFormData").add(row);
				}
				JsonObject form = store.find("feedbackForms", "FormID", formId);
				if (form == null) {
					form = store.find("dynamicForms", "FormID", formId);
				} else {
					JsonObject response = new JsonObject();
					response.addProperty("FormID", Integer.parseInt(formId));
					response.addProperty("StudentEnrollmentID", Integer.parseInt(studentId));
					response.addProperty("UserID", request.getInt("UserID"));
					store.table("feedbackResponses").add(response);
				}
				return "Thank you. Your answers to " + (form == null ? "the form" : Store.str(form, "FormName")) + " are saved.";
			}
		});

		// ViewDynamicFormActivity: the student's saved answers to a form, with the fields' names.
		service.add("Get_StudentDynamicFormData", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray answers = new JsonArray();
				for (JsonObject data : formData(store, request.getString("StudentEnrollmentID"), request.getString("DynamicFormID"))) {
					JsonObject column = store.find("dynamicFormColumns", "ColumnID", Store.str(data, "ColumnID"));
					JsonObject answer = new JsonObject();
					answer.addProperty("ColumnName", column == null ? "" : Store.str(column, "ColumnName"));
					answer.addProperty("ColumnData", Store.str(data, "ColumnData"));
					answer.addProperty("DataType", column == null ? "Text" : Store.str(column, "DataType"));
					answers.add(answer);
				}
				return Store.GSON.toJson(answers);
			}
		});
	}

	/** The student's saved answers to an exam. */
	static List<JsonObject> answers(Store store, String studentId, String examId) {
		List<JsonObject> answers = new ArrayList<JsonObject>();
		for (JsonObject row : store.select("onlineExamAnswers", "OnlineExaminationID", examId)) {
			if (Store.str(row, "StudentEnrollmentID").equals(studentId)) {
				answers.add(row);
			}
		}
		return answers;
	}

	/** The student's saved answers to a form. */
	static List<JsonObject> formData(Store store, String studentId, String formId) {
		List<JsonObject> data = new ArrayList<JsonObject>();
		for (JsonObject row : store.select("dynamicFormData", "FormID", formId)) {
			if (Store.str(row, "StudentEnrollmentID").equals(studentId)) {
				data.add(row);
			}
		}
		return data;
	}

	/** "3.0" as "3", "2.50" as "2.5". */
	private static String number(String value) {
		return new BigDecimal(value).stripTrailingZeros().toPlainString();
	}

	/**
	 * The student's result of an exam: a right answer earns the question's CorrectAnsCarries, a
	 * wrong one loses its WrongAnsCarries. Ranks are among the students who took the exam (1 +
	 * those who scored more), overall and per subject.
	 */
	static JsonObject result(Store store, String studentId, String examId) {
		List<JsonObject> questions = store.select("onlineExamQuestions", "OnlineExaminationID", examId);
		Map<String, Map<String, Double>> scores = new LinkedHashMap<String, Map<String, Double>>();
		for (JsonObject answer : store.select("onlineExamAnswers", "OnlineExaminationID", examId)) {
			String student = Store.str(answer, "StudentEnrollmentID");
			if (!scores.containsKey(student)) {
				scores.put(student, new LinkedHashMap<String, Double>());
			}
		}
		Map<String, Double> maxMarks = new LinkedHashMap<String, Double>();
		maxMarks.put("", 0.0);
		JsonArray questionResults = new JsonArray();
		for (JsonObject question : questions) {
			String subject = Store.str(question, "SubjectName");
			add(maxMarks, "", Store.dbl(question, "CorrectAnsCarries"));
			add(maxMarks, subject, Store.dbl(question, "CorrectAnsCarries"));
			for (Map.Entry<String, Map<String, Double>> student : scores.entrySet()) {
				int given = givenAnswer(store, student.getKey(), question);
				boolean right = given == Store.num(question, "AnswerNo");
				double earned = right ? Store.dbl(question, "CorrectAnsCarries") : given == 0 ? 0 : -Store.dbl(question, "WrongAnsCarries");
				add(student.getValue(), "", earned);
				add(student.getValue(), subject, earned);
				if (student.getKey().equals(studentId)) {
					JsonObject questionResult = new JsonObject();
					questionResult.addProperty("GivenAnswer", given);
					questionResult.addProperty("AnswerNo", Store.num(question, "AnswerNo"));
					questionResult.addProperty("IsCurrecrAnswer", right ? 1 : 0);
					questionResults.add(questionResult);
				}
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("TotalMarks", scores.get(studentId).get(""));
		result.addProperty("ToalMax", maxMarks.get(""));
		result.addProperty("TotalPercentage", percentage(scores.get(studentId).get(""), maxMarks.get("")));
		result.addProperty("Rank", rank(scores, studentId, ""));
		JsonArray subjectResults = new JsonArray();
		for (String subject : maxMarks.keySet()) {
			if (subject.length() == 0) {
				continue;
			}
			JsonObject subjectResult = new JsonObject();
			subjectResult.addProperty("SubjectName", subject);
			subjectResult.addProperty("SubjectTotalMarks", scores.get(studentId).get(subject));
			subjectResult.addProperty("SubjectTotalMax", maxMarks.get(subject));
			subjectResult.addProperty("SubjectPercentage", percentage(scores.get(studentId).get(subject), maxMarks.get(subject)));
			subjectResult.addProperty("SubjectRank", rank(scores, studentId, subject));
			subjectResults.add(subjectResult);
		}
		result.add("OnlineSubjectResults", subjectResults);
		result.add("OnlineQuestionResults", questionResults);
		return result;
	}

	private static int givenAnswer(Store store, String studentId, JsonObject question) {
		for (JsonObject answer : answers(store, studentId, Store.str(question, "OnlineExaminationID"))) {
			if (Store.str(answer, "OnlineExaminationQuestionID").equals(Store.str(question, "OnlineExaminationQuestionID"))) {
				return Store.num(answer, "GivenAnswer");
			}
		}
		return 0;
	}

	private static void add(Map<String, Double> totals, String key, double value) {
		Double total = totals.get(key);
		totals.put(key, (total == null ? 0 : total) + value);
	}

	private static double percentage(double marks, double max) {
		return max == 0 ? 0 : Math.round(marks * 10000 / max) / 100.0;
	}

	private static int rank(Map<String, Map<String, Double>> scores, String studentId, String key) {
		int rank = 1;
		for (Map<String, Double> other : scores.values()) {
			if (other.get(key) > scores.get(studentId).get(key)) {
				rank++;
			}
		}
		return rank;
	}
}
