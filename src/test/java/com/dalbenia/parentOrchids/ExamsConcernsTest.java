/*
 * Robolectric tests of the parent concern screens, reached from a child's "Parent Concern Form"
 * home tile. concernForm waits for the recent-concern block, and concerns opens the status pages
 * from that form. page finds a status page by its fragment's StatusId argument. details, position
 * and numbers build rows straight from a page's adapter, so rows off screen are reached too. One
 * test checks the stub server's store after a submit. Media answers the file picker's media query
 * with one document at path, registered on MediaStore's authority.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.activity.FilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;

// Parent concerns from the home tile: categories and the latest one, raising one with a file,
// the concerns by status, and closing one as satisfied or not.
@RunWith(RobolectricTestRunner.class)
public class ExamsConcernsTest {

	@Test
	public void concernFormShowsCategoriesAndTheLatestConcern() {
		// The child at index 1 shows this recent concern and a category list containing Transport
		// and fees.
		Activity form = concernForm(1);
		assertEquals("Diya's homework diary was not signed this week.",
				((TextView) form.findViewById(R.id.txv_recent_concern)).getText().toString());
		// The shown items go into the assertion message, so a failure prints them.
		String shown = Screens.items((ListView) form.findViewById(R.id.lst_concern_categories));
		assertTrue(shown, shown.contains("Transport") && shown.contains("Fee receipts, dues and refunds"));
	}

	@Test
	public void concernIsRaisedWithAFileButNotWithoutText() throws Exception {
		Activity form = concernForm(0);
		ListView categories = (ListView) form.findViewById(R.id.lst_concern_categories);
		// Category 1 is opened by an item click on a row view built from the adapter.
		categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 0);
		Activity submit = Screens.next(form);
		// The latest dialog before the empty submit is kept. If it is still the latest afterwards,
		// no dialog opened.
		Dialog before = ShadowDialog.getLatestDialog();
		submit.findViewById(R.id.btn_submit).performClick();
		assertEquals("Please enter details of concern", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() == before);

		// The file is 1,500,000 bytes: the 13-byte "%PDF-1.4 note" header followed by 1,499,987
		// zero bytes.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "class_photo_note.pdf");
		FileOutputStream out = new FileOutputStream(file);
		// Between the 1 MB that a read once took and the 2 MB that the picker allows.
		out.write("%PDF-1.4 note".getBytes("UTF-8"));
		out.write(new byte[1500000 - 13]);
		out.close();
		// path is set before the provider is registered, so the picker's query returns this file.
		Media.path = file.getPath();
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		submit.findViewById(R.id.txv_attach_file).performClick();
		// The picker is built from the intent that the attach click sent. After the save menu
		// item, its result code and intent are handed back to the submit screen as that request's
		// result.
		Intent toPicker = shadowOf(submit).getNextStartedActivity();
		Activity picker = Robolectric.buildActivity(FilePickerActivity.class, toPicker).setup().get();
		Screens.settle(500);
		Screens.click(picker.findViewById(R.id.lst_files), "class_photo_note.pdf");
		shadowOf(picker).clickMenuItem(R.id.save_activity);
		shadowOf(submit).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("class_photo_note.pdf", ((TextView) submit.findViewById(R.id.txv_attached_file_name)).getText().toString());

		((EditText) submit.findViewById(R.id.edt_details_of_concern)).setText("Homework for maths is not shared on time.");
		submit.findViewById(R.id.btn_submit).performClick();
		// The confirmation must name a ticket starting "PC" and report the attached file with its
		// 1500000-byte size. OK then finishes the submit screen.
		Dialog saved = Screens.latestDialogAfter(before);
		String message = Screens.message(saved);
		assertTrue(message, message.startsWith("Your concern has been registered with ticket number PC")
				&& message.endsWith("Attached: class_photo_note.pdf (1500000 bytes)."));
		Screens.ok(saved);
		assertTrue(submit.isFinishing());
		// "Notify me" was left unticked.
		assertEquals(0, Store.num(StubServer.start(StubServer.DEFAULT_PORT).store.find("serviceTickets", "Message",
				"Homework for maths is not shared on time."), "NotifyUsers"));

		// The new concern is on the "all" page (status 0) of the form's concerns screen.
		form.findViewById(R.id.txv_all_concerns).performClick();
		String all = Screens.items(page(Screens.next(form), 0));
		assertTrue(all, all.contains("Homework for maths is not shared on time."));
	}

	@Test
	public void concernsAreListedByStatusAndOpen() {
		Activity concerns = concerns(1);
		// Five status pages. The page for status 1 lists only PC9002, and the page for status 2
		// lists nothing and is GONE.
		assertEquals(5, ((TabLayout) concerns.findViewById(R.id.tabs)).getTabCount());
		assertTrue(Screens.items(page(concerns, 0)).contains("Diya's homework diary was not signed this week."));
		assertTrue(Screens.items(page(concerns, 0)).contains("The bus reached our stop 20 minutes late on Monday."));
		assertEquals("[PC9002]", numbers(page(concerns, 1)));
		assertEquals("[]", numbers(page(concerns, 2)));
		assertEquals(View.GONE, page(concerns, 2).getVisibility());

		// The first concern of status 3 for this child shows its remarks but no satisfaction
		// block. For child 0's PC9003 below, the block is shown.
		Activity details = details(concerns, 3, 0);
		String shown = Screens.texts(details.getWindow().getDecorView()).toString();
		assertTrue(shown, shown.contains("The bus reached our stop 20 minutes late on Monday.")
				&& shown.contains("Remarks:\nThe driver has been asked to keep to the timings."));
		assertEquals(View.GONE, details.findViewById(R.id.ll_satisfactory).getVisibility());
	}

	@Test
	public void closedConcernIsClosedAsSatisfied() {
		Activity concerns = concerns(0);
		Activity details = details(concerns, 3, position(page(concerns, 3), "PC9003"));
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_satisfactory).getVisibility());
		details.findViewById(R.id.btn_close_concern).performClick();
		// With null, any latest dialog counts as the answer.
		Dialog answer = Screens.latestDialogAfter(null);
		assertEquals("Thank you. Concern PC9003 is closed.", Screens.message(answer));
		Screens.ok(answer);

		// After OK, a fresh concerns screen starts, and there PC9003 no longer offers the
		// satisfaction block.
		Activity again = Screens.next(details);
		details = details(again, 3, position(page(again, 3), "PC9003"));
		assertEquals(View.GONE, details.findViewById(R.id.ll_satisfactory).getVisibility());
	}

	@Test
	public void concernNotSatisfiedWithNeedsRemarksAndIsReopened() {
		Activity concerns = concerns(0);
		Activity details = details(concerns, 3, position(page(concerns, 3), "PC9004"));
		details.findViewById(R.id.rbtn_no).performClick();
		// After "No", the settle lets the remarks box come up. Submitting it empty shows "Please
		// enter remarks".
		Screens.settle(300);
		details.findViewById(R.id.btn_submit).performClick();
		assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());
		((EditText) details.findViewById(R.id.edt_remarks)).setText("The amount is still wrong.");
		details.findViewById(R.id.btn_submit).performClick();
		Dialog answer = Screens.latestDialogAfter(null);
		assertEquals("Concern PC9004 has been reopened.", Screens.message(answer));
		Screens.ok(answer);
		// The reopened concern is the only one on the status 4 page of the screen that follows.
		assertEquals("[PC9004]", numbers(page(Screens.next(details), 4)));
	}

	/** The parent concern screen of the child at this place, from its home tile. */
	private static Activity concernForm(int child) {
		final Activity form = Screens.open(child, "Parent Concern Form");
		// Polls until the recent-concern block is VISIBLE. The result is not asserted.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return form.findViewById(R.id.ll_recent_concern).getVisibility() == View.VISIBLE;
			}
		});
		return form;
	}

	/** The child's concerns by status ("All concerns" on its concern screen). */
	private static Activity concerns(int child) {
		Activity form = concernForm(child);
		form.findViewById(R.id.txv_all_concerns).performClick();
		return Screens.next(form);
	}

	/** The list of the concerns screen's page for this status (0: all). */
	private static ListView page(Activity concerns, int statusId) {
		for (Fragment page : ((AppCompatActivity) concerns).getSupportFragmentManager().getFragments()) {
			// Fragments without arguments are skipped, and the first whose StatusId matches is
			// used.
			if (page.getArguments() != null && page.getArguments().getInt("StatusId") == statusId) {
				return (ListView) page.getView().findViewById(R.id.lst_parent_concerns);
			}
		}
		throw new AssertionError("no page for status " + statusId);
	}

	/** Opens the details of the concern at this place of a page ("View details"). */
	private static Activity details(Activity concerns, int statusId, int position) {
		ListView page = page(concerns, statusId);
		// The row is built fresh from the adapter (no convertView), so its view-details click
		// works even for a row not on screen.
		page.getAdapter().getView(position, null, page).findViewById(R.id.txv_view_details).performClick();
		return Screens.next(concerns);
	}

	private static int position(ListView page, String ticketNumber) {
		// Every adapter position is checked, including rows not on screen. The error lists the
		// page's items.
		for (int i = 0; i < page.getAdapter().getCount(); i++) {
			if (Screens.texts(page.getAdapter().getView(i, null, page)).contains(ticketNumber)) {
				return i;
			}
		}
		throw new AssertionError("no " + ticketNumber + " in " + Screens.items(page));
	}

	/** The ticket numbers that a page lists. */
	private static String numbers(ListView page) {
		List<String> numbers = new ArrayList<String>();
		// A page with no adapter gives "[]". Otherwise List.toString gives the form "[PC9002]".
		for (int i = 0; page.getAdapter() != null && i < page.getAdapter().getCount(); i++) {
			numbers.add(((TextView) page.getAdapter().getView(i, null, page).findViewById(R.id.txv_reference_no)).getText().toString());
		}
		return numbers.toString();
	}

	/** The device's media index as the file picker reads it: one document, no images. */
	public static class Media extends ContentProvider {
		/**
		 * Static, because Robolectric creates the provider itself. It must be set before
		 * setupContentProvider.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "date_added", "_size"});
			// Only a selection containing "!=" gets the one row, carrying path, a fixed date_added
			// and the file's current length. Every other query gets an empty cursor with the same
			// three columns.
			if (selection.contains("!=")) {
				cursor.addRow(new Object[]{path, 1766000000L, new File(path).length()});
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// No MIME type is reported. Inserts, deletes and updates change nothing.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
