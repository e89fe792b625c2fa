/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Start-up, login and accounts (service_url): version gate, login, the sibling list of a login
 * and the pending-feedback check made when a child is chosen.
 * Tables used: apps, users, students, branches, organisations, siblingLinks, feedbackForms,
 * feedbackResponses (see seed.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AccountOperations {

	/** Parent fields of the login that every student row of that login carries. */
	private static final String[] PARENT_COLUMNS = {"FatherName", "FatherPhone", "FatherEmailID",
			"MotherName", "MotherPhone", "MotherEmailID", "Address"};

	public static void register(SoapEndpoint service, final Store store) {

		// SplashActivity: "0" makes the app force an upgrade; anything else lets it go on.
		service.add("Parent_login_versioncheck", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return isOldVersion(store, request) ? "0" : "1";
			}
		});

		// SplashActivity / LoginActivity: {"Status":1|0|-1,"Message":...}; on 1 the Message is
		// the login's JSON as a string.
		service.add("CHK_Parentlogin_Latest", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject answer = new JsonObject();
				if (isOldVersion(store, request)) {
					answer.addProperty("Status", -1);
					answer.addProperty("Message", "There is a newer version of this application available.");
					return Store.GSON.toJson(answer);
				}
				JsonObject user = findUser(store, request.getString("username"), request.getInt("OrganisationID"));
				if (user == null || !Store.str(user, "Password").equals(request.getString("pwd"))) {
					answer.addProperty("Status", 0);
					answer.addProperty("Message", "Invalid Username or Password");
					return Store.GSON.toJson(answer);
				}
				JsonObject login = user.deepCopy();
				login.remove("Password");
				JsonObject organisation = store.find("organisations", "OrganisationID", Store.str(user, "OrganisationID"));
				if (organisation != null) {
					Store.copy(organisation, login, "OrganisationName");
				}
				answer.addProperty("Status", 1);
				answer.addProperty("Message", Store.GSON.toJson(login));
				// The callers read ischangepwd from the Message; the outer copy is not read.
				answer.addProperty("ischangepwd", Store.num(user, "ischangepwd"));
				return Store.GSON.toJson(answer);
			}
		});

		// ProfileActivity: JSON array of the main student and the students linked to it.
		service.add("Get_Student_SiblingAccounts", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray siblings = new JsonArray();
				int mainId = request.getInt("StudentEnrollmentID");
				JsonObject main = store.find("students", "StudentEnrollmentId", mainId);
				if (main == null) {
					return Store.GSON.toJson(siblings);
				}
				siblings.add(studentJson(store, main));
				for (JsonObject link : store.select("siblingLinks", "StudentEnrollmentID", mainId)) {
					JsonObject sibling = store.find("students", "StudentEnrollmentId", Store.str(link, "SiblingStudentEnrollmentID"));
					if (sibling != null) {
						siblings.add(studentJson(store, sibling));
					}
				}
				// Each student has a user of its own: the list is for the login's user, or for a
				// picked child's user (NavigationActivity's way back to the list).
				for (JsonElement child : siblings) {
					if (Store.num(child.getAsJsonObject(), "UserID") == request.getInt("UserID")) {
						return Store.GSON.toJson(siblings);
					}
				}
				return Store.GSON.toJson(new JsonArray());
			}
		});

		// ProfileActivity: {"status":1,"message":"1"} when a mandatory feedback form of the
		// student's organisation, year and user type is not answered yet, else message "0".
		service.add("Chk_FeedBackFormStatus", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				String studentId = request.getString("StudentEnrollmentID");
				boolean pending = false;
				for (JsonObject form : store.select("feedbackForms", "OrganisationID", request.getInt("OrganisationID"))) {
					if (Store.bool(form, "IsMandatory")
							&& Store.num(form, "AcademicYearID") == request.getInt("AcademicYearID")
							&& Store.listContains(form, "UserTypeIDs", request.getInt("UserTypeID"))) {
						boolean answered = false;
						for (JsonObject response : store.select("feedbackResponses", "FormID", Store.str(form, "FormID"))) {
							if (Store.str(response, "StudentEnrollmentID").equals(studentId)) {
								answered = true;
							}
						}
						if (!answered) {
							pending = true;
						}
					}
				}
				JsonObject answer = new JsonObject();
				answer.addProperty("status", 1);
				answer.addProperty("message", pending ? "1" : "0");
				return Store.GSON.toJson(answer);
			}
		});
	}

	/** The login with this user name (any case) in the organisation, if one was sent. */
	static JsonObject findUser(Store store, String userName, int organisationId) {
		for (JsonElement row : store.table("users")) {
			JsonObject user = row.getAsJsonObject();
			if (Store.str(user, "UserName").equalsIgnoreCase(userName)
					&& (organisationId == 0 || Store.num(user, "OrganisationID") == organisationId)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * True when the request carries a version ("usercurrentversion") older than the latest one
	 * held for its package ("packagename"). No version or an unknown package is not old.
	 */
	static boolean isOldVersion(Store store, SoapRequest request) {
		String version = request.getString("usercurrentversion").trim();
		JsonObject app = store.find("apps", "PackageName", request.getString("packagename"));
		return version.length() > 0 && app != null && compareVersions(version, Store.str(app, "LatestVersion")) < 0;
	}

	/** Compares dotted versions part by part as numbers ("1.10" > "1.9"; "1.0" = "1"). */
	static int compareVersions(String a, String b) {
		String[] partsA = a.split("\\.");
		String[] partsB = b.split("\\.");
		for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
			long x = i < partsA.length ? number(partsA[i]) : 0;
			long y = i < partsB.length ? number(partsB[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static long number(String part) {
		String digits = part.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? 0 : Long.parseLong(digits);
	}

	/**
	 * A student row as the app reads it (ProfileActivity, AddSiblingsActivity): the student's
	 * own columns plus the parent columns of its login and the columns of its branch and
	 * organisation.
	 */
	static JsonObject studentJson(Store store, JsonObject student) {
		JsonObject json = student.deepCopy();
		JsonObject user = store.find("users", "UserID", Store.str(student, "UserID"));
		if (user != null) {
			Store.copy(user, json, PARENT_COLUMNS);
		}
		JsonObject branch = store.find("branches", "BranchID", Store.str(student, "BranchID"));
		if (branch != null) {
			for (String column : branch.keySet()) {
				if (!json.has(column)) {
					json.add(column, branch.get(column).deepCopy());
				}
			}
		}
		JsonObject organisation = store.find("organisations", "OrganisationID", Store.str(student, "OrganisationID"));
		if (organisation != null) {
			for (String column : organisation.keySet()) {
				if (!json.has(column)) {
					json.add(column, organisation.get(column).deepCopy());
				}
			}
		}
		return json;
	}
}
