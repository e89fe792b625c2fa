/*
 * Robolectric tests of the enquiry and pre-admission screens, each starting from the login screen
 * or the splash and stepping through the app with Screens.next. Registration state is read from
 * two places. The app's shared preferences are filled by preAdmission with EnquiryName and
 * EnquiryMobileNo before the splash starts. The server's registration record is fetched by
 * registrationJson through SoapObjectProvider to learn the OTP that was sent. tap and
 * waitForProgress pace the OTP screen: the first moves the main looper 1.1 s ahead before a click,
 * and the second waits for the latest dialog to close.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.parentOrchids.activity.AdmissionsEnquiryActivity;
import com.dalbenia.parentOrchids.activity.DetailPreAdmissionAnnouncementActivity;
import com.dalbenia.parentOrchids.activity.DetailPreAdmissionGalleryActivity;
import com.dalbenia.parentOrchids.activity.EnquiryDetailsActivity;
import com.dalbenia.parentOrchids.activity.EnquiryRegistrationActivity;
import com.dalbenia.parentOrchids.activity.OnlinePaymentActivity;
import com.dalbenia.parentOrchids.activity.PreAdmissionActivity;
import com.dalbenia.parentOrchids.activity.PromoCodeActivity;
import com.dalbenia.parentOrchids.activity.TransactionCancelActivity;
import com.dalbenia.parentOrchids.activity.UserTypeSelectionActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

// Enquiry and pre-admission: a new user registers and verifies the mobile, comes back through the
// splash, submits an admission enquiry, reads announcements and pays an application fee.
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {

	@Test
	public void newUserRegistersAndVerifiesMobileWithResentOtp() throws Exception {
		Activity login = Screens.loginScreen();
		login.findViewById(R.id.ll_new_user).performClick();
		Activity registration = Screens.next(login);
		assertTrue(registration instanceof EnquiryRegistrationActivity);
		((EditText) registration.findViewById(R.id.edt_name)).setText("Kiran Das");
		((EditText) registration.findViewById(R.id.edt_mobile_number)).setText("9876500010");
		// Validating name and mobile starts PromoCodeActivity with the OTP in its intent. That OTP
		// must equal the one on the server's record.
		registration.findViewById(R.id.txv_validate).performClick();
		Activity otpScreen = Screens.next(registration);
		assertTrue(otpScreen instanceof PromoCodeActivity);
		String firstOtp = otpScreen.getIntent().getStringExtra("OTP");
		assertEquals(firstOtp, sentOtp("9876500010"));

		// Resend stores a new OTP. waitForProgress lets that request finish before the record is
		// read again.
		tap(otpScreen.findViewById(R.id.txv_resend_otp));
		waitForProgress();
		String resentOtp = sentOtp("9876500010");
		assertNotEquals(firstOtp, resentOtp);
		((EditText) otpScreen.findViewById(R.id.edt_code)).setText(firstOtp);
		tap(otpScreen.findViewById(R.id.txv_verifyme));
		assertEquals("Please enter valid OTP", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(otpScreen).getNextStartedActivity());

		((EditText) otpScreen.findViewById(R.id.edt_code)).setText(resentOtp);
		// With the resent OTP, pre-admission opens with the registered name, and the server's
		// record is marked IsMobileValidated 1.
		tap(otpScreen.findViewById(R.id.txv_verifyme));
		Activity preAdmission = Screens.next(otpScreen);
		assertTrue(preAdmission instanceof PreAdmissionActivity);
		assertEquals("Kiran Das", ((TextView) preAdmission.findViewById(R.id.txv_name)).getText().toString());
		assertTrue(registrationJson("9876500010").contains("\"IsMobileValidated\":1"));
	}

	@Test
	public void splashBringsRegisteredUserBackAndHomeOffersUserTypes() {
		// The stored name and mobile let the splash go straight to pre-admission without
		// registering again.
		Activity preAdmission = preAdmission("Anita Rao", "9876500001");
		assertTrue(preAdmission instanceof PreAdmissionActivity);
		assertEquals("Mobile No: 9876500001", ((TextView) preAdmission.findViewById(R.id.txv_mobile)).getText().toString());
		// The home menu item leads to user-type selection, and "new user" there returns to
		// pre-admission with a FacebookURL extra in its intent.
		shadowOf(preAdmission).clickMenuItem(R.id.action_home);
		Activity choice = Screens.next(preAdmission);
		assertTrue(choice instanceof UserTypeSelectionActivity);
		choice.findViewById(R.id.txv_new_user).performClick();
		Activity again = Screens.next(choice);
		assertTrue(again instanceof PreAdmissionActivity);
		assertEquals("https://facebook.example/orchidsschool", again.getIntent().getStringExtra("FacebookURL"));
	}

	@Test
	public void enquiryFormIsSavedAndListedInMyEnquiries() {
		Activity preAdmission = preAdmission("Vikram Nair", "9876500002");
		preAdmission.findViewById(R.id.cv_enquiry).performClick();
		final AdmissionsEnquiryActivity form = (AdmissionsEnquiryActivity) Screens.next(preAdmission);
		final Spinner branches = (Spinner) form.findViewById(R.id.branch_sp);
		final Spinner classes = (Spinner) form.findViewById(R.id.admission_class_sp);
		assertTrue(branches.getAdapter().getCount() > 1);
		// Going on with no branch picked shows "Select Branch".
		form.findViewById(R.id.right_arrow_img).performClick();
		assertEquals("Select Branch", ShadowToast.getTextOfLatestToast());

		// The branch is picked by its label, not by position. The loop has no break, so every
		// entry with that label gets selected.
		for (int i = 0; i < branches.getAdapter().getCount(); i++) {
			if (branches.getAdapter().getItem(i).toString().equals("Orchids Lake View Campus")) {
				select(branches, i);
			}
		}
		// The class spinner is filled only after a branch is picked, so the test waits for an
		// adapter with more than one entry. The result is not asserted.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return classes.getAdapter() != null && classes.getAdapter().getCount() > 1;
			}
		});
		// Position 2 of the class spinner is the class later listed as "Class: LKG".
		select((Spinner) form.findViewById(R.id.admission_academic_year_sp), 2);
		select(classes, 2);
		((EditText) form.findViewById(R.id.student_name_et)).setText("Rohan Nair");
		form.findViewById(R.id.date_of_birth_et).performClick();
		// Idling the main looper lets the picker fragment's transaction commit, so
		// findFragmentByTag finds it. onDateSet then receives 15 January 2021, since this picker
		// counts months from 0.
		shadowOf(Looper.getMainLooper()).idle();
		form.onDateSet((DatePickerDialog) form.getFragmentManager().findFragmentByTag("Datepickerdialog"), 2021, 0, 15);
		form.findViewById(R.id.right_arrow_img).performClick();
		// The father's mobile on the next page comes filled with the registered mobile.
		assertEquals("9876500002", ((EditText) form.findViewById(R.id.father_mobile_num_et)).getText().toString());
		((EditText) form.findViewById(R.id.father_email_et)).setText("vikram.nair@mail.example");
		form.findViewById(R.id.right_arrow_img).performClick();
		((EditText) form.findViewById(R.id.residential_address_et)).setText("22 Lake Road, Bengaluru");
		// Here the page-count view is clicked after the last page to send the form. The support
		// AlertDialog waited for below is the acknowledgement.
		form.findViewById(R.id.txv_totalPages).performClick();

		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
						&& ShadowDialog.getLatestDialog().isShowing();
			}
		});
		android.support.v7.app.AlertDialog acknowledgement = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		// The acknowledgement names the student, and its positive button opens the list of
		// enquiries.
		assertTrue(((TextView) acknowledgement.findViewById(android.R.id.message)).getText().toString().contains("Rohan Nair"));
		acknowledgement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity enquiries = Screens.next(form);
		assertTrue(enquiries instanceof EnquiryDetailsActivity);
		assertTrue(Screens.texts(enquiries.findViewById(R.id.rv_enquiries)).contains("Student Name: Rohan Nair"));
		assertTrue(Screens.texts(enquiries.findViewById(R.id.rv_enquiries)).contains("Class: LKG"));
	}

	@Test
	public void announcementFileDownloadsAndGalleryShowsPhotos() throws Exception {
		// The registration 9876500001 has no newsletters, but it does have announcements and
		// gallery events.
		final Activity preAdmission = preAdmission("Anita Rao", "9876500001");
		preAdmission.findViewById(R.id.cv_news_letters).performClick();
		final Activity newsLetters = Screens.next(preAdmission);
		assertEquals(View.VISIBLE, newsLetters.findViewById(R.id.txv_no_data).getVisibility());
		assertEquals("No Data Available", Screens.text(newsLetters, R.id.txv_no_data));

		// Each tile is clicked on the same pre-admission activity that was opened first.
		preAdmission.findViewById(R.id.cv_announcements).performClick();
		Activity announcements = Screens.next(preAdmission);
		View list = announcements.findViewById(R.id.rcv_announcements);
		assertTrue(Screens.texts(list).contains("Student Name: Meera Rao"));
		Screens.click(list, "Admission interaction schedule");
		Activity detail = Screens.next(announcements);
		assertTrue(detail instanceof DetailPreAdmissionAnnouncementActivity);
		final ListView files = (ListView) detail.findViewById(R.id.listview_announcements_filepath);
		// The attachment rows appear after the detail opens, so the test waits for at least one.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return files.getChildCount() > 0;
			}
		});
		final View row = files.getChildAt(0);
		// The download is done once the row's progress bar is GONE. The saved file under external
		// storage must then hold text containing its own file name.
		row.findViewById(R.id.download_image).performClick();
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row.findViewById(R.id.progressBar1).getVisibility() == View.GONE;
			}
		});
		File saved = new File(Environment.getExternalStorageDirectory(), "MyClassboard/Announcements/InteractionSchedule.pdf");
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("InteractionSchedule.pdf"));

		preAdmission.findViewById(R.id.cv_photo_gallery).performClick();
		Activity gallery = Screens.next(preAdmission);
		Screens.click(gallery.findViewById(R.id.rcv_announcements), "Campus tour");
		Activity photos = Screens.next(gallery);
		assertTrue(photos instanceof DetailPreAdmissionGalleryActivity);
		// The "Campus tour" event holds two photos.
		assertEquals(2, ((RecyclerView) photos.findViewById(R.id.gal_imgs_rv)).getAdapter().getItemCount());
	}

	@Test
	public void applicationFeePaymentOpensGatewayAndShowsItUnpaid() {
		Activity preAdmission = preAdmission("Anita Rao", "9876500001");
		// For this user, the enquiry tile opens EnquiryDetailsActivity. For the new enquirer in
		// enquiryFormIsSavedAndListedInMyEnquiries it opens the form.
		preAdmission.findViewById(R.id.cv_enquiry).performClick();
		Activity enquiries = Screens.next(preAdmission);
		assertTrue(enquiries instanceof EnquiryDetailsActivity);
		RecyclerView list = (RecyclerView) enquiries.findViewById(R.id.rv_enquiries);
		assertTrue(Screens.texts(list).contains("ENQ/2026/501"));
		// A shown pay link on the first enquiry means its application fee is unpaid.
		View pay = list.getChildAt(0).findViewById(R.id.txv_pay_application_fee);
		assertTrue(pay.isShown());
		pay.performClick();
		Activity payment = Screens.next(enquiries);
		assertTrue(payment instanceof OnlinePaymentActivity);
		String url = shadowOf((WebView) payment.findViewById(R.id.webview)).getLastLoadedUrl();
		String page = payment.getString(R.string.payonline_url) + "/OnlinePayment_App.aspx?postData=";
		// The gateway URL must start with payonline_url plus the page and "?postData=", and carry
		// at least two more characters. For example, with a 50-character prefix the URL needs 52
		// or more.
		assertTrue(url, url.startsWith(page) && url.length() > page.length() + 1);
		// Back from the gateway starts TransactionCancelActivity, which shows the transaction
		// string.
		payment.onBackPressed();
		Activity result = Screens.next(payment);
		assertTrue(result instanceof TransactionCancelActivity);
		assertEquals(payment.getString(R.string.transaction), ((TextView) result.findViewById(R.id.txt_cancel)).getText().toString());
	}

	/** The pre-admission home as a registered user reaches it: stored name and mobile, then the splash. */
	private static Activity preAdmission(String name, String mobileNo) {
		// commit() writes at once, so the splash started next reads both values.
		RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("EnquiryName", name)
				.putString("EnquiryMobileNo", mobileNo).commit();
		return Screens.next(Screens.splash());
	}

	/** The registration of the mobile as the server holds it (its OTP is what the SMS carries). */
	private static String registrationJson(String mobileNo) throws Exception {
		// The result property holds JSON text. sentOtp parses it as an array and takes the OTP of
		// its first object.
		return SoapObjectProvider.getEnquiryRegistrations(RuntimeEnvironment.getApplication(), mobileNo)
				.getProperty("Get_EnquiryRegistrationByMobileResult").toString();
	}

	private static String sentOtp(String mobileNo) throws Exception {
		return new JSONArray(registrationJson(mobileNo)).getJSONObject(0).getString("OTP");
	}

	/** A click a second after the last one (PromoCodeActivity ignores quicker repeats). */
	private static void tap(View view) {
		// idleFor also runs every main-looper task due within those 1100 ms before the click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		view.performClick();
	}

	private static void waitForProgress() {
		// Returns once there is a latest dialog and it has been closed. The result is not
		// asserted.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && !dialog.isShowing();
			}
		});
	}

	private static void select(Spinner spinner, int position) {
		// One-argument setSelection, then a 300 ms settle, so the loads that follow a pick, such
		// as a branch's classes, can run.
		spinner.setSelection(position);
		Screens.settle(300);
	}
}
