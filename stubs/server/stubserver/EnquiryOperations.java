/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Enquiry and pre-admission (enquiry_service_url): the registration of a new user by mobile
 * number and its OTP, the admission enquiry form's masters and its save, the enquiries of a
 * mobile number, their application fee payment (the gateway answers unpaid) and the
 * pre-admission announcements with their files.
 * Tables used: enquiryRegistrations, enquiryMasters (one row per organisation holding the form's
 * lists), enquiryBranches (classes and counsellors per branch), enquiries, enquiryPayments,
 * preAdmissionAnnouncements, preAdmissionAnnouncementFiles, branches, organisations.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class EnquiryOperations {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** The lists of the enquiry form (model.EnquiryFormDetails) besides the branches. */
	private static final String[] MASTER_LISTS = {"AcademicYears", "Countries", "States", "Cities",
			"MotherTongues", "Nationalities", "Religions", "QueryContactSources"};

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {

		// EnquiryRegistrationActivity: registers the name and mobile (or finds the mobile's
		// registration) and answers [{..,"IsMobileValidated":0|1,"OTP":..}]; a new registration
		// gets an OTP to verify.
		enquiry.add("Save_EnquiryRegistrations", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject registration = findRegistration(store, request);
				if (registration == null) {
					registration = new JsonObject();
					registration.addProperty("RegistrationID", store.nextId("enquiryRegistrations", "RegistrationID", 1));
					registration.addProperty("OrganisationID", request.getInt("OrganisationID"));
					registration.addProperty("MobileNo", request.getString("MobileNo"));
					registration.addProperty("IsMobileValidated", 0);
					registration.addProperty("OTP", newOtp(""));
					store.table("enquiryRegistrations").add(registration);
				}
				registration.addProperty("Name", request.getString("Name"));
				registration.addProperty("device_type", request.getString("device_type"));
				registration.addProperty("device_id", request.getString("device_id"));
				registration.addProperty("device_token", request.getString("device_token"));
				return registrationAnswer(store, registration);
			}
		});

		// Splash, Login, UserTypeSelection: the mobile's registration as a one-row array, or [].
		enquiry.add("Get_EnquiryRegistrationByMobile", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return registrationAnswer(store, findRegistration(store, request));
			}
		});

		// PromoCodeActivity (after the OTP matched): marks the mobile verified; "0" when the
		// mobile is not registered.
		enquiry.add("UpdateMobileValidateStatus", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject registration = findRegistration(store, request);
				if (registration == null) {
					return "0";
				}
				registration.addProperty("IsMobileValidated", 1);
				return "1";
			}
		});

		// PromoCodeActivity: a new OTP for the mobile, [{"OTP":..}], or [] when not registered.
		enquiry.add("Get_ResendOTP_EnquiryRegistration", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray answer = new JsonArray();
				JsonObject registration = findRegistration(store, request);
				if (registration != null) {
					registration.addProperty("OTP", newOtp(Store.str(registration, "OTP")));
					JsonObject otp = new JsonObject();
					Store.copy(registration, otp, "MobileNo", "OTP");
					answer.add(otp);
				}
				return Store.GSON.toJson(answer);
			}
		});

		// AdmissionsEnquiryActivity: the form's lists (model.EnquiryFormDetails) for the
		// organisation, with its branches; "0" when the organisation has none.
		enquiry.add("GetMastersForEnquiry", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int organisationId = request.getInt("OrganisationID");
				JsonObject masters = store.find("enquiryMasters", "OrganisationID", organisationId);
				if (masters == null) {
					return "0";
				}
				JsonObject answer = new JsonObject();
				JsonArray branches = new JsonArray();
				for (JsonObject branch : store.select("branches", "OrganisationID", organisationId)) {
					JsonObject item = new JsonObject();
					Store.copy(branch, item, "BranchID", "BranchName");
					branches.add(item);
				}
				answer.add("Branches", branches);
				for (String list : MASTER_LISTS) {
					answer.add(list, masters.has(list) ? masters.get(list).deepCopy() : new JsonArray());
				}
				return Store.GSON.toJson(answer);
			}
		});

		// AdmissionsEnquiryActivity: the branch's classes and counsellors
		// (model.EnquiryBranchWiseDetails); empty lists for a branch without any.
		enquiry.add("GetBranchClassesForEnquiry", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject answer = new JsonObject();
				JsonArray classes = new JsonArray();
				JsonArray counsellors = new JsonArray();
				JsonObject branch = store.find("enquiryBranches", "BranchID", request.getInt("BranchID"));
				if (branch != null) {
					for (JsonElement row : branch.getAsJsonArray("Classes")) {
						JsonObject item = new JsonObject();
						Store.copy(row.getAsJsonObject(), item, "ClassID", "ClassName");
						classes.add(item);
					}
					counsellors = branch.getAsJsonArray("FrontOfficeUsers").deepCopy();
				}
				answer.add("Classes", classes);
				answer.add("FrontOfficeUsers", counsellors);
				return Store.GSON.toJson(answer);
			}
		});

		// AdmissionsEnquiryActivity: stores the form (JsonStr) as an enquiry of the father's
		// mobile and answers the acknowledgement text that the app shows.
		enquiry.add("SaveEnquiry_Orchids_Parent", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject form = Store.GSON.fromJson(request.getString("JsonStr"), JsonObject.class);
				JsonObject row = form.deepCopy();
				int queryId = store.nextId("enquiries", "QueryID", 1);
				String code = "ENQ/" + new SimpleDateFormat("yyyy", Locale.US).format(new Date()) + "/" + queryId;
				row.addProperty("QueryID", queryId);
				row.addProperty("MobileNo", Store.str(form, "FatherMobile"));
				row.addProperty("EnquiryCode", code);
				row.addProperty("AdmStatus", "Enquiry");
				row.addProperty("EnquiryDate", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));
				row.addProperty("StudentFullName", Store.str(form, "StudentName"));
				row.addProperty("ClassName", Store.str(form, "Class"));
				row.addProperty("ResidentialAddress", Store.str(form, "Address1"));
				store.table("enquiries").add(row);
				return "Thank you for your enquiry for " + Store.str(form, "StudentName") + ". Your enquiry code is "
						+ code + ".";
			}
		});

		// PreAdmissionActivity, EnquiryDetailsActivity: the enquiries of the mobile, as the
		// EnquiryModelClass keys; [] when there are none.
		enquiry.add("GetEnquiryDetails_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray answer = new JsonArray();
				for (JsonObject row : enquiriesOf(store, request)) {
					JsonObject item = new JsonObject();
					Store.copy(row, item, "QueryID", "EnquiryCode", "AdmStatus", "EnquiryDate", "BranchID", "AcademicYearID",
							"ClassID", "ClassName", "StudentFullName", "DOB", "ResidentialAddress");
					item.addProperty("BranchName", branchName(store, row));
					item.addProperty("AcademicYear", academicYear(store, row));
					JsonObject fees = classFees(store, row);
					item.addProperty("ApplicationFee", fees == null ? 0 : Store.num(fees, "ApplicationFee"));
					item.addProperty("RegistrationFee", fees == null ? 0 : Store.num(fees, "RegistrationFee"));
					// Only a paid fee gives a form or receipt; the gateway stand-in never pays.
					item.addProperty("ApplicationFormID", 0);
					item.addProperty("RegistrationFeeID", 0);
					answer.add(item);
				}
				return Store.GSON.toJson(answer);
			}
		});

		// EnquiriesAdapter: starts the fee payment of an enquiry and answers the postData of the
		// gateway page (payonline_url); the payment stays unpaid. "0" for an unknown enquiry.
		enquiry.add("PayOnline_Appln", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject row = store.find("enquiries", "QueryID", request.getInt("QueryID"));
				if (row == null || Store.num(row, "OrganisationID") != request.getInt("OrganisationID")) {
					return "0";
				}
				String postData = UUID.randomUUID().toString();
				JsonObject payment = new JsonObject();
				payment.addProperty("PostData", postData);
				for (String parameter : new String[] {"QueryID", "BranchID", "AcademicYearID", "ClassID", "IsAppln",
						"ApplicationFormID", "Amount"}) {
					payment.addProperty(parameter, request.getString(parameter));
				}
				payment.addProperty("Status", "Unpaid");
				store.table("enquiryPayments").add(payment);
				return postData;
			}
		});

		// PreAdmissionAnnouncementsActivity: the announcements of the Type ("A", "N", "P") for
		// the branches of the mobile's enquiries (BranchID 0: every branch), one item per
		// enquiry with that enquiry's student; [] for a mobile without enquiries.
		enquiry.add("Get_PreAdmissionAnnouncements", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray answer = new JsonArray();
				for (JsonObject enquiryRow : enquiriesOf(store, request)) {
					for (JsonObject announcement : store.select("preAdmissionAnnouncements", "OrganisationID",
							request.getInt("OrganisationID"))) {
						int branchId = Store.num(announcement, "BranchID");
						if (!Store.str(announcement, "Type").equalsIgnoreCase(request.getString("Type"))
								|| (branchId != 0 && branchId != Store.num(enquiryRow, "BranchID"))) {
							continue;
						}
						JsonObject item = new JsonObject();
						Store.copy(announcement, item, "PreAdmissionAnnouncementID", "Title", "Description", "Date", "UploadedBy");
						boolean hasFiles = !store.select("preAdmissionAnnouncementFiles", "PreAdmissionAnnouncementID",
								Store.str(announcement, "PreAdmissionAnnouncementID")).isEmpty();
						item.addProperty("FileStatus", hasFiles ? "Yes" : "No");
						item.addProperty("StudentQueryCode", Store.str(enquiryRow, "EnquiryCode"));
						item.addProperty("StudentName", Store.str(enquiryRow, "StudentFullName"));
						item.addProperty("ClassName", Store.str(enquiryRow, "ClassName"));
						item.addProperty("BranchName", branchName(store, enquiryRow));
						item.addProperty("AcademicYear", academicYear(store, enquiryRow));
						item.addProperty("FatherName", Store.str(enquiryRow, "FatherName"));
						answer.add(item);
					}
				}
				return Store.GSON.toJson(answer);
			}
		});

		// DetailPreAdmissionAnnouncementActivity, DetailPreAdmissionGalleryActivity: the files of
		// one announcement, [{"FilePath":url,"FileName":..}].
		enquiry.add("Get_PreAdmissionAnnouncementFilesByID", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("preAdmissionAnnouncementFiles", "PreAdmissionAnnouncementID",
						request.getInt("PreAdmissionAnnouncementID")), "FilePath", "FileName"));
			}
		});
	}

	/** The registration of the MobileNo in the OrganisationID sent, or null. */
	private static JsonObject findRegistration(Store store, SoapRequest request) {
		for (JsonObject row : store.select("enquiryRegistrations", "MobileNo", request.getString("MobileNo").trim())) {
			if (Store.num(row, "OrganisationID") == request.getInt("OrganisationID")) {
				return row;
			}
		}
		return null;
	}

	/** [registration with the organisation's FacebookURL], or [] for none. */
	private static String registrationAnswer(Store store, JsonObject registration) {
		JsonArray answer = new JsonArray();
		if (registration != null) {
			JsonObject item = new JsonObject();
			Store.copy(registration, item, "RegistrationID", "Name", "MobileNo", "OrganisationID", "IsMobileValidated", "OTP");
			JsonObject organisation = store.find("organisations", "OrganisationID", Store.str(registration, "OrganisationID"));
			item.addProperty("FacebookURL", organisation == null ? "" : Store.str(organisation, "FacebookURL"));
			answer.add(item);
		}
		return Store.GSON.toJson(answer);
	}

	/** The enquiries whose father's mobile is the MobileNo sent, in the OrganisationID sent. */
	private static List<JsonObject> enquiriesOf(Store store, SoapRequest request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : store.select("enquiries", "MobileNo", request.getString("MobileNo").trim())) {
			if (Store.num(row, "OrganisationID") == request.getInt("OrganisationID")) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static String branchName(Store store, JsonObject enquiryRow) {
		JsonObject branch = store.find("branches", "BranchID", Store.str(enquiryRow, "BranchID"));
		return branch == null ? "" : Store.str(branch, "BranchName");
	}

	private static String academicYear(Store store, JsonObject enquiryRow) {
		JsonObject masters = store.find("enquiryMasters", "OrganisationID", Store.str(enquiryRow, "OrganisationID"));
		if (masters != null) {
			for (JsonElement year : masters.getAsJsonArray("AcademicYears")) {
				if (Store.str(year.getAsJsonObject(), "AcademicYearID").equals(Store.str(enquiryRow, "AcademicYearID"))) {
					return Store.str(year.getAsJsonObject(), "AcademicYear");
				}
			}
		}
		return "";
	}

	/** The enquired class's row of its branch (with ApplicationFee, RegistrationFee), or null. */
	private static JsonObject classFees(Store store, JsonObject enquiryRow) {
		JsonObject branch = store.find("enquiryBranches", "BranchID", Store.str(enquiryRow, "BranchID"));
		if (branch != null) {
			for (JsonElement row : branch.getAsJsonArray("Classes")) {
				if (Store.str(row.getAsJsonObject(), "ClassID").equals(Store.str(enquiryRow, "ClassID"))) {
					return row.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** A six-digit OTP other than the one given. */
	static String newOtp(String old) {
		String otp;
		do {
			otp = String.valueOf(100000 + RANDOM.nextInt(900000));
		} while (otp.equals(old));
		return otp;
	}
}
