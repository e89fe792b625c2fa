/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Profile, password, siblings and settings (service_url): the login's second factor, password
 * and username recovery, password change, linking and unlinking siblings, the app settings, the
 * review, the student profile and its editable fields, and the student's identifications.
 * Tables used: users, students, siblingLinks (with the seed's accountUsers, accountStudents and
 * accountSiblingLinks, which join them at start), passwordSettings, parentAppSettings,
 * studentEditSettings, studentEditMasterData, studentIdentifications; saves go to users,
 * students, siblingLinks, parentLoginOtps, accountMails (the mails the server sends) and
 * reviewsRatings.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfileOperations {

	/** The answer ChangePasswordActivity takes as success (it then logs out). */
	static final String PASSWORD_CHANGED = "Password Changed Successfully. Please Login with your new Password and Password sent to registered email.";

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {

		// The seed keeps this area's logins, students and links in tables of their own (so that
		// the seed file merges cleanly); they are records like the others.
		store.table("users").addAll(store.table("accountUsers"));
		store.table("students").addAll(store.table("accountStudents"));
		store.table("siblingLinks").addAll(store.table("accountSiblingLinks"));

		// ParentDetailsSelectionForLoginActivity: a new 6-digit code, "sent" to the parent's mobile
		// and email; the app compares what is typed with it. "0" when the contact is not the
		// login's.
		service.add("Send_OTP_ParentLogin", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject user = store.find("users", "UserID", request.getInt("UserID"));
				String mobile = request.getString("MobileNumber");
				String email = request.getString("EmailID");
				if (user == null || !(isParentContact(user, "Phone", mobile) || isParentContact(user, "EmailID", email))) {
					return "0";
				}
				String otp = EnquiryOperations.newOtp("");
				JsonObject sent = new JsonObject();
				sent.addProperty("UserID", request.getInt("UserID"));
				sent.addProperty("MobileNumber", mobile);
				sent.addProperty("EmailID", email);
				sent.addProperty("OTP", otp);
				store.table("parentLoginOtps").add(sent);
				return otp;
			}
		});

		// ForgotPasswordActivity: {"bit":1|0,"msg":...}; the password is mailed when the email
		// (rbtntype 0) or mobile (1) sent is one of the login's parents'.
		service.add("GetForgotUserInfo_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject answer = new JsonObject();
				JsonObject user = AccountOperations.findUser(store, request.getString("Usename"), 0);
				String contact = request.getString("MobileOrMail");
				boolean byMobile = request.getInt("rbtntype") == 1;
				if (user == null) {
					answer.addProperty("bit", 0);
					answer.addProperty("msg", "Invalid Username");
				} else if (!isParentContact(user, byMobile ? "Phone" : "EmailID", contact)) {
					answer.addProperty("bit", 0);
					answer.addProperty("msg", byMobile ? "The mobile number is not registered for this username."
							: "The email id is not registered for this username.");
				} else {
					mail(store, contact, "Your password", Store.str(user, "Password"));
					answer.addProperty("bit", 1);
					answer.addProperty("msg", "Your password has been sent to " + contact + ".");
				}
				return Store.GSON.toJson(answer);
			}
		});

		// ForgotUsernameActivity: [{"UserID","Email"}] of the logins with a parent of this mobile
		// and a student born on this date (DOB as MM/dd/yyyy; the seed holds dd/MM/yyyy).
		service.add("GetEmailForUserData_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray accounts = new JsonArray();
				String mobile = request.getString("Mobile");
				Date dob = date(request.getString("DOB"), "MM/dd/yyyy");
				for (JsonElement row : store.table("students")) {
					JsonObject student = row.getAsJsonObject();
					JsonObject user = store.find("users", "UserID", Store.str(student, "UserID"));
					if (user == null || dob == null || !dob.equals(date(Store.str(student, "DateOfBirth"), "dd/MM/yyyy"))) {
						continue;
					}
					String email = mobile.equals(Store.str(user, "FatherPhone")) ? Store.str(user, "FatherEmailID")
							: mobile.equals(Store.str(user, "MotherPhone")) ? Store.str(user, "MotherEmailID") : null;
					if (email != null) {
						JsonObject account = new JsonObject();
						account.addProperty("UserID", Store.num(user, "UserID"));
						account.addProperty("Email", email);
						accounts.add(account);
					}
				}
				return Store.GSON.toJson(accounts);
			}
		});

		// ForgotUsernameActivity: mails the login's username to one of its parents' emails; "0"
		// for any other address.
		service.add("SentEmailForUserData_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject user = store.find("users", "UserID", request.getInt("Userid"));
				String email = request.getString("Email");
				if (user == null || !isParentContact(user, "EmailID", email)) {
					return "0";
				}
				mail(store, email, "Your username", Store.str(user, "UserName"));
				return "Your username has been sent to " + email + ".";
			}
		});

		// ChangePasswordActivity: the password rules of the organisation and user type, or "0".
		service.add("Get_ChangePassword_Settings", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				for (JsonObject rules : store.select("passwordSettings", "OrganisationID", request.getInt("OrganisationID"))) {
					if (Store.listContains(rules, "UserTypeIDs", request.getInt("UserTypeID"))) {
						JsonObject answer = new JsonObject();
						Store.copy(rules, answer, "Passwordcomplex", "MinLegth", "Maxlength");
						return Store.GSON.toJson(answer);
					}
				}
				return "0";
			}
		});

		// ChangePasswordActivity: sets the new password (the old one no longer logs in), clears
		// the expiry flag and mails the new password; the text is shown as it is.
		service.add("ChangepasswordRequest", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject user = AccountOperations.findUser(store, request.getString("username"), 0);
				if (user == null) {
					return "Invalid Username";
				}
				if (!Store.str(user, "Password").equals(request.getString("CurrentPassword"))) {
					return "Current password is incorrect.";
				}
				if (!request.getString("NewPassword").equals(request.getString("ConfirmPassword"))) {
					return "New password and confirm password do not match.";
				}
				user.addProperty("Password", request.getString("NewPassword"));
				user.addProperty("ischangepwd", 0);
				String email = Store.str(user, "FatherEmailID").length() > 0 ? Store.str(user, "FatherEmailID") : Store.str(user, "MotherEmailID");
				mail(store, email, "Your new password", request.getString("NewPassword"));
				return PASSWORD_CHANGED;
			}
		});

		// AddSiblingsActivity: the students of the organisation and year whose login has a parent
		// mobile of the main student's login, other than the main student and those linked to it.
		service.add("Get_Student_SiblingsToAdd", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray candidates = new JsonArray();
				int mainId = request.getInt("StudentEnrollmentID");
				JsonObject main = store.find("students", "StudentEnrollmentId", mainId);
				JsonObject mainUser = main == null ? null : store.find("users", "UserID", Store.str(main, "UserID"));
				if (mainUser == null) {
					return Store.GSON.toJson(candidates);
				}
				for (JsonObject student : store.select("students", "OrganisationID", request.getInt("OrganisationID"))) {
					int id = Store.num(student, "StudentEnrollmentId");
					JsonObject user = store.find("users", "UserID", Store.str(student, "UserID"));
					if (id != mainId && Store.num(student, "AcademicYearID") == request.getInt("AcademicYearID")
							&& findLink(store, mainId, id) == null && user != null
							&& (isParentContact(mainUser, "Phone", Store.str(user, "FatherPhone"))
									|| isParentContact(mainUser, "Phone", Store.str(user, "MotherPhone")))) {
						JsonObject candidate = AccountOperations.studentJson(store, student);
						candidate.addProperty("StudentEnrollmentID", id);
						candidates.add(candidate);
					}
				}
				return Store.GSON.toJson(candidates);
			}
		});

		// AddSiblingsActivity: links the student to the main student; the text is shown as it is.
		service.add("Add_Student_SiblingAccount", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int mainId = request.getInt("StudentEnrollmentID");
				int siblingId = request.getInt("SiblingStudentEnrollmentID");
				JsonObject main = store.find("students", "StudentEnrollmentId", mainId);
				JsonObject sibling = store.find("students", "StudentEnrollmentId", siblingId);
				int organisationId = request.getInt("OrganisationID");
				if (main == null || sibling == null || mainId == siblingId || Store.num(main, "OrganisationID") != organisationId
						|| Store.num(sibling, "OrganisationID") != organisationId) {
					return "The student could not be added as a sibling.";
				}
				if (findLink(store, mainId, siblingId) != null) {
					return Store.str(sibling, "FullName") + " is already added as a sibling.";
				}
				JsonObject link = new JsonObject();
				link.addProperty("StudentEnrollmentID", mainId);
				link.addProperty("SiblingStudentEnrollmentID", siblingId);
				store.table("siblingLinks").add(link);
				return Store.str(sibling, "FullName") + " is added as a sibling.";
			}
		});

		// ProfileActivity: removes the link; the text is shown as it is.
		service.add("Remove_Student_SiblingAccount", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject link = findLink(store, request.getInt("StudentEnrollmentID"), request.getInt("SiblingStudentEnrollmentID"));
				if (link == null) {
					return "This student is not linked as a sibling.";
				}
				store.table("siblingLinks").remove(link);
				return "The sibling account is removed.";
			}
		});

		// SettingsActivity: the app settings of the organisation and branch (the first one's
		// "Visibility" shows or hides the review row), or "0" when there are none.
		service.add("Get_ParentApp_Settings", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray settings = new JsonArray();
				for (JsonObject setting : store.select("parentAppSettings", "OrganisationID", request.getInt("OrganisationID"))) {
					if (Store.listContains(setting, "BranchIDs", request.getInt("BranchID"))) {
						settings.add(setting.deepCopy());
					}
				}
				return settings.size() == 0 ? "0" : Store.GSON.toJson(settings);
			}
		});

		// ReviewAndRatingActivity: stores the review; the text is shown as it is, "0" for a
		// rating outside 1..5.
		service.add("Save_StudentReviewsRatings", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int rating = request.getInt("rating");
				if (rating < 1 || rating > 5) {
					return "0";
				}
				JsonObject review = new JsonObject();
				for (String parameter : new String[] {"OrganisationID", "BranchID", "RatingGivenByName", "Phone", "Email", "comments"}) {
					review.addProperty(parameter, request.getString(parameter));
				}
				review.addProperty("rating", rating);
				store.table("reviewsRatings").add(review);
				return "Thank you for your review and rating.";
			}
		});

		// ProfileTabsActivity: the profile of the student whose user asks (each student has a
		// user of its own), as a one-row array (the app keeps the last row it gets).
		service.add("Get_StudentProfile", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray profile = new JsonArray();
				JsonObject student = store.find("students", "UserID", request.getInt("UserID"));
				if (student != null) {
					profile.add(AccountOperations.studentJson(store, student));
				}
				return Store.GSON.toJson(profile);
			}
		});

		// PersonalFragment, ParentFragment, EditProfileDetailsActivity: the fields of the
		// organisation that parents may edit, each with its current value ("ActualData").
		service.add("Get_StudentEditSettings", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray fields = new JsonArray();
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				if (student == null) {
					return Store.GSON.toJson(fields);
				}
				for (JsonObject setting : store.select("studentEditSettings", "OrganisationID", request.getInt("OrganisationID"))) {
					JsonObject field = setting.deepCopy();
					field.remove("OrganisationID");
					JsonObject row = editedRow(store, student, Store.str(setting, "TableName"));
					field.addProperty("ActualData", row == null ? "" : Store.str(row, Store.str(setting, "ColumnName")));
					fields.add(field);
				}
				return Store.GSON.toJson(fields);
			}
		});

		// EditProfileDetailsActivity: the choices of the columns that have them.
		service.add("Get_MasterData_StudentEdit", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("studentEditMasterData", "OrganisationID",
						request.getInt("OrganisationID")), "ColumnName", "MasterValue"));
			}
		});

		// EditProfileDetailsActivity: jsondata = [{"TableName","ColumnName","ActualData"}]; saves
		// the editable ones on the student or its login. "0" when nothing was saved.
		service.add("Update_StudentData", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				if (student == null) {
					return "0";
				}
				int saved = 0;
				for (JsonElement item : new JsonParser().parse(request.getString("jsondata")).getAsJsonArray()) {
					JsonObject change = item.getAsJsonObject();
					String table = Store.str(change, "TableName");
					String column = Store.str(change, "ColumnName");
					JsonObject row = editedRow(store, student, table);
					for (JsonObject setting : store.select("studentEditSettings", "OrganisationID", Store.str(student, "OrganisationID"))) {
						if (row != null && Store.str(setting, "TableName").equals(table) && Store.str(setting, "ColumnName").equals(column)) {
							row.addProperty(column, Store.str(change, "ActualData"));
							saved++;
						}
					}
				}
				return saved == 0 ? "0" : "Profile details are updated.";
			}
		});

		// StudentQRAndBarCodeActivity: the student's identifications for the year, or "0".
		service.add("GetStudentIdentifications", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				for (JsonObject ids : store.select("studentIdentifications", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
					if (student != null && Store.num(ids, "AcademicYearID") == request.getInt("AcademicYearID")) {
						JsonObject answer = new JsonObject();
						Store.copy(ids, answer, "GRNO", "SmartCardNo", "RollNo", "ScreteNumber");
						answer.addProperty("GovernmentID", Store.str(student, "AadhaarNumber"));
						answer.addProperty("AdmissionNo", Store.str(student, "StudentReferencesCode"));
						answer.addProperty("EnrollmentCode", Store.str(student, "StudentEnrollmentCode"));
						JsonArray rows = new JsonArray();
						rows.add(answer);
						return Store.GSON.toJson(rows);
					}
				}
				return "0";
			}
		});
	}

	/** True when the value is, ignoring case, the father's or mother's column ("Phone", "EmailID"). */
	private static boolean isParentContact(JsonObject user, String column, String value) {
		return value.trim().length() > 0 && (value.trim().equalsIgnoreCase(Store.str(user, "Father" + column))
				|| value.trim().equalsIgnoreCase(Store.str(user, "Mother" + column)));
	}

	private static JsonObject findLink(Store store, int mainId, int siblingId) {
		for (JsonObject link : store.select("siblingLinks", "StudentEnrollmentID", mainId)) {
			if (Store.num(link, "SiblingStudentEnrollmentID") == siblingId) {
				return link;
			}
		}
		return null;
	}

	/** The row an edit setting's TableName names for this student: the student or its login. */
	private static JsonObject editedRow(Store store, JsonObject student, String table) {
		if (table.equals("students")) {
			return student;
		}
		return table.equals("users") ? store.find("users", "UserID", Store.str(student, "UserID")) : null;
	}

	/** A mail the server sends, kept in table accountMails. */
	private static void mail(Store store, String to, String subject, String body) {
		JsonObject mail = new JsonObject();
		mail.addProperty("To", to);
		mail.addProperty("Subject", subject);
		mail.addProperty("Body", body);
		store.table("accountMails").add(mail);
	}

	private static Date date(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setLenient(false);
		try {
			return format.parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
