/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Transport, health, report cards and records (service_url): the student's bus trips and
 * transport notifications, health details and history, report card years and terms, scholastic
 * and co-scholastic grades, evaluation report card terms, anecdotes, handbooks, and the monthly
 * entries of an event type (events, synopses, newsletters) with the event types.
 * Tables used: students, transportTrips, transportNotifications, healthDetails, healthHistory,
 * schoolYears, cceReportCardTerms, cceEvaluationResults, coscholasticResults,
 * evaluationReportCardTerms, anecdotes, handBooks, eventTypes, monthlyEvents (see seed.json).
 * The pages and files they link to (TrackURL, handbook and synopsis files) are served by
 * PageHandler under /reportcard/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class RecordOperations {

	private static final String[] TRIP_COLUMNS = {"AssignID", "BusDriverContactNo", "BusDriverName", "BusDropTime", "BusNumber",
			"BusPickupPlace", "BusPickupTime", "BusRouteID", "BusRouteName", "BusRouteStopID", "DropBusRouteStopID", "IMEINo",
			"RouteDistance", "TransportType", "Type", "TypeID", "Latitude", "Longitude", "NearestLandmark",
			"Teacherincharge1mobileno", "Teacherincharge2mobileno", "TrackURL"};

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {

		// TransportInfoFragment: the student's trips, pickup first ([] when the student has none).
		service.add("GetStudentTransportInfo_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("transportTrips", "StudentEnrollmentID",
						request.getInt("StudentEnrollmentID")), TRIP_COLUMNS));
			}
		});

		// TransportNotificationsActivity: [{"Date":..,"Message":..}] of the student.
		service.add("GetTransportNotifications_GPS", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("transportNotifications", "StudentEnrollmentID",
						request.getInt("StudentEnrollmentID")), "Date", "Message"));
			}
		});

		// HealthDetailsFragment / HealthHistoryFragment: the student's rows of the year.
		service.add("GET_StudentHealthDetails", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(studentYearRows(store, "healthDetails", request, "Name", "Height", "Weight",
						"VisionL", "VisionR", "Dental", "ChestMeasurement", "BMI"));
			}
		});
		service.add("GET_StudentHealthHistory", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(studentYearRows(store, "healthHistory", request, "StudentMedicalHistoryType",
						"CreatedDate", "ObservedAt", "MedicineGiven", "WhatMedicine", "DoctorName", "Description"));
			}
		});

		// ReportCardFragment: every academic year, oldest first.
		service.add("get_AcademicYears", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray years = new JsonArray();
				for (JsonElement row : store.table("schoolYears")) {
					JsonObject year = new JsonObject();
					Store.copy(row.getAsJsonObject(), year, "AcademicYearID", "AcademicYear");
					years.add(year);
				}
				return Store.GSON.toJson(years);
			}
		});

		// ReportCardFragment: {"Status":1,"Message":"[terms]"} of the branch and year; an unknown
		// student gets Status 0 with the reason.
		service.add("Get_StudentCCEReportCardTerms", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject answer = new JsonObject();
				if (store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID")) == null) {
					answer.addProperty("Status", 0);
					answer.addProperty("Message", "Student not found");
					return Store.GSON.toJson(answer);
				}
				JsonArray terms = new JsonArray();
				for (JsonObject row : store.select("cceReportCardTerms", "BranchID", request.getInt("BranchID"))) {
					if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")) {
						JsonObject term = new JsonObject();
						Store.copy(row, term, "TermID", "TermName", "TermStatus");
						terms.add(term);
					}
				}
				answer.addProperty("Status", 1);
				answer.addProperty("Message", Store.GSON.toJson(terms));
				return Store.GSON.toJson(answer);
			}
		});

		// ScholasticFragment / CoscholasticFragment: the student's grades of the year and term.
		service.add("GetCCEEvaluationResultsTermWise_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(termRows(store, "cceEvaluationResults", request, request.getInt("AcademicPlaningTermID"), "CCEvaluationID",
						"CCEvaluationName", "SubjectName", "Grade"));
			}
		});
		service.add("GetStudentCoscholasticResultsTermWise_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(termRows(store, "coscholasticResults", request, request.getInt("AcademicPlaningTermID"), "CCEPartID", "CCEPartName",
						"CoScholasticSkillName", "CoScholasticSubSkillName", "TermName", "Grade"));
			}
		});

		// EvaluationReportCardFragment: the terms of the student's class and year, each with its
		// evaluations.
		service.add("get_EvaluationReportCardTerms", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray terms = new JsonArray();
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				if (student != null) {
					for (JsonObject row : store.select("evaluationReportCardTerms", "ClassID", Store.str(student, "ClassID"))) {
						if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")) {
							JsonObject term = new JsonObject();
							Store.copy(row, term, "TermID", "TermName", "Evaluations");
							terms.add(term);
						}
					}
				}
				return Store.GSON.toJson(terms);
			}
		});

		// AnecdotesFragment: the year's anecdotes of the student and of the student's whole
		// section (StudentEnrollmentID 0, FullName "").
		service.add("Get_StudentAnecdotes", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray anecdotes = new JsonArray();
				int studentId = request.getInt("StudentEnrollmentID");
				for (JsonObject row : store.select("anecdotes", "AcademicYearID", request.getInt("AcademicYearID"))) {
					int rowStudent = Store.num(row, "StudentEnrollmentID");
					if (rowStudent == studentId || (rowStudent == 0 && Store.num(row, "BranchSectionID") == request.getInt("BranchSectionID"))) {
						JsonObject anecdote = new JsonObject();
						Store.copy(row, anecdote, "ID", "StudentEnrollmentID", "AnecdotesName", "Remarks", "UserName", "Date", "ImageURL");
						JsonObject student = store.find("students", "StudentEnrollmentId", rowStudent);
						anecdote.addProperty("FullName", student == null ? "" : Store.str(student, "FullName"));
						anecdotes.add(anecdote);
					}
				}
				return Store.GSON.toJson(anecdotes);
			}
		});

		// HandBookFragment: the academic years up to the one sent, with their names.
		service.add("get_AcademicYears_HandBooks", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray years = new JsonArray();
				for (JsonElement element : store.table("schoolYears")) {
					JsonObject row = element.getAsJsonObject();
					if (Store.num(row, "AcademicYearID") <= request.getInt("AcademicYearID")) {
						JsonObject year = new JsonObject();
						year.addProperty("AcademicYearID", Store.num(row, "AcademicYearID"));
						year.addProperty("AcademicYearName", Store.str(row, "AcademicYear"));
						years.add(year);
					}
				}
				return Store.GSON.toJson(years);
			}
		});

		// HandBookFragment: the handbooks of the student's branch for the year; files are
		// comma-separated URLs in StudentHandBookImages.
		service.add("GetStudentHandBooks_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray handBooks = new JsonArray();
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				if (student != null) {
					for (JsonObject row : store.select("handBooks", "BranchID", Store.str(student, "BranchID"))) {
						if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")) {
							JsonObject handBook = new JsonObject();
							Store.copy(row, handBook, "StudentHandBookID", "StudentHandBookName", "Description", "CreatedDate", "StudentHandBookImages");
							handBooks.add(handBook);
						}
					}
				}
				return Store.GSON.toJson(handBooks);
			}
		});

		// EventsFragment: the event types of the organisation.
		service.add("get_EventTypes", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("eventTypes", "OrganisationID", request.getInt("OrganisationID")),
						"EventTypeID", "EventTypeName", "IsAcademicRelated"));
			}
		});

		// EventsFragment, SynopsisFragment, NewsLetterFragment: the entries of the event type for
		// the student's branch and class (ClassIDs [] = every class). IsAcademicRelated -1 takes
		// both kinds; MinID > 0 keeps older ids than it, MaxID > 0 newer ids than it.
		service.add("get_MonthlyEventsList", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray events = new JsonArray();
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				if (student == null) {
					return Store.GSON.toJson(events);
				}
				int academic = request.getInt("IsAcademicRelated");
				int minId = request.getInt("MinID");
				int maxId = request.getInt("MaxID");
				for (JsonObject row : store.select("monthlyEvents", "EventTypeID", request.getInt("EventTypeID"))) {
					int id = Store.num(row, "MonthlyEventID");
					JsonArray classes = row.getAsJsonArray("ClassIDs");
					if (Store.num(row, "BranchID") == Store.num(student, "BranchID")
							&& (classes.size() == 0 || Store.listContains(row, "ClassIDs", Store.num(student, "ClassID")))
							&& (academic == -1 || Store.num(row, "IsAcademicRelated") == academic)
							&& (minId <= 0 || id < minId) && (maxId <= 0 || id > maxId)) {
						JsonObject event = new JsonObject();
						Store.copy(row, event, "MonthlyEventID", "EventName", "ClassNames", "CreatedDate", "FilePath");
						events.add(event);
					}
				}
				return Store.GSON.toJson(events);
			}
		});
	}

	/** The named columns of the table's rows for the StudentEnrollmentID and AcademicYearID sent. */
	private static JsonArray studentYearRows(Store store, String table, SoapRequest request, String... columns) {
		return termRows(store, table, request, 0, columns);
	}

	/** As studentYearRows, and only the given term (0: every term). */
	private static JsonArray termRows(Store store, String table, SoapRequest request, int termId, String... columns) {
		JsonArray rows = new JsonArray();
		for (JsonObject row : store.select(table, "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
			if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")
					&& (termId == 0 || Store.num(row, "TermID") == termId)) {
				JsonObject answer = new JsonObject();
				Store.copy(row, answer, columns);
				rows.add(answer);
			}
		}
		return rows;
	}
}
