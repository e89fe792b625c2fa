/*
 * Drives the academic screens under Robolectric against the stub server's seed data. Each test
 * opens a home tile for a child and asserts what the loaded views, the fragments' static lists and
 * the local database then hold. Screens are filled asynchronously, so every step is followed by a
 * Callable condition polled through Screens.waitFor, and the local waitFor turns a false result
 * into a "timed out" failure. Some assertions read static lists (ClassDiaryFragment.mDairyList,
 * AssignmentsFragment.mAssignmentList), so they see whatever the latest load in the process stored
 * there. reshow detaches and reattaches a fragment to rebuild its view, which the reload,
 * server-failure and removal cases rely on.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.activity.DetailAssignmentActivity;
import com.dalbenia.parentOrchids.activity.DetailAttendanceActivity;
import com.dalbenia.parentOrchids.activity.DetailDairyActivity;
import com.dalbenia.parentOrchids.activity.NavigationActivity;
import com.dalbenia.parentOrchids.fragment.AssignmentsFragment;
import com.dalbenia.parentOrchids.fragment.ClassDiaryFragment;
import com.dalbenia.parentOrchids.model.DiaryModelClass;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

// Attendance, diary, assignments, timetable and lunch menu, from the home tiles.
@RunWith(RobolectricTestRunner.class)
public class AcademicsTest {

	@Test
	public void attendanceShowsMonthsGraphAndDayDetail() {
		// Child index 0, and the tile label must match the home tile's text exactly, since open
		// passes both straight to Screens.open.
		Fragment attendance = open(0, "Attendance");
		final TableLayout table = (TableLayout) attendance.getView().findViewById(R.id.tl_attendance);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for exactly five rows, because reading texts earlier could see a
				// half-built table and fail on a missing month.
				return table.getChildCount() == 5;
			}
		});
		List<String> texts = Screens.texts(table);
		// The row texts are the failure message, so a mismatch shows what was drawn. The figures
		// agree with each other: 3.5/5 is 70.0 percent and 11.5/14 is 0.8214, shown as 82.14.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("June", "3.5/5", "70.0", "July", "4/4", "11.5/14", "82.14")));
		PieChart pie = (PieChart) attendance.getView().findViewById(R.id.piechart);
		// Pie entries are compared by position, index 0 then index 1, with zero tolerance because
		// the expected values are whole numbers.
		assertEquals(11f, pie.getData().getDataSet().getEntries().get(0).getVal(), 0f);
		assertEquals(2f, pie.getData().getDataSet().getEntries().get(1).getVal(), 0f);

		Screens.click(table, "June");
		// Screens.next gives the activity started from the attendance screen's host, here by the
		// click on the June row.
		Activity detail = Screens.next(attendance.getActivity());
		assertTrue(detail instanceof DetailAttendanceActivity);
		final TableLayout days = (TableLayout) detail.findViewById(R.id.tl_daily_attendance);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The daily table holds a single child, itself a TableLayout, whose six rows are
				// counted below.
				return days.getChildCount() == 1;
			}
		});
		assertEquals(6, ((TableLayout) days.getChildAt(0)).getChildCount());
		assertTrue(Screens.texts(days).containsAll(Arrays.asList("Date", "Morning", "Afternoon", "03/06/2026")));

		// Shown again, as on return from the back stack, the fragment loads afresh and its totals start over.
		final TableLayout again = reshow(attendance).getView().findViewById(R.id.tl_attendance);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return again.getChildCount() == 5;
			}
		});
		// The same total as the first load is required, so counts from the earlier load must not
		// be added in.
		assertTrue(Screens.texts(again).toString(), Screens.texts(again).contains("11.5/14"));
	}

	@Test
	public void attendanceAsksToTryAgainWhenTheServerDoesNotAnswer() throws Exception {
		Fragment attendance = open(0, "Attendance");
		// The first load has to finish before the server is stopped, or the first request could be
		// the one that fails.
		waitForTexts(attendance.getView(), "11.5/14");
		// Starting and at once stopping a stub on the default port is the step before the reload
		// that this test expects to find no server answering.
		StubServer.start(StubServer.DEFAULT_PORT).stop();
		reshow(attendance);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast is read, so an older toast with this text would not count.
				return "Try again".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void attendanceLeftWhileLoadingKeepsTheScreen() {
		Fragment attendance = open(0, "Attendance");
		// The first load must have finished, so the one cut off is the reload that reshow starts.
		waitForTexts(attendance.getView(), "11.5/14");
		Activity screen = attendance.getActivity();
		// Loads again and is taken off before the answer comes.
		reshow(attendance).getFragmentManager().beginTransaction().remove(attendance).commitNow();
		// Settling two seconds lets the late answer reach the removed fragment; the check is that
		// it did not finish the host activity.
		Screens.settle(2000);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void attendanceOfChildWithoutRecordsSaysSo() {
		// Child index 1 is the one the test name describes as having no attendance records.
		final Fragment attendance = open(1, "Attendance");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return attendance.getView().findViewById(R.id.alert_message_text).getVisibility() == View.VISIBLE;
			}
		});
		// The main layout is hidden as INVISIBLE, not GONE, and the assertion pins that exact
		// value.
		assertEquals(View.INVISIBLE, attendance.getView().findViewById(R.id.ll_main).getVisibility());
	}

	@Test
	public void diaryMovesByDateAndSearches() throws Exception {
		// The next day's homework is HTML over two lines.
		JsonObject science = StubServer.start(StubServer.DEFAULT_PORT).store.find("diaryEntries", "StaffDairyID", 503);
		// The homework is set on the store entry before the diary opens, so the first request for
		// that day already carries it.
		science.addProperty("HomeWork", "<p>Label the parts</p>\n<p>of a plant</p>");
		final ClassDiaryFragment diary = (ClassDiaryFragment) open(0, "Daily Diary");
		// Months here are zero-based, so 11 is December, as the "10th Dec, 2026" label asserted
		// below confirms.
		pickDate(diary, 2026, 11, 10);
		waitForDiary("Mathematics", "English");
		assertEquals("10th Dec, 2026", text(diary.getView(), R.id.txv_current_date));

		// Calls the search callback directly instead of typing; "worksheet" leaves only the
		// Mathematics entry.
		diary.onQueryTextChange("worksheet");
		waitForDiary("Mathematics");

		// The right arrow moves one day forward, to 11 December, where the science homework is
		// shown.
		diary.getView().findViewById(R.id.img_right_arrow).performClick();
		waitForTexts(diary.getView(), "Science", "Collect three kinds of leaves");
		// The HTML tags in the stored homework must not appear in any shown text.
		assertFalse(Screens.texts(diary.getView()).toString(), Screens.texts(diary.getView()).toString().contains("<p>"));
		science.addProperty("HomeWork", "");
		// The previous-date label goes back to 10 December, and the left arrow then goes to 9
		// December, which has no entries.
		diary.getView().findViewById(R.id.txv_prev_date).performClick();
		waitForDiary("Mathematics", "English");
		diary.getView().findViewById(R.id.img_left_arrow).performClick();
		waitForTexts(diary.getView(), "No Diary Data");
		// With no entries the list view is GONE, not merely empty.
		assertEquals(View.GONE, diary.getView().findViewById(R.id.listview_dairy).getVisibility());
	}

	@Test
	public void diaryEntryDownloadsOpensAndSharesItsFile() throws Exception {
		ClassDiaryFragment diary = (ClassDiaryFragment) open(0, "Daily Diary");
		pickDate(diary, 2026, 11, 10);
		waitForDiary("Mathematics", "English");
		((ViewGroup) diary.getView().findViewById(R.id.listview_dairy)).getChildAt(0).performClick();
		// A click on the first diary row starts the entry's detail screen.
		final Activity entry = Screens.next(diary.getActivity());
		assertTrue(entry instanceof DetailDairyActivity);
		waitForTexts(entry.getWindow().getDecorView(), "fractions-worksheet.pdf");
		// The video attachment is counted in its own list, apart from the file list used for
		// downloading.
		assertEquals(1, ((ListView) entry.findViewById(R.id.lst_dairy_video_attachments)).getAdapter().getCount());

		// download taps the first file's icon and waits for the saved copy under external storage.
		File saved = download(entry, R.id.lst_dairy_attachments, "ClassDiary/fractions-worksheet.pdf");
		// Compared byte for byte with the file the stub server serves.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/diary/fractions-worksheet.pdf").toPath()),
				Files.readAllBytes(saved.toPath()));
		View row = ((ListView) entry.findViewById(R.id.lst_dairy_attachments)).getChildAt(0);
		Screens.forgetFileProviderRoots();
		row.findViewById(R.id.cv_files).performClick();
		// Earlier started-activity intents are drained until one is ACTION_VIEW; if none is found,
		// view ends null and the next line throws NullPointerException.
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
			view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());

		shadowOf(entry).clickMenuItem(R.id.action_share);
		// The share is sent through a chooser, so the intent carrying the text is the one held in
		// its EXTRA_INTENT.
		Intent share = shadowOf(entry).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Worksheet on fractions"));
	}

	@Test
	public void assignmentsLoadOlderSearchAndComeFromCache() {
		AssignmentsFragment assignments = (AssignmentsFragment) open(0, "Assignments");
		final PullToRefreshListView pull = (PullToRefreshListView) assignments.getView().findViewById(R.id.listview_assignments);
		final ListView list = pull.getRefreshableView();
		// Five rows besides headers and footers, as waitForCount counts them.
		waitForCount(list, 5);
		// The first page is also written to the local database under the keys "101" and "1001".
		assertEquals(5, new MyClassBoardDB(RuntimeEnvironment.getApplication()).getAssignmentsDataBasedOnId("101", "1001").getCount());

		// Ten scrolls of 300 px, each settled for 100 ms, bring the list to its end before the
		// pull.
		for (int i = 0; i < 10; i++) {
			list.scrollListBy(300);
			Screens.settle(100);
		}
		pullUp(pull);
		// The pull adds two older rows, taking the list from 5 to 7.
		waitForCount(list, 7);
		// Index 6 is the last of the seven, so the older rows are appended after the first page.
		assertEquals("Place value chart", AssignmentsFragment.mAssignmentList.get(6).getHeading());

		// The search callback is called directly; only one assignment matches "fractions".
		assignments.onQueryTextChange("fractions");
		waitForCount(list, 1);
		assertTrue(Screens.texts(list).contains("Fractions practice"));

		Fragment cached = open(0, "Assignments");
		ListView cachedList = ((PullToRefreshListView) cached.getView().findViewById(R.id.listview_assignments)).getRefreshableView();
		// Opening the tile again shows five rows, the first page as stored, not the seven held
		// after paging.
		waitForCount(cachedList, 5);
		assertEquals("Computer basics quiz", AssignmentsFragment.mAssignmentList.get(0).getHeading());
	}

	@Test
	public void assignmentFileDownloads() throws Exception {
		AssignmentsFragment assignments = (AssignmentsFragment) open(0, "Assignments");
		ListView list = ((PullToRefreshListView) assignments.getView().findViewById(R.id.listview_assignments)).getRefreshableView();
		waitForCount(list, 5);
		View fractions = null;
		// Only rows laid out now are searched; if none holds the text, fractions stays null and
		// the click below throws NullPointerException.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Screens.texts(list.getChildAt(i)).contains("Fractions practice")) {
				fractions = list.getChildAt(i);
			}
		}
		// The file-status icon in the row opens the assignment's detail screen.
		fractions.findViewById(R.id.filestatus_image).performClick();
		Activity detail = Screens.next(assignments.getActivity());
		assertTrue(detail instanceof DetailAssignmentActivity);
		assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("Subject : Mathematics"));
		waitForTexts(detail.getWindow().getDecorView(), "fractions-practice.pdf");
		File saved = download(detail, R.id.listview_assignments_filepath, "Assignments/fractions-practice.pdf");
		// Only a non-empty file is required here, unlike the byte comparison in the diary test.
		assertTrue(saved.length() > 0);
	}

	@Test
	public void timetableShowsThePeriodsOfTheDayPicked() {
		Fragment timetable = open(0, "Timetable");
		Spinner days = (Spinner) timetable.getView().findViewById(R.id.timetable_spinner);
		final TableLayout table = (TableLayout) timetable.getView().findViewById(R.id.tl_attendance);
		// The day spinner's last item is Saturday.
		assertEquals("Saturday", days.getItemAtPosition(days.getCount() - 1));
		days.setSelection(1);
		// The day at position 1 has two periods, each shown as one table row.
		waitForTexts(table, "SCI", "HIN", "08:30 - 09:10");
		assertEquals(2, table.getChildCount());
		// The day at position 5 has none; after settling, the table is empty and the no-data text
		// shows.
		days.setSelection(5);
		Screens.settle(300);
		assertEquals(0, table.getChildCount());
		assertEquals(View.VISIBLE, timetable.getView().findViewById(R.id.nodata_text).getVisibility());
	}

	@Test
	public void lunchMenuOfAPastMonthIsKeptOnTheDevice() {
		Fragment lunch = open(0, "Lunch Menu");
		final Spinner months = (Spinner) lunch.getView().findViewById(R.id.static_spinner);
		final ListView list = (ListView) lunch.getView().findViewById(R.id.listview_lunch);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The month spinner's adapter is set after loading, so both a non-null adapter and
				// at least six months are waited for before position 5 is used.
				return months.getAdapter() != null && months.getAdapter().getCount() >= 6;
			}
		});
		// The list starts at June 2026.
		assertEquals("June 2026", months.getAdapter().getItem(0));
		months.setSelection(5);
		waitForTexts(list, "Vegetable pulao, raita and banana");
		// The first row's day label reads "2nd".
		assertEquals("2nd", text(list.getChildAt(0), R.id.time_duration));
		// Three menu rows for that month are kept in the local database.
		assertEquals(3, new MyClassBoardDB(RuntimeEnvironment.getApplication()).getMenuDataBasedOnId("101", "1001", "11", "2026").getCount());

		// Going to position 4 and back to 5 loads the month again; three rows show and the first
		// row's day label is asserted as "4th".
		months.setSelection(4);
		Screens.settle(1000);
		months.setSelection(5);
		waitForCount(list, 3);
		Screens.settle(300);
		assertEquals("4th", text(list.getChildAt(0), R.id.time_duration));
	}

	/** The seed user picks the child and opens the home tile: the fragment it shows. */
	/** Takes the fragment off its screen and puts it back, so that its view is made again. */
	private static Fragment reshow(Fragment fragment) {
		// Detach then attach, each committed at once, destroys and rebuilds the view. Callers must
		// look views up again from getView, since earlier references point to the destroyed view.
		fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
		fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
		return fragment;
	}

	private static Fragment open(int child, String tile) {
		// Screens.open must return a NavigationActivity here, or the cast throws
		// ClassCastException.
		return Screens.content((NavigationActivity) Screens.open(child, tile));
	}

	/** Opens the diary's date picker, picks the day and presses OK. */
	private static void pickDate(ClassDiaryFragment diary, int year, int month, int day) {
		// The calendar icon shows the picker; after a 300 ms settle it is found by its tag, and a
		// different tag would leave picker null.
		diary.getView().findViewById(R.id.calender_iv).performClick();
		Screens.settle(300);
		DatePickerDialog picker = (DatePickerDialog) diary.getActivity().getFragmentManager().findFragmentByTag("Datepickerdialog");
		// Sets the day without touching the calendar grid; month is zero-based, as in
		// pickDate(diary, 2026, 11, 10) for 10 December.
		picker.onDayOfMonthSelected(year, month, day);
		// OK is found by the picker library's own id, not the app's.
		picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
	}

	/** Taps the download icon of the first file of the list and waits for the saved file. */
	private static File download(Activity activity, int listId, String path) {
		ListView files = (ListView) activity.findViewById(listId);
		files.getChildAt(0).findViewById(R.id.img_file_download).performClick();
		// For example, the path "ClassDiary/fractions-worksheet.pdf" is expected at
		// MyClassBoard/ClassDiary/fractions-worksheet.pdf under external storage.
		final File saved = new File(Environment.getExternalStorageDirectory(), "MyClassBoard/" + path);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A file that exists but is still empty does not count as downloaded.
				return saved.length() > 0;
			}
		});
		// Settles 300 ms more, since a length above zero need not mean writing has ended.
		Screens.settle(300);
		return saved;
	}

	/** Drags the list up from its end, as a user pulls for older rows. */
	private static void pullUp(View pull) {
		long now = SystemClock.uptimeMillis();
		// Touches the horizontal middle, 10 px above the bottom edge.
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 10f;
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves, 60 px up and 10 ms apart, then release at 600 px up and 200 ms, so the drag
		// is far enough to trigger the pull.
		for (int i = 1; i <= 10; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void waitForTexts(final View root, final String... texts) {
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.texts(root).containsAll(Arrays.asList(texts));
			}
		});
		// The wait itself does not fail, so this assertion reports the shown texts when a timeout
		// happens.
		assertTrue(Screens.texts(root).toString(), Screens.texts(root).containsAll(Arrays.asList(texts)));
	}

	/** Waits until the diary holds entries of exactly these subjects. */
	private static void waitForDiary(final String... subjects) {
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// List equality compares order too, so subjects must be given in the order the
				// diary holds them.
				return diarySubjects().equals(Arrays.asList(subjects));
			}
		});
		assertEquals(Arrays.asList(subjects), diarySubjects());
	}

	private static List<String> diarySubjects() {
		List<String> subjects = new ArrayList<String>();
		// Reads the static list, not the views, so it sees the data before rows are drawn.
		for (DiaryModelClass entry : ClassDiaryFragment.mDairyList) {
			subjects.add(entry.getSubjectName());
		}
		return subjects;
	}

	private static void waitForCount(final ListView list, final int count) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter count includes the list's header and footer views; for example, 5
				// rows with one header and one footer waits for a count of 7.
				return list.getAdapter() != null && list.getAdapter().getCount() == count + list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		assertEquals(count + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
	}

	private static void waitFor(Callable<Boolean> condition) {
		// Screens.waitFor returns false on timeout, and this helper turns that into a failure.
		assertTrue("timed out", Screens.waitFor(condition));
	}
}
