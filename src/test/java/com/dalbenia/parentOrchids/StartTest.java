/*
 * Checks the app's first steps under Robolectric: the splash screen's reaction to an older
 * installed version, opening a database file left by an older schema, the login's refusals, and
 * the path from a good login through the child list to a home tile. Screens are reached through
 * the Screens helpers. Dialogs are read only after Screens.waitFor sees them showing, because the
 * app raises them once its own work finishes and not when the screen is created.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.activity.LoginActivity;
import com.dalbenia.parentOrchids.activity.NavigationActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.fragment.AttendanceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

// The start: an update's database, the version gate, the login, the children list and its rows, the home and its tiles.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void oldVersionShowsUpgradePrompt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The installed package's info is fetched, changed and reinstalled, so the splash screen
		// reads the version name "0.9" instead of the build's own.
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		info.versionName = "0.9";
		shadowOf(app.getPackageManager()).installPackage(info);
		Activity splash = Screens.splash();
		// The prompt comes after the version check, not on creation, so its presence is polled
		// instead of read at once.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) prompt.findViewById(android.R.id.message)).getText().toString().contains("newer version"));
		// After the wait, no activity may have been started: the prompt must hold the user on the
		// splash screen instead of moving on.
		Screens.settle(2500);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void anUpdatedAppOpensTheOlderDatabaseOfTheDevice() {
		Application app = RuntimeEnvironment.getApplication();
		// A helper on the app's database name at version 6 creates a file whose only table is
		// Messages.
		SQLiteOpenHelper older = new SQLiteOpenHelper(app, "MCBOrchids", null, 6) {
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE Messages(Id TEXT)");
			}

			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		older.getWritableDatabase().close();
		// The current database class must open that file and answer the menu query with an empty
		// cursor instead of throwing.
		assertEquals(0, new MyClassBoardDB(app).getMenuDataBasedOnId("101", "1001", "11", "2026").getCount());
	}

	@Test
	public void loginRefusesWrongPasswordAndEmptyField() {
		Activity login = Screens.loginScreen();
		((TextView) login.findViewById(R.id.username_edit)).setText("parent1");
		// With the password empty, login answers with a toast only, so it is read at once without
		// waiting.
		login.findViewById(R.id.login_textview).performClick();
		assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
		((TextView) login.findViewById(R.id.password_edit)).setText("wrong");
		login.findViewById(R.id.login_textview).performClick();
		// The wrong password is refused in a dialog holding alert_text; the wait checks for that
		// view, not for just any showing dialog.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.alert_text) != null;
			}
		});
		TextView alert = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_text);
		assertTrue(alert.getText().length() > 0);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void childReachesHomeAndTileOpensItsModule() {
		Activity login = Screens.loginScreen();
		assertTrue(login instanceof LoginActivity);
		Activity profiles = Screens.logIn(login, "parent1", "orchid123");
		assertTrue(profiles instanceof ProfileActivity);
		ListView children = (ListView) profiles.findViewById(R.id.ltv_profiles);
		// The account "parent1" has two children; row 1 is built through the adapter so its name
		// and its "Grade >> Section" line can be read.
		assertEquals(2, children.getAdapter().getCount());
		List<String> texts = Screens.texts(children.getAdapter().getView(1, null, children));
		assertTrue(texts.toString(), texts.contains("Diya Sharma"));
		assertTrue(texts.toString(), texts.contains("Grade 2 >> B"));
		// Picking child 0 lands on the home screen, whose tiles include "Academics".
		Activity home = Screens.pickChild(profiles, 0);
		assertTrue(home instanceof NavigationActivity);
		assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("Academics"));
		Screens.click(home.findViewById(R.id.lst_menus), "Attendance");
		// The Attendance tile opens a further NavigationActivity, and the fragment it shows tells
		// which module opened.
		NavigationActivity module = (NavigationActivity) Screens.next(home);
		assertTrue(Screens.content(module) instanceof AttendanceFragment);
	}
}
