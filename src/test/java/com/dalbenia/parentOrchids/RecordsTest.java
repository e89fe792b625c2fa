/*
 * Opens each records module from a home tile for the seed user and checks the lists, texts, web
 * pages and intents it shows: child 0 has data and child 1 mostly has none. Every test goes
 * through module, which logs in and taps the tile via Screens.open, then idles the looper 1.5 s so
 * the first answers are drawn. The transport test moves the JVM's default time zone to place the
 * clock inside or outside a trip's tracking hours. List rows are clicked through clickItem, which
 * draws the row from the adapter, so the click does not depend on the row being laid out.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

// Transport, health, report cards, anecdotes, handbooks and the synopsis, from the home tiles.
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	@Test
	public void transportShowsTripsAndTracksTheBusInItsHours() {
		// The default zone is saved and then restored in finally, because TimeZone.setDefault
		// changes it for the whole JVM and for the tests that follow.
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(zoneWhereItIs(7, 0)); // the pickup (07:30 AM) is within its hours, the drop (03:30 PM) not
			Activity module = module(0, "Transport");
			final TextView pickupTime = (TextView) module.findViewById(R.id.pickup_time_text);
			// Trip times arrive in the background, so the wait ends once the pickup time is drawn.
			assertTrue(Screens.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return pickupTime.getText().toString().contains("07:30 AM");
				}
			}));
			assertEquals("Drop Time:  03:30 PM", ((TextView) module.findViewById(R.id.drop_time_text)).getText().toString());
			// At 07:00 the drop is outside its hours, so undrop_track is the view that shows.
			assertEquals(View.VISIBLE, module.findViewById(R.id.undrop_track).getVisibility());
			module.findViewById(R.id.pickup_track).performClick();
			Activity tracking = Screens.next(module);
			String url = shadowOf((WebView) tracking.findViewById(R.id.webview)).getLastLoadedUrl();
			// Tracking loads a web page keyed by the device id that came with the trip.
			assertTrue(url, url.endsWith("/reportcard/BusTracking?DeviceId=358240051111110"));

			// Later in the day, outside the pickup's hours, its stored tracking link no longer shows.
			TimeZone.setDefault(zoneWhereItIs(13, 0));
			// module logs in again and builds a new screen, which reads the trips under the new
			// zone.
			Activity later = module(0, "Transport");
			final TextView laterPickupTime = (TextView) later.findViewById(R.id.pickup_time_text);
			assertTrue(Screens.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return laterPickupTime.getText().toString().contains("07:30 AM");
				}
			}));
			assertEquals(View.VISIBLE, later.findViewById(R.id.unpickup_track).getVisibility());
			// At 13:00 the pickup shows unpickup_track and hides pickup_track, the reverse of the
			// morning case.
			assertEquals(View.GONE, later.findViewById(R.id.pickup_track).getVisibility());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void transportNotificationsListTheChildsMessages() {
		Activity module = module(0, "Transport");
		shadowOf(module).clickMenuItem(R.id.action_notifications);
		Activity notifications = Screens.next(module);
		ListView list = (ListView) notifications.findViewById(R.id.lst_notification);
		// Child 0 has two transport notifications.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(Screens.texts(list).toString().contains("has left Koramangala"));
	}

	@Test
	public void childWithoutTransportSeesNoTrips() {
		Activity module = module(1, "Transport");
		// Child 1 has no transport, so the note shows and the pickup layout is hidden.
		assertEquals(View.VISIBLE, module.findViewById(R.id.no_transport_availed_txt).getVisibility());
		assertEquals(View.GONE, module.findViewById(R.id.pickup_layout).getVisibility());
	}

	@Test
	public void healthShowsDetailsAndHistory() {
		Activity module = module(0, "Health");
		assertEquals(1, ((ListView) module.findViewById(R.id.lst_health_details)).getAdapter().getCount());
		assertEquals(1, ((ListView) module.findViewById(R.id.lst_health_history)).getAdapter().getCount());
		String shown = Screens.texts(module.getWindow().getDecorView()).toString();
		// The texts are collected from the whole window, so they are found whichever list holds
		// them.
		assertTrue(shown, shown.contains("Annual Health Check-up") && shown.contains("Sick Room Visit"));
	}

	@Test
	public void reportCardOpensPublishedTermWithItsGradesAndRefusesTheOther() {
		Activity module = module(0, "Report Card");
		ListView terms = (ListView) module.findViewById(R.id.lst_terms);
		// Two terms: position 0 is published and position 1 is not.
		assertEquals(2, terms.getAdapter().getCount());
		clickItem(terms, 1);
		// An unpublished term raises an alert and starts no screen; the alert is dismissed before
		// the published term is tapped.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Report card not yet available.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.dismiss();
		clickItem(terms, 0);
		Activity card = Screens.next(module);
		String url = shadowOf((WebView) card.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.contains("/reportcard//CCE/CCEReportCard_App_New?StudentEnrollmentID=1001&AcademicYearID=9&TermID=1&"));

		card.findViewById(R.id.btn_grades).performClick();
		final Activity grades = Screens.next(card);
		// Grades load in the background, so the wait lasts until both a subject and an activity
		// name appear anywhere in the window.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String shown = Screens.texts(grades.getWindow().getDecorView()).toString();
				return shown.contains("Mathematics") && shown.contains("Gardening");
			}
		}));
		// Once loaded, the pager alone must show an assessment, a grade and an activity area.
		String shown = Screens.texts(grades.findViewById(R.id.pager)).toString();
		assertTrue(shown, shown.contains("SA1") && shown.contains("B1") && shown.contains("Craft"));
	}

	@Test
	public void evaluationReportCardOpensTheChosenEvaluation() {
		Activity module = module(0, "Evaluation Report Card");
		// The spinners start on a term and an evaluation, so the report opens without any
		// selection.
		module.findViewById(R.id.btn_get_report).performClick();
		Activity card = Screens.next(module);
		String url = shadowOf((WebView) card.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.contains("CCE/CCEEvaluationReportCard_App?StudentEnrollmentID=1001&AcademicYearID=9&TermID=1&EvaluationID=11&"));

		// A term without evaluations keeps none of the last term's.
		((Spinner) module.findViewById(R.id.spn_terms)).setSelection(2);
		// The spinner's selection listener runs only while the looper idles, and settle gives it
		// that time.
		Screens.settle(300);
		module.findViewById(R.id.btn_get_report).performClick();
		assertEquals("Please select term and evaluation", ShadowToast.getTextOfLatestToast());
		// The toast path starts nothing, so the started-activity queue stays empty.
		assertTrue(shadowOf(module).getNextStartedActivity() == null);
	}

	@Test
	public void evaluationReportCardWithoutTermsAsksForOne() {
		Activity module = module(1, "Evaluation Report Card");
		// Even with no terms the form stays visible, and the button only raises the toast.
		assertEquals(View.VISIBLE, module.findViewById(R.id.ll_data).getVisibility());
		module.findViewById(R.id.btn_get_report).performClick();
		assertEquals("Please select term and evaluation", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(module).getNextStartedActivity() == null);
	}

	@Test
	public void anecdotesListTheChildsAndTheClasss() {
		Activity module = module(0, "Anecdotes");
		ListView list = (ListView) module.findViewById(R.id.lst_anecdotal_details);
		// Two anecdotes: one about the child and one about the whole class.
		assertEquals(2, list.getAdapter().getCount());
		String shown = Screens.texts(list).toString();
		assertTrue(shown, shown.contains("Student: Aarav Sharma") && shown.contains("Student: whole class"));
	}

	@Test
	public void handBookDownloadsThenOpens() {
		Activity module = module(0, "Hand Book");
		RecyclerView list = (RecyclerView) module.findViewById(R.id.listview_announcements);
		assertEquals(1, list.getAdapter().getItemCount());
		assertTrue(Screens.texts(list).contains("Student Handbook 2026-27"));
		final File file = new File(Environment.getExternalStorageDirectory(), "MyClassBoard/HandBook/Student_Handbook_2026.pdf");
		// The file is deleted first, so the wait below sees only the bytes of this download.
		file.delete();
		list.findViewById(R.id.img_file_download).performClick();
		// The wait ends on the first bytes written, and the settle below lets the write finish
		// before the file is opened.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return file.length() > 0;
			}
		}));
		Screens.settle(500);
		// With the file present, tapping the card starts a viewer for the PDF instead of
		// downloading again.
		list.findViewById(R.id.cv_files).performClick();
		Intent open = shadowOf(module).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/pdf", open.getType());
	}

	@Test
	public void synopsisListsTheClasssEntriesAndOpensOne() {
		Activity module = module(0, "Synopsis");
		ListView list = (ListView) module.findViewById(R.id.lst_synopsis);
		// The class has two synopsis entries, and position 1 is the December one.
		assertEquals(2, list.getAdapter().getCount());
		clickItem(list, 1);
		Intent detail = shadowOf(module).getNextStartedActivity();
		assertEquals("Grade 5 synopsis: December", detail.getStringExtra("eventName"));
		assertTrue(detail.getStringExtra("filepath").endsWith("/Synopsis/Grade5_December.pdf"));
	}

	/** The module that the child's home tile opens, with its first answers in. */
	private static Activity module(int child, String tile) {
		Activity module = Screens.open(child, tile);
		// The 1.5 s idle lets the module's first server answers arrive and draw before the test
		// reads the screen.
		Screens.settle(1500);
		return module;
	}

	private static void clickItem(ListView list, int position) {
		// The row is drawn from the adapter instead of taken from the list, so a position that is
		// not laid out can still be clicked; the 300 ms idle lets the click's response arrive.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		Screens.settle(300);
	}

	/** A time zone in which the local clock now reads hour:minute. */
	private static TimeZone zoneWhereItIs(int hour, int minute) {
		// Seconds are ignored, so the local clock lands within a minute of hour:minute.
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		long now = (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)) * 60000L;
		// With UTC at 10:20, now is 620 min, and a 07:00 target gives 420 − 620 = −200 min, an
		// offset of −3 h 20.
		long offset = (hour * 60 + minute) * 60000L - now;
		// This keeps the offset within ±12 h. With UTC at 23:00 and a 07:00 target, 420 − 1380 =
		// −960 min (−16 h), and adding 24 h gives +8 h.
		if (offset > 12 * 3600000L) {
			offset -= 24 * 3600000L;
		} else if (offset < -12 * 3600000L) {
			offset += 24 * 3600000L;
		}
		// ±12 h in milliseconds, at most 43,200,000, fits in the int that SimpleTimeZone takes.
		return new SimpleTimeZone((int) offset, "Local");
	}
}
