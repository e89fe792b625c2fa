/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Attendance, diary, assignments, timetable and lunch menu (service_url; the assignments on
 * report_card_service_url), and the attachment files they name, under /files/ (files()).
 * Tables used: students, attendanceMonths, diaryEntries, assignments, timetablePeriods,
 * academicYearMonths, lunchMenus (see seed.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AcademicOperations {

	/** The sessions of a school day in attendanceMonths, in the order of their "Days" values. */
	private static final String[] SESSIONS = {"Morning", "Afternoon"};
	/** Assignments sent per request when the app asks for the newest or for older ones. */
	private static final int ASSIGNMENT_PAGE = 5;
	private static final String[] MONTH_NAMES = new DateFormatSymbols(Locale.US).getMonths();
	private static final String[] ASSIGNMENT_COLUMNS = {"AssignmentID", "Title", "Description", "D", "SubjectName", "A",
			"Status1", "MaxMarks", "AssignmentCategoryName"};
	private static final String[] DIARY_COLUMNS = {"StaffDairyID", "SubjectName", "ClassWork", "HomeWork", "Assignment",
			"ProjectWork", "Title", "Description"};
	private static final String[] PERIOD_COLUMNS = {"Subjectshortcode", "Periods", "Duration", "PeriodName", "PeriodTime",
			"CourseName", "Section", "OnDay"};

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {

		// AttendanceFragment: one row per month of the year that has attendance: present (pwp) and
		// working (twp) days, a day counting half for each session present.
		service.add("GetStudentAttendance_DayStatus", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray months = new JsonArray();
				for (JsonObject row : attendanceMonths(store, request)) {
					double present = 0;
					int days = 0;
					for (Map.Entry<String, JsonElement> day : row.getAsJsonObject("Days").entrySet()) {
						days++;
						for (JsonElement session : day.getValue().getAsJsonArray()) {
							if ("Present".equals(session.getAsString())) {
								present += 1.0 / SESSIONS.length;
							}
						}
					}
					JsonObject month = new JsonObject();
					month.addProperty("IsMonthlyAtt", 0);
					month.addProperty("Month", Store.num(row, "Month"));
					month.addProperty("MonthName", MONTH_NAMES[Store.num(row, "Month") - 1]);
					month.addProperty("MonthYear", MONTH_NAMES[Store.num(row, "Month") - 1] + " " + Store.num(row, "Year"));
					month.addProperty("Year", Store.num(row, "Year"));
					month.addProperty("pwp", present);
					month.addProperty("twp", days);
					months.add(month);
				}
				return Store.GSON.toJson(months);
			}
		});

		// DetailAttendanceActivity: {"Columns":"Date,Morning,Afternoon","Attendance":[{..},..]} for
		// the month and year sent.
		service.add("GetStudentAttendanceByMonth_New", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				StringBuilder columns = new StringBuilder("Date");
				for (String session : SESSIONS) {
					columns.append(",").append(session);
				}
				JsonArray days = new JsonArray();
				for (JsonObject row : attendanceMonths(store, request)) {
					if (Store.num(row, "Month") != request.getInt("month") || Store.num(row, "Year") != request.getInt("year")) {
						continue;
					}
					for (Map.Entry<String, JsonElement> day : row.getAsJsonObject("Days").entrySet()) {
						JsonObject json = new JsonObject();
						json.addProperty("Date", String.format(Locale.US, "%02d/%02d/%d", Integer.parseInt(day.getKey()),
								Store.num(row, "Month"), Store.num(row, "Year")));
						JsonArray sessions = day.getValue().getAsJsonArray();
						for (int i = 0; i < SESSIONS.length; i++) {
							json.addProperty(SESSIONS[i], sessions.get(i).getAsString());
						}
						days.add(json);
					}
				}
				JsonObject answer = new JsonObject();
				answer.addProperty("Columns", columns.toString());
				answer.add("Attendance", days);
				return Store.GSON.toJson(answer);
			}
		});

		// ClassDiaryFragment: the diary entries of the date sent (MM/dd/yyyy) for the section of
		// the user's student in that academic year.
		service.add("Get_StudentDairy", new Operation() {
			@Override
			public String answer(SoapRequest request) throws Exception {
				String date = new SimpleDateFormat("d MMM yyyy", Locale.US).format(
						new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(request.getString("Date")));
				List<String> sections = new ArrayList<String>();
				for (JsonObject student : store.select("students", "UserID", request.getInt("UserId"))) {
					if (Store.num(student, "AcademicYearID") == request.getInt("AcademicYearID")) {
						sections.add(Store.str(student, "BranchSectionID"));
					}
				}
				JsonArray entries = new JsonArray();
				for (JsonObject row : store.select("diaryEntries", "CreatedDate", date)) {
					if (!sections.contains(Store.str(row, "BranchSectionID"))) {
						continue;
					}
					JsonObject entry = new JsonObject();
					Store.copy(row, entry, DIARY_COLUMNS);
					entry.addProperty("CreatedDate", date);
					entry.addProperty("date1", request.getString("Date"));
					entry.addProperty("FileStatus", row.getAsJsonArray("Files").size() > 0 ? 1 : 0);
					entry.add("dairyfiles", diaryFiles(row));
					entries.add(entry);
				}
				return Store.GSON.toJson(entries);
			}
		});

		// DetailDairyActivity: [{"FilePath":url},..] of the diary entry.
		service.add("get_StaffDiaryFilesByID", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject row = store.find("diaryEntries", "StaffDairyID", request.getInt("StaffDairyID"));
				return Store.GSON.toJson(row == null ? new JsonArray() : diaryFiles(row));
			}
		});

		// AssignmentsFragment: the assignments of the student's section, newest first: those above
		// MaxAssignmentID (all of them, or the newest page when it is 0), or the page just below
		// MinAssignmentID.
		reportCard.add("Parent_get_assignments", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				int min = request.getInt("MinAssignmentID");
				int max = request.getInt("MaxAssignmentID");
				List<JsonObject> rows = new ArrayList<JsonObject>();
				if (student != null) {
					for (JsonObject row : store.select("assignments", "BranchSectionID", Store.str(student, "BranchSectionID"))) {
						int id = Store.num(row, "AssignmentID");
						if (Store.num(row, "AcademicYearID") == Store.num(student, "AcademicYearID")
								&& (min > 0 ? id < min : id > max)) {
							rows.add(row);
						}
					}
				}
				Store.sortDescending(rows, "AssignmentID");
				if (min > 0 || max == 0) {
					rows = rows.subList(0, Math.min(ASSIGNMENT_PAGE, rows.size()));
				}
				JsonArray assignments = new JsonArray();
				for (JsonObject row : rows) {
					JsonObject assignment = new JsonObject();
					Store.copy(row, assignment, ASSIGNMENT_COLUMNS);
					assignment.addProperty("FileStatus", row.getAsJsonArray("Files").size() > 0 ? "Yes" : "No");
					assignments.add(assignment);
				}
				return Store.GSON.toJson(assignments);
			}
		});

		// DetailAssignmentActivity: [{"DirectoryPath":url,"FileName":name},..] of the assignment.
		reportCard.add("get_assignmentFilesByID", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray files = new JsonArray();
				JsonObject row = store.find("assignments", "AssignmentID", request.getInt("Id"));
				if (row != null) {
					for (JsonElement path : row.getAsJsonArray("Files")) {
						JsonObject file = new JsonObject();
						file.addProperty("DirectoryPath", path.getAsString());
						file.addProperty("FileName", path.getAsString().substring(path.getAsString().lastIndexOf('/') + 1));
						files.add(file);
					}
				}
				return Store.GSON.toJson(files);
			}
		});

		// TimetableFragment: the periods of the section in the academic year, every weekday
		// (OnDay "1" = Monday).
		service.add("get_GetClassTimeTable", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray periods = new JsonArray();
				for (JsonObject row : store.select("timetablePeriods", "BranchSectionID", request.getInt("BranchSectionID"))) {
					if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")) {
						JsonObject period = new JsonObject();
						Store.copy(row, period, PERIOD_COLUMNS);
						periods.add(period);
					}
				}
				return Store.GSON.toJson(periods);
			}
		});

		// LunchMenuFragment: the months of the organisation's academic year, in order.
		service.add("get_AcademicMonths", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray months = new JsonArray();
				for (JsonObject row : store.select("academicYearMonths", "AcademicYearID", request.getInt("AcademicYearID"))) {
					if (Store.num(row, "OrganisationID") != request.getInt("OrganisationID")) {
						continue;
					}
					Calendar month = Calendar.getInstance(Locale.US);
					month.clear();
					month.set(Store.num(row, "StartYear"), Store.num(row, "StartMonth") - 1, 1);
					for (int i = 0; i < Store.num(row, "Months"); i++) {
						JsonObject json = new JsonObject();
						json.addProperty("MonthName", MONTH_NAMES[month.get(Calendar.MONTH)]);
						json.addProperty("Year", String.valueOf(month.get(Calendar.YEAR)));
						json.addProperty("Month", month.get(Calendar.MONTH) + 1);
						months.add(json);
						month.add(Calendar.MONTH, 1);
					}
				}
				return Store.GSON.toJson(months);
			}
		});

		// LunchMenuFragment: the branch's lunch menu of the month and year sent.
		service.add("GetStudentLunchDetails_App", new Operation() {
			@Override
			public String answer(SoapRequest request) throws Exception {
				SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy", Locale.US);
				Calendar date = Calendar.getInstance(Locale.US);
				JsonArray menus = new JsonArray();
				for (JsonObject row : store.select("lunchMenus", "BranchID", request.getInt("BranchID"))) {
					date.setTime(format.parse(Store.str(row, "CreatedDate")));
					if (date.get(Calendar.MONTH) + 1 == request.getInt("Month") && date.get(Calendar.YEAR) == request.getInt("Year")) {
						JsonObject menu = new JsonObject();
						Store.copy(row, menu, "RNo", "Message", "CreatedDate");
						menus.add(menu);
					}
				}
				return Store.GSON.toJson(menus);
			}
		});
	}

	/** The attendanceMonths rows of the student and academic year sent. */
	private static List<JsonObject> attendanceMonths(Store store, SoapRequest request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : store.select("attendanceMonths", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
			if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static JsonArray diaryFiles(JsonObject row) {
		JsonArray files = new JsonArray();
		for (JsonElement path : row.getAsJsonArray("Files")) {
			JsonObject file = new JsonObject();
			file.addProperty("FilePath", path.getAsString());
			files.add(file);
		}
		return files;
	}

	/**
	 * The attachment files that the records name (http://host/files/...), read from the folder
	 * "files" beside the seed file of -Dstubserver.seed (default stubs/server/seed.json).
	 */
	public static HttpHandler files() {
		final File folder = new File(new File(System.getProperty(StubServer.SEED_PROPERTY, StubServer.DEFAULT_SEED))
				.getAbsoluteFile().getParentFile(), "files");
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
					if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator) || !file.isFile()) {
						exchange.sendResponseHeaders(404, -1);
						return;
					}
					byte[] bytes = Files.readAllBytes(file.toPath());
					String type = URLConnection.guessContentTypeFromName(file.getName());
					exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
					exchange.sendResponseHeaders(200, bytes.length);
					OutputStream out = exchange.getResponseBody();
					out.write(bytes);
					out.close();
				} finally {
					exchange.close();
				}
			}
		};
	}
}
