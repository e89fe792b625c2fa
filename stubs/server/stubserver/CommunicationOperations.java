/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Announcements, messages, chat, events, gallery and library (service_url); the monthly events
 * and their types are served by RecordOperations.
 * Tables used: studentAcademicYears, studentAnnouncements, parentMessages, studentSms,
 * sectionStaff, chatMessages, calendarEvents, galleryEvents,
 * libraryBooksLog, students, users (see seed.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommunicationOperations {

	/** Announcements in one answer of Get_StudentAnnouncements (first page or older page). */
	private static final int ANNOUNCEMENTS_PAGE = 5;

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {

		// AlertsFragment: the student's academic years [{AcademicYearID, AcademicYearName, ClassID}].
		service.add("Get_Student_AcademicYears", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("studentAcademicYears", "StudentEnrollmentID",
						request.getInt("StudentEnrollmentID")), "AcademicYearID", "AcademicYearName", "ClassID"));
			}
		});

		// AlertsFragment: the user's announcements of the year [{AnnouncementID, Title, sdate}].
		// MaxAnnouncementID > 0 asks for all newer ones (refresh), MinAnnouncementID > 0 for the
		// next page of older ones (load more), neither for the newest page.
		service.add("Get_StudentAnnouncements", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int minId = request.getInt("MinAnnouncementID");
				int maxId = request.getInt("MaxAnnouncementID");
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject row : store.select("studentAnnouncements", "UserID", request.getInt("UserId"))) {
					int id = Store.num(row, "AnnouncementID");
					if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")
							&& (maxId <= 0 || id > maxId) && (minId <= 0 || id < minId)) {
						rows.add(row);
					}
				}
				Store.sortDescending(rows, "AnnouncementID");
				JsonArray announcements = new JsonArray();
				for (JsonObject row : rows) {
					if (maxId <= 0 && announcements.size() == ANNOUNCEMENTS_PAGE) {
						break;
					}
					JsonObject announcement = new JsonObject();
					Store.copy(row, announcement, "AnnouncementID", "Title", "sdate");
					announcements.add(announcement);
				}
				return Store.GSON.toJson(announcements);
			}
		});

		// DetailAnnouncementActivity: {AnnouncementMessage, attachments:[{FilePath, FileName}]},
		// or "0" when the announcement is not the user's.
		service.add("Get_AnnouncementMessageByID", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject row = store.find("studentAnnouncements", "AnnouncementID", request.getInt("AnnouncementID"));
				if (row == null || Store.num(row, "UserID") != request.getInt("UserID")) {
					return "0";
				}
				JsonObject announcement = new JsonObject();
				Store.copy(row, announcement, "AnnouncementMessage", "attachments");
				return Store.GSON.toJson(announcement);
			}
		});

		// MessagesFragment: every message of the user. The app replaces the messages it keeps with
		// this answer, so it is the whole list.
		service.add("Parent_get_messages", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("parentMessages", "UserID", request.getInt("UserId")), "MessageID",
						"Subject", "Message", "CreatedDate", "MessageFROM", "To", "FROM", "ReplyOrForwardedMessageID"));
			}
		});

		// SMSMessagesFragment: the SMS sent about the student [{SMSID, Message, CreatedDate}].
		service.add("GET_SMSToStudent", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("studentSms", "StudentEnrollmentID",
						request.getInt("StudentEnrollmentID")), "SMSID", "Message", "CreatedDate"));
			}
		});

		// ParentChatFragment: the section's teachers of the year, each with the number of its
		// unread messages to the parent (MessagesCount).
		service.add("GeClassTeacherAndSubjectTeachers", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray teachers = new JsonArray();
				for (JsonObject row : store.select("sectionStaff", "BranchSectionID", request.getInt("BranchSectionID"))) {
					if (Store.num(row, "AcademicYearID") != request.getInt("AcademicYearID")) {
						continue;
					}
					int unread = 0;
					for (JsonObject message : store.select("chatMessages", "FromId", Store.str(row, "UserID"))) {
						if (Store.num(message, "ToId") == request.getInt("StudentUserID") && !Store.bool(message, "IsRead")) {
							unread++;
						}
					}
					JsonObject teacher = new JsonObject();
					Store.copy(row, teacher, "staffname", "SubjectName", "Type", "StaffCode1", "StaffCode", "BranchSectionID",
							"UserID", "photo_url");
					teacher.addProperty("MessagesCount", String.valueOf(unread));
					teachers.add(teacher);
				}
				return Store.GSON.toJson(teachers);
			}
		});

		// DetailReplyMessageActivity, ReplyMessageAdapter: the messages between the two users,
		// oldest first.
		service.add("GetInBoxMessages", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int parent = request.getInt("FromUserID");
				int teacher = request.getInt("ToUserID");
				JsonArray thread = new JsonArray();
				for (JsonElement element : store.table("chatMessages")) {
					JsonObject row = element.getAsJsonObject();
					int from = Store.num(row, "FromId");
					int to = Store.num(row, "ToId");
					if ((from == parent && to == teacher) || (from == teacher && to == parent)) {
						JsonObject message = new JsonObject();
						message.addProperty("From", sender(store, from, "staffname"));
						message.addProperty("MessageFrom", sender(store, from, "StaffCode1"));
						message.addProperty("To", sender(store, to, "staffname"));
						message.addProperty("IsReply", Store.num(row, "ReplyOrForwardedMessageID") > 0 ? "1" : "0");
						Store.copy(row, message, "Message", "MessageID", "ReplyOrForwardedMessageID", "Subject", "CreatedDate",
								"FromId", "ReplyMessage", "FileName", "FilePath");
						thread.add(message);
					}
				}
				return Store.GSON.toJson(thread);
			}
		});

		// DetailReplyMessageActivity, once a thread shows: the teacher's (UserID) messages are
		// read, so that GeClassTeacherAndSubjectTeachers counts them no more; "1".
		service.add("UpdateMessage_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				for (JsonObject message : store.select("chatMessages", "FromId", request.getInt("UserID"))) {
					message.addProperty("IsRead", request.getInt("IsRead") == 1);
				}
				return "1";
			}
		});

		// DetailReplyMessageActivity: a new message from UserId to the teacher whose StaffCode1
		// is "To"; "1" when it is stored, "0" when there is no such teacher.
		service.add("ComposeMessage", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject teacher = store.find("sectionStaff", "StaffCode1", request.getString("To"));
				if (teacher == null) {
					return "0";
				}
				addChatMessage(store, request.getInt("UserId"), Store.num(teacher, "UserID"), request.getString("Subject"),
						request.getString("Message"), 0, null);
				return "1";
			}
		});

		// ReplyMessageAdapter: a reply from UserId to message MessageID, sent to its sender
		// (ToID = the MessageFrom that GetInBoxMessages gave); "1" when it is stored, else "0".
		service.add("ReplyMessage", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject original = store.find("chatMessages", "MessageID", request.getInt("MessageID"));
				JsonObject teacher = store.find("sectionStaff", "StaffCode1", request.getString("ToID"));
				if (original == null || teacher == null) {
					return "0";
				}
				addChatMessage(store, request.getInt("UserId"), Store.num(teacher, "UserID"), request.getString("Subject"),
						request.getString("Message"), Store.num(original, "MessageID"), Store.str(original, "Message"));
				return "1";
			}
		});

		// EventCalenderFragment: the year's events of the organisation for every class or for the
		// student's class.
		service.add("Get_EventsList", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int classId = studentClass(store, request.getString("StudentEnrollmentID"));
				JsonArray events = new JsonArray();
				for (JsonObject row : store.select("calendarEvents", "OrganisationID", request.getInt("OrganisationID"))) {
					if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID") && forClass(row, classId)) {
						JsonObject event = new JsonObject();
						Store.copy(row, event, "Title", "Description", "MessageID", "IsHoliday", "Date", "EventTypeName", "FileName",
								"FilePath");
						events.add(event);
					}
				}
				return Store.GSON.toJson(events);
			}
		});

		// NewGalleryFragment: one page of the events of the user's organisation, newest first;
		// FilePath is their photos' paths joined by commas.
		service.add("get_EventsForStudentNew", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject user = store.find("users", "UserID", request.getInt("UserID"));
				List<JsonObject> rows = new ArrayList<JsonObject>();
				if (user != null) {
					rows = store.select("galleryEvents", "OrganisationID", Store.str(user, "OrganisationID"));
				}
				Store.sortDescending(rows, "EventID");
				int count = request.getInt("RecordsCount");
				int first = (request.getInt("CurrentPageNo") - 1) * count;
				JsonArray events = new JsonArray();
				for (int i = Math.max(first, 0); i < rows.size() && i < first + count; i++) {
					JsonObject row = rows.get(i);
					JsonObject event = new JsonObject();
					Store.copy(row, event, "EventID", "Title", "Description", "Date", "IsHoliday");
					StringBuilder paths = new StringBuilder();
					for (JsonElement file : row.getAsJsonArray("Files")) {
						paths.append(paths.length() > 0 ? "," : "").append(Store.str(file.getAsJsonObject(), "FilePath"));
					}
					event.addProperty("FilePath", paths.toString());
					events.add(event);
				}
				return Store.GSON.toJson(events);
			}
		});

		// DetailGalleryActivity: the photos of one gallery event [{FilePath, FileName}].
		service.add("get_EventFilesByID", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject row = store.find("galleryEvents", "EventID", request.getInt("Id"));
				return Store.GSON.toJson(row == null ? new JsonArray() : row.getAsJsonArray("Files"));
			}
		});

		// LibraryClassFragment: the books issued to the student in the year.
		service.add("GetBooksLog_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray books = new JsonArray();
				for (JsonObject row : store.select("libraryBooksLog", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
					if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")
							&& Store.num(row, "OrganisationID") == request.getInt("OrganisationID")) {
						JsonObject book = new JsonObject();
						Store.copy(row, book, "BookTitle", "Author", "BookStatus", "IssueDate", "ReturnDate", "AccessNumber");
						books.add(book);
					}
				}
				return Store.GSON.toJson(books);
			}
		});
	}

	/** The class of the student, or 0 when there is no such student. */
	private static int studentClass(Store store, String studentEnrollmentId) {
		JsonObject student = store.find("students", "StudentEnrollmentId", studentEnrollmentId);
		return student == null ? 0 : Store.num(student, "ClassID");
	}

	/** True when the row's ClassIDs is empty (every class) or holds the class. */
	private static boolean forClass(JsonObject row, int classId) {
		return row.getAsJsonArray("ClassIDs").size() == 0 || Store.listContains(row, "ClassIDs", classId);
	}

	/**
	 * Who a chat user is: the teacher's column (staffname, or StaffCode1 that replies go to), or
	 * the user name of a parent.
	 */
	private static String sender(Store store, int userId, String teacherColumn) {
		JsonObject teacher = store.find("sectionStaff", "UserID", userId);
		if (teacher != null) {
			return Store.str(teacher, teacherColumn);
		}
		JsonObject user = store.find("users", "UserID", userId);
		return user == null ? "" : Store.str(user, "UserName");
	}

	private static void addChatMessage(Store store, int fromId, int toId, String subject, String text, int repliedTo,
			String repliedText) {
		JsonObject message = new JsonObject();
		message.addProperty("MessageID", store.nextId("chatMessages", "MessageID", 1));
		message.addProperty("FromId", fromId);
		message.addProperty("ToId", toId);
		message.addProperty("Subject", subject);
		message.addProperty("Message", text);
		message.addProperty("CreatedDate", new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(new Date()));
		message.addProperty("IsRead", false);
		message.addProperty("ReplyOrForwardedMessageID", repliedTo);
		message.addProperty("ReplyMessage", repliedText);
		message.addProperty("FileName", "");
		message.addProperty("FilePath", "");
		store.table("chatMessages").add(message);
	}
}
