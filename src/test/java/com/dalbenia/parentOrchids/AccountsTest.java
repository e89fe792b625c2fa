/*
 * Walks the login, account, profile and settings flows under Robolectric, each test starting from
 * the login screen or a child's home via Screens helpers. Results are checked on dialogs, the
 * activities each step starts, and names read back from list adapters. dialogWith polls shown
 * dialogs for one containing a text, and ok presses a named button in it and settles, so each
 * dialog step is a wait followed by a click. Tests that change a password, sibling or profile log
 * in as their own seed accounts. The @After hook resets two static login flags the app keeps
 * between activities.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.parentOrchids.activity.ChangePasswordActivity;
import com.dalbenia.parentOrchids.activity.FeeActivity;
import com.dalbenia.parentOrchids.activity.LoginActivity;
import com.dalbenia.parentOrchids.activity.NotificationHelpActivity;
import com.dalbenia.parentOrchids.activity.OTPActivity;
import com.dalbenia.parentOrchids.activity.ParentDetailsSelectionForLoginActivity;
import com.dalbenia.parentOrchids.activity.SettingsActivity;
import com.dalbenia.parentOrchids.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

// Accounts, profile and settings: second factor, recovery, password change, siblings, log out,
// settings and review, profile view and edit, QR code. Logins that change are the seed's
// accountUsers (otpparent, expiredparent, settingsparent, siblingparent).
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@After
	public void forgetRememberMe() {
		// Static in the app: it would carry "remember me" into the next test.
		LoginActivity.mFlagLogin = false;
		// Cleared together with mFlagLogin so every test starts with both flags false.
		SplashActivity.mIsLoggedin = false;
	}

	@Test
	public void secondFactorRefusesWrongCodeThenOpensChildren() {
		// This login goes to a parent-selection screen first, not straight to the children list.
		Activity select = Screens.logIn(Screens.loginScreen(), "otpparent", "otp12345");
		assertTrue(select instanceof ParentDetailsSelectionForLoginActivity);
		// The phone number is shown masked, with only its last digits visible.
		assertTrue(Screens.text(select, R.id.rbtn_father_details).contains("XXXXXX3456"));
		select.findViewById(R.id.btn_send_otp).performClick();
		Activity otpScreen = Screens.next(select);
		assertTrue(otpScreen instanceof OTPActivity);
		// The real code is read from the extra the OTP screen was started with.
		String otp = otpScreen.getIntent().getStringExtra("OTP");
		assertEquals(6, otp.length());
		EditText code = (EditText) otpScreen.findViewById(R.id.otp_view);
		// Always picks a six-digit code that differs from the real one: "222222" when the real
		// code is "111111", otherwise "111111".
		code.setText(otp.equals("111111") ? "222222" : "111111");
		// No button is pressed; setting the text is the only step before the dialog is awaited, so
		// the check runs on entry.
		ok(dialogWith("Please enter valid OTP"));
		code.setText(otp);
		// After the right code, the children list follows.
		assertTrue(childNames(Screens.next(otpScreen)).contains("Rohan Nair"));
	}

	@Test
	public void forgotPasswordMailsItToARegisteredEmailOnly() {
		Activity login = Screens.loginScreen();
		login.findViewById(R.id.forgot_password_textview).performClick();
		Activity forgot = Screens.next(login);
		((EditText) forgot.findViewById(R.id.emailid_edit)).setText("parent1");
		((EditText) forgot.findViewById(R.id.edt_email)).setText("someone@mail.example");
		forgot.findViewById(R.id.request_new_pw_textview).performClick();
		// An address not on the account gives a "not registered" dialog and the screen stays open.
		ok(dialogWith("not registered"));
		assertFalse(forgot.isFinishing());
		((EditText) forgot.findViewById(R.id.edt_email)).setText("priya.sharma@mail.example");
		forgot.findViewById(R.id.request_new_pw_textview).performClick();
		ok(dialogWith("Your password has been sent to priya.sharma@mail.example"));
		// Only success finishes the screen, once its dialog is dismissed.
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void forgotUsernameFindsTheAccountByMobileAndBirthDate() {
		Activity login = Screens.loginScreen();
		login.findViewById(R.id.forgot_username_textview).performClick();
		Activity forgot = Screens.next(login);
		((EditText) forgot.findViewById(R.id.edt_mobile)).setText("9845012345");
		forgot.findViewById(R.id.edt_dob).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// This is the platform picker, so its month is Calendar.MAY, not a day string.
		picker.updateDate(2016, Calendar.MAY, 12);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle(200);
		// Submitting looks up the account; the send button shows only once it is found.
		forgot.findViewById(R.id.btn_submit).performClick();
		final View send = forgot.findViewById(R.id.btn_send_email);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return send.getVisibility() == View.VISIBLE;
			}
		}));
		// The screen shows the address masked; the full address appears only in the dialog after
		// sending.
		assertTrue(Screens.text(forgot, R.id.txv_email_info).contains("ra**********@mail.example"));
		send.performClick();
		ok(dialogWith("Your username has been sent to rahul.sharma@mail.example"));
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void expiredPasswordMustBeChangedAndOnlyTheNewOneLogsIn() {
		Activity login = Screens.loginScreen();
		((EditText) login.findViewById(R.id.username_edit)).setText("expiredparent");
		((EditText) login.findViewById(R.id.password_edit)).setText("old12345");
		login.findViewById(R.id.login_textview).performClick();
		// An expired password raises a dialog, and dismissing it opens the change screen with the
		// username filled in.
		ok(dialogWith("Your password has expired"));
		Activity change = Screens.next(login);
		assertTrue(change instanceof ChangePasswordActivity);
		assertEquals("expiredparent", Screens.text(change, R.id.username_et));
		// "new1" has four characters, under the six minimum, so changePassword returns null and
		// the length dialog shows.
		changePassword(change, "old12345", "new1");
		ok(dialogWith("minimum 6 and maximum 12"));
		Activity again = changePassword(change, "old12345", "fresh2026");
		assertTrue(again instanceof LoginActivity);
		((EditText) again.findViewById(R.id.username_edit)).setText("expiredparent");
		((EditText) again.findViewById(R.id.password_edit)).setText("old12345");
		again.findViewById(R.id.login_textview).performClick();
		// The old password is refused; this only checks the dialog appears and leaves it open
		// before logging in again.
		assertNotNull(dialogWith("Invalid Username or Password"));
		assertTrue(childNames(Screens.logIn(again, "expiredparent", "fresh2026")).contains("Ishaan Rao"));
	}

	@Test
	public void settingsChangesThePassword() {
		// Logs in and picks the first child, reaching that child's home.
		Activity home = Screens.pickChild(Screens.logIn(Screens.loginScreen(), "settingsparent", "set12345"), 0);
		Activity settings = settings(home);
		settings.findViewById(R.id.txv_change_password).performClick();
		// A successful change returns to the login screen, where the new password is then used.
		Activity login = changePassword(Screens.next(settings), "set12345", "settings2026");
		assertTrue(childNames(Screens.logIn(login, "settingsparent", "settings2026")).contains("Tara Menon"));
	}

	@Test
	public void logoutFromTheHomeMenuShowsLoginAtNextStart() {
		Activity login = Screens.loginScreen();
		// Ticks the box whose flag the @After hook clears, so the next start would skip the login.
		login.findViewById(R.id.checkb).performClick();
		Activity home = Screens.pickChild(Screens.logIn(login, "parent1", "orchid123"), 0);
		Screens.menu(home, "Logout");
		// The confirm button's label is "YES" here, matched exactly.
		ok(dialogWith("Are you sure you want logout"), "YES");
		assertTrue(Screens.next(home) instanceof LoginActivity);
		assertTrue(home.isFinishing());
		// A fresh start lands on the login screen again, so logging out cancelled the remembered
		// login.
		assertTrue(Screens.loginScreen() instanceof LoginActivity);
	}

	@Test
	public void logoutFromFeesShowsLoginAtNextStart() {
		Activity login = Screens.loginScreen();
		login.findViewById(R.id.checkb).performClick();
		Activity home = Screens.pickChild(Screens.logIn(login, "parent1", "orchid123"), 0);
		Screens.click(home.findViewById(R.id.lst_menus), "Fee Details");
		Activity fees = Screens.next(home);
		assertTrue(fees instanceof FeeActivity);
		// The fee screen has its own logout menu item, with a question mark in its dialog text.
		shadowOf(fees).clickMenuItem(R.id.action_logout);
		ok(dialogWith("Are you sure you want logout?"), "YES");
		assertTrue(Screens.next(fees) instanceof LoginActivity);
		assertTrue(Screens.loginScreen() instanceof LoginActivity);
	}

	@Test
	public void linkedSiblingShowsInTheChildrenList() {
		Activity login = Screens.loginScreen();
		((EditText) login.findViewById(R.id.username_edit)).setText("siblingparent");
		((EditText) login.findViewById(R.id.password_edit)).setText("sib12345");
		login.findViewById(R.id.login_textview).performClick();
		// Keeps the controller of the children screen so it can be paused and resumed after the
		// sibling is added.
		ActivityController<? extends Activity> profiles = Screens.start(login);
		Activity home = Screens.pickChild(profiles.get(), 0);
		Screens.menu(home, "Add account");
		Activity add = Screens.next(home);
		final ListView candidates = (ListView) add.findViewById(R.id.lst_siblings);
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return candidates.getAdapter() != null && candidates.getAdapter().getCount() > 0;
			}
		});
		// indexOf gives -1 if the name is missing, and getView with -1 then fails.
		int zoya = names(candidates).indexOf("Zoya Gupta");
		// Builds the row for that position and clicks the name inside it.
		Screens.click(candidates.getAdapter().getView(zoya, null, candidates), "Zoya Gupta");
		shadowOf(add).clickMenuItem(R.id.action_save);
		ok(dialogWith("Zoya Gupta is added as a sibling."));
		// Pausing and resuming the children screen makes it load again, and the added name is then
		// awaited.
		profiles.pause().resume();
		final Activity children = profiles.get();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return childNames(children).contains("Zoya Gupta");
			}
		}));
	}

	@Test
	public void unlinkedSiblingLeavesTheChildrenList() {
		Activity profiles = Screens.logIn(Screens.loginScreen(), "siblingparent", "sib12345");
		ListView children = (ListView) profiles.findViewById(R.id.ltv_profiles);
		int myra = childNames(profiles).indexOf("Myra Gupta");
		// Builds the row for that child and taps its delete icon.
		children.getAdapter().getView(myra, null, children).findViewById(R.id.img_delete).performClick();
		// This confirm button is "Yes", unlike the logout dialog's "YES".
		ok(dialogWith("delete sibling : Myra Gupta"), "Yes");
		ok(dialogWith("The sibling account is removed."));
		final ListView list = children;
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The other sibling must still be listed, so the whole list was not cleared.
				return !names(list).contains("Myra Gupta") && names(list).contains("Kabir Gupta");
			}
		}));
	}

	@Test
	public void settingsShowReviewRowHelpAndPrivacyAndSaveAReview() {
		Activity settings = settings(Screens.home(0));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_review_rating).getVisibility());
		settings.findViewById(R.id.txv_privacy_policy).performClick();
		Intent privacy = shadowOf(settings).getNextStartedActivity();
		// The privacy link starts an activity whose data is the privacy URL string.
		assertEquals(settings.getString(R.string.mcb_privacy_url), privacy.getDataString());
		settings.findViewById(R.id.txv_notification_help).performClick();
		Activity help = Screens.next(settings);
		assertTrue(help instanceof NotificationHelpActivity);
		// The help screen loads its URL string into the WebView.
		assertEquals(settings.getString(R.string.notification_help_url), shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

		settings.findViewById(R.id.txv_review_and_rating).performClick();
		Activity review = Screens.next(settings);
		review.findViewById(R.id.btn_submit).performClick();
		// An empty review is refused with a dialog.
		ok(dialogWith("Please enter review"));
		((EditText) review.findViewById(R.id.edt_review)).setText("Clear updates every day");
		((RatingBar) review.findViewById(R.id.rating_bar)).setRating(4);
		review.findViewById(R.id.btn_submit).performClick();
		ok(dialogWith("Thank you for your review and rating."));
		// Only a complete review finishes the screen after its thank-you dialog.
		assertTrue(review.isFinishing());
	}

	@Test
	public void profileShowsPersonalAndParentDetails() {
		Activity profile = profile(Screens.home(0));
		assertEquals("Aarav Sharma", Screens.text(profile, R.id.title));
		// Values carry a ":  " prefix, colon and two spaces, and are compared exactly.
		assertEquals(":  O+", Screens.text(profile, R.id.profile_bloodgroup_text));
		assertEquals(":  21ORC1001", Screens.text(profile, R.id.profile_enrollmentid_text));
		assertEquals("9845012345", Screens.text(profile, R.id.profile_father_phone_text));
		assertEquals("priya.sharma@mail.example", Screens.text(profile, R.id.profile_mother_email_id_text));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.txv_edit).getVisibility());
	}

	@Test
	public void secondChildsProfileShowsThatChild() {
		Activity profile = profile(Screens.home(1));
		assertEquals("Diya Sharma", Screens.text(profile, R.id.title));
		assertEquals(":  B+", Screens.text(profile, R.id.profile_bloodgroup_text));
		// Only the year is checked, so the date's format is left open.
		assertTrue(Screens.text(profile, R.id.profile_date_of_birth_text).contains("2019"));
	}

	@Test
	public void editedProfileShowsWhenOpenedAgain() {
		Activity home = Screens.pickChild(Screens.logIn(Screens.loginScreen(), "siblingparent", "sib12345"), 0);
		Activity profile = profile(home);
		profile.findViewById(R.id.txv_edit).performClick();
		Activity edit = Screens.next(profile);
		final LinearLayout fields = (LinearLayout) edit.findViewById(R.id.ll_fields);
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for four fields; index 1 is the blood-group spinner and index 3 the number
				// field shown later as aadhar text.
				return fields.getChildCount() == 4;
			}
		});
		Spinner bloodGroup = (Spinner) fields.getChildAt(1);
		assertEquals("AB+", bloodGroup.getSelectedItem());
		// Position 3 is the group that the reopened profile shows as "B-".
		bloodGroup.setSelection(3);
		((EditText) fields.getChildAt(3)).setText("432143214321");
		edit.findViewById(R.id.btn_save).performClick();
		ok(dialogWith("Profile details are updated."));
		assertTrue(edit.isFinishing());
		// Opening the profile again starts a new screen that loads afresh, so it shows the saved
		// values.
		Activity again = profile(home);
		assertEquals(":  B-", Screens.text(again, R.id.profile_bloodgroup_text));
		assertEquals(":  432143214321", Screens.text(again, R.id.profile_aadhar_text));
	}

	@Test
	public void qrScreenShowsTheStudentsCodesAndIds() {
		Activity profile = profile(Screens.home(0));
		shadowOf(profile).clickMenuItem(R.id.qr_code);
		final Activity codes = Screens.next(profile);
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The codes screen reveals its main layout only once the data has loaded.
				return codes.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("GR-2021-1001", Screens.text(codes, R.id.txv_student_unique_id));
		assertEquals("ADM/2021/1001", Screens.text(codes, R.id.txv_admission_no));
		// Both images must have a drawable set; the codes' contents are not checked.
		assertNotNull(((ImageView) codes.findViewById(R.id.img_qr_code)).getDrawable());
		assertNotNull(((ImageView) codes.findViewById(R.id.img_bar_code)).getDrawable());
	}

	/** Home's menu "Profile": the profile tabs, once the profile has loaded. */
	private static Activity profile(Activity home) {
		Screens.menu(home, "Profile");
		final Activity profile = Screens.next(home);
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The field can be absent before the tab is built, so null is checked before the
				// text length.
				View father = profile.findViewById(R.id.profile_father_phone_text);
				return father != null && ((TextView) father).getText().length() > 0;
			}
		});
		return profile;
	}

	/** Home, Profile, then the profile's menu "Settings". */
	private static Activity settings(Activity home) {
		Activity profile = profile(home);
		// Settings is opened from the profile's menu, not from home.
		shadowOf(profile).clickMenuItem(R.id.settings);
		Activity settings = Screens.next(profile);
		assertTrue(settings instanceof SettingsActivity);
		return settings;
	}

	/** Fills and submits the change-password form; the screen it then opens, if any. */
	private static Activity changePassword(Activity change, String old, String changed) {
		((EditText) change.findViewById(R.id.old_password_et)).setText(old);
		((EditText) change.findViewById(R.id.new_password_et)).setText(changed);
		((EditText) change.findViewById(R.id.confirm_password_et)).setText(changed);
		change.findViewById(R.id.submit_tv).performClick();
		// Under six characters the form is refused with a dialog left for the caller, so null is
		// returned. Only length is checked here: six or more characters are taken as accepted.
		if (changed.length() < 6) {
			return null;
		}
		ok(dialogWith("Password Changed Successfully"));
		// The success dialog's OK leads to the login screen, which is returned.
		return Screens.next(change);
	}

	/** The showing dialog whose texts hold this text, waited for. */
	private static Dialog dialogWith(final String text) {
		// A one-slot array lets the anonymous Callable hand back the dialog, since captured locals
		// must be final.
		final Dialog[] found = new Dialog[1];
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					// Dismissed dialogs stay in getShownDialogs, so isShowing is checked; the text
					// is matched anywhere in the joined list of texts.
					if (dialog.isShowing() && Screens.texts(dialog.getWindow().getDecorView()).toString().contains(text)) {
						found[0] = dialog;
						return true;
					}
				}
				return false;
			}
		});
		// The wait's result is not used; a null slot means it timed out, and this reports the text
		// that was sought.
		if (found[0] == null) {
			throw new AssertionError("no dialog with \"" + text + "\"");
		}
		return found[0];
	}

	private static void ok(Dialog dialog) {
		// "OK" is the default button label, matched exactly.
		ok(dialog, "OK");
	}

	private static void ok(Dialog dialog, String button) {
		Screens.click(dialog.getWindow().getDecorView(), button);
		// Settles 200 ms so the click's effects run before the next step.
		Screens.settle(200);
	}

	/** The names in ProfileActivity's children list, once it has loaded. */
	private static List<String> childNames(Activity profiles) {
		// The children list of the screen reached after login.
		final ListView children = (ListView) profiles.findViewById(R.id.ltv_profiles);
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return children.getAdapter() != null && children.getAdapter().getCount() > 0;
			}
		});
		return names(children);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// The adapter is checked on each pass, so a null adapter gives an empty list. Each row is
		// built fresh with getView, so rows off screen are read too.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txv_name)).getText().toString());
		}
		return names;
	}
}
