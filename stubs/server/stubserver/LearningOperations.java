/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Learning and DesignMate (SOAP here; the Retrofit calls under /api/ in api()).
 * Tables used: learningSubjects, learningChapters, learningTopics, learningContents,
 * learningAnalytics (saved), learningStudents, designmateCoursePacks, designmateLicenses,
 * designmateSubjects, designmateTopics, designmatePayments (saved) (see seed.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LearningOperations {

	/** Dates of the DesignMate licences, as the app shows them. */
	private static final String DATE_FORMAT = "dd/MM/yyyy";

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {

		// LearningFragment: the subjects of the class in the academic year.
		service.add("Get_ClassSubjects", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray subjects = new JsonArray();
				for (JsonObject row : store.select("learningSubjects", "ClassID", request.getInt("ClassID"))) {
					if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")) {
						subjects.add(row);
					}
				}
				return Store.GSON.toJson(subjects);
			}
		});

		// LearningActivity: the chapters of a subject.
		service.add("Get_SubjectChapters", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(store.select("learningChapters", "SubjectID", request.getInt("SubjectID")));
			}
		});

		// LearningTopicsFragment: the topics of a chapter (the app sends the chapter id as
		// SubjectSyllabusID).
		service.add("Get_ChapterTopics", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(store.select("learningTopics", "ChapterID", request.getInt("SubjectSyllabusID")));
			}
		});

		// LearningTopicWiseContentActivity: the files, videos and links of a topic.
		service.add("Get_LearningContentByTopic", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("learningContents", "TopicID", request.getInt("TopicID")),
						"FileID", "TopicFileName", "TopicFilePath", "TypeName"));
			}
		});

		// LearningTopicContentsAdapter: one opened item is stored; answers [{"ID": id}].
		service.add("Save_LearningAnalytics", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject row = new JsonObject();
				row.addProperty("ID", store.nextId("learningAnalytics", "ID", 1));
				for (String name : request.getParams().keySet()) {
					if (!"apikey".equals(name)) {
						row.addProperty(name, request.getString(name));
					}
				}
				row.addProperty("OpenedDate", now());
				store.table("learningAnalytics").add(row);
				JsonArray answer = new JsonArray();
				JsonObject id = new JsonObject();
				id.addProperty("ID", Store.num(row, "ID"));
				answer.add(id);
				return Store.GSON.toJson(answer);
			}
		});

		// LearningTopicWiseContentActivity: the parent came back from the item; "1" when the
		// stored record was found, else "0" (the app does not read it).
		service.add("Update_MAppLearningAnalytics", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject row = store.find("learningAnalytics", "ID", request.getInt("MAppLearningAnalyticsID"));
				if (row == null) {
					return "0";
				}
				row.addProperty("ClosedDate", now());
				return "1";
			}
		});

		// MenuHomeFragment and the DesignMate fragments: the student's DesignMate class and
		// database, [] when the student has none.
		service.add("GetStudentDetails_Learning", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray details = new JsonArray();
				for (JsonObject row : store.select("learningStudents", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
					if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")) {
						JsonObject detail = new JsonObject();
						Store.copy(row, detail, "MasterClassID", "DBName");
						details.add(detail);
					}
				}
				return Store.GSON.toJson(details);
			}
		});
	}

	/** The Retrofit API of network.ApiInterface, under /api/ (JSON). */
	public static HttpHandler api(final Store store) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
					String query = exchange.getRequestURI().getRawQuery();
					SoapRequest request = "POST".equalsIgnoreCase(exchange.getRequestMethod())
							? SoapEndpoint.parseForm(path, exchange.getRequestBody())
							: SoapEndpoint.parseForm(path, new ByteArrayInputStream((query == null ? "" : query).getBytes("UTF-8")));
					String answer;
					synchronized (store) {
						answer = answer(store, path, request);
					}
					if (answer == null) {
						SoapEndpoint.send(exchange, 404, "text/plain; charset=utf-8", "Unknown call: " + path);
					} else {
						SoapEndpoint.send(exchange, 200, "application/json; charset=utf-8", answer);
					}
				} catch (Exception e) {
					e.printStackTrace();
					SoapEndpoint.send(exchange, 500, "text/plain; charset=utf-8", "Failed: " + e);
				} finally {
					exchange.close();
				}
			}
		};
	}

	/** The JSON answer of one ApiInterface call, or null for an unknown path. */
	static String answer(Store store, String path, SoapRequest request) throws Exception {
		JsonObject answer = new JsonObject();
		JsonArray result = new JsonArray();
		if (path.equals("designmate/coursepacks/subscribed") || path.equals("designmate/coursepacks/not-subscribed")) {
			boolean subscribed = path.endsWith("/subscribed");
			for (JsonObject pack : coursePacks(store, request.getInt("masterClassId"), request.getString("dbName"))) {
				JsonObject licence = activeLicence(store, request.getInt("studentEnrollmentId"), Store.num(pack, "CoursePackId"));
				if ((licence != null) == subscribed) {
					JsonObject item = new JsonObject();
					Store.copy(pack, item, "CoursePackId", "CoursePack", "MasterClassId", "Grade", "Subjects", "Amount", "Gst");
					if (licence != null) {
						Store.copy(licence, item, "DesignmateLicenseId", "ActivationDate", "ExpiryDate", "McbTransactionId", "PaidAmount", "PaidDate");
						item.addProperty("Licdays", TimeUnit.MILLISECONDS.toDays(date(Store.str(licence, "ExpiryDate")).getTime() - today().getTime()));
					}
					result.add(item);
				}
			}
		} else if (path.equals("designmate/coursepack-subjects")) {
			for (JsonObject subject : store.select("designmateSubjects", "CoursePackId", request.getInt("coursePackId"))) {
				JsonObject item = new JsonObject();
				Store.copy(subject, item, "SubjectId", "SubjectName");
				item.addProperty("TopicsCount", store.select("designmateTopics", "SubjectId", Store.str(subject, "SubjectId")).size());
				result.add(item);
			}
		} else if (path.equals("designmate/demo")) {
			for (JsonElement row : store.table("designmateCoursePacks")) {
				JsonObject pack = row.getAsJsonObject();
				if (Store.num(pack, "MasterClassId") == request.getInt("masterClassId")) {
					for (JsonObject subject : store.select("designmateSubjects", "CoursePackId", Store.str(pack, "CoursePackId"))) {
						for (JsonObject topic : store.select("designmateTopics", "SubjectId", Store.str(subject, "SubjectId"))) {
							if (Store.bool(topic, "IsDemo")) {
								result.add(topic(topic, pack, 0, Store.str(pack, "DemoUsername"), Store.str(pack, "DemoPassword")));
							}
						}
					}
				}
			}
		} else if (path.equals("designmate/live-topics")) {
			// Only an unexpired licence of the pack that holds the subject opens its topics.
			JsonObject licence = store.find("designmateLicenses", "DesignmateLicenseId", request.getInt("designmateLicenseId"));
			if (licence != null && !date(Store.str(licence, "ExpiryDate")).before(today())) {
				JsonObject pack = store.find("designmateCoursePacks", "CoursePackId", Store.str(licence, "CoursePackId"));
				for (JsonObject subject : store.select("designmateSubjects", "CoursePackId", Store.str(licence, "CoursePackId"))) {
					if (Store.num(subject, "SubjectId") == request.getInt("subjectId")) {
						for (JsonObject topic : store.select("designmateTopics", "SubjectId", Store.str(subject, "SubjectId"))) {
							result.add(topic(topic, pack, Store.num(licence, "DesignmateLicenseId"),
									Store.str(licence, "Username"), Store.str(licence, "Password")));
						}
					}
				}
			}
		} else if (path.equals("designmate/online-payment")) {
			// The pay page that follows is a gateway: the payment stays unpaid here, and no
			// licence is made. A pack not offered to the class, or already held, is refused.
			int studentId = request.getInt("studentEnrollmentId");
			int coursePackId = request.getInt("coursePackId");
			boolean offered = false;
			for (JsonObject pack : coursePacks(store, request.getInt("masterClassId"), request.getString("dbName"))) {
				offered = offered || Store.num(pack, "CoursePackId") == coursePackId;
			}
			if (!offered || activeLicence(store, studentId, coursePackId) != null) {
				answer.addProperty("Status", 0);
				answer.addProperty("Result", 0);
				return Store.GSON.toJson(answer);
			}
			JsonObject payment = new JsonObject();
			payment.addProperty("PaymentID", store.nextId("designmatePayments", "PaymentID", 1));
			for (String name : request.getParams().keySet()) {
				payment.addProperty(name, request.getString(name));
			}
			payment.addProperty("PaymentStatus", "Unpaid");
			payment.addProperty("CreatedDate", now());
			store.table("designmatePayments").add(payment);
			answer.addProperty("Status", 1);
			answer.addProperty("Result", Store.num(payment, "PaymentID"));
			return Store.GSON.toJson(answer);
		} else {
			return null;
		}
		answer.addProperty("Status", 1);
		answer.add("Result", result);
		return Store.GSON.toJson(answer);
	}

	/** The course packs of a DesignMate class in the school's DesignMate database. */
	private static List<JsonObject> coursePacks(Store store, int masterClassId, String dbName) {
		List<JsonObject> packs = new ArrayList<JsonObject>();
		for (JsonObject pack : store.select("designmateCoursePacks", "MasterClassId", masterClassId)) {
			if (Store.str(pack, "DBName").equals(dbName)) {
				packs.add(pack);
			}
		}
		return packs;
	}

	/** The student's licence of the pack that has not expired yet, or null. */
	private static JsonObject activeLicence(Store store, int studentId, int coursePackId) throws Exception {
		for (JsonObject licence : store.select("designmateLicenses", "StudentEnrollmentId", studentId)) {
			if (Store.num(licence, "CoursePackId") == coursePackId && !date(Store.str(licence, "ExpiryDate")).before(today())) {
				return licence;
			}
		}
		return null;
	}

	/** A topic as DesignMateTopicsModel reads it, with the login that opens it in the player. */
	private static JsonObject topic(JsonObject topic, JsonObject pack, int licenceId, String username, String password) {
		JsonObject item = new JsonObject();
		Store.copy(topic, item, "TopicId", "TopicName", "LangId");
		item.addProperty("CoursePack", Store.str(pack, "CoursePackId"));
		item.addProperty("LicenseId", licenceId);
		item.addProperty("Username", username);
		item.addProperty("Password", password);
		return item;
	}

	private static Date date(String text) throws Exception {
		return new SimpleDateFormat(DATE_FORMAT).parse(text);
	}

	private static Date today() throws Exception {
		return date(new SimpleDateFormat(DATE_FORMAT).format(new Date()));
	}

	private static String now() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
	}
}
