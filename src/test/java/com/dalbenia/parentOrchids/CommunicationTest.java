/*
 * Robolectric tests that drive the parent app's communication screens as a user would. Each test
 * opens a screen through Screens, acts on its views, and checks the text shown, the size of a list
 * and which activity starts next. The private helpers at the end do the shared work. They poll for
 * text under a view, dig a fragment out of nested fragment managers, and click a ListView row by
 * its shown text. They also fire a SwipeRefreshLayout's listener through reflection and type into
 * the toolbar's search. The asserted counts and strings are tied to the data that the screens load
 * for the seed user's children.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.activity.DetailAnnouncementActivity;
import com.dalbenia.parentOrchids.activity.DetailEventActivity;
import com.dalbenia.parentOrchids.activity.DetailGalleryActivity;
import com.dalbenia.parentOrchids.activity.DetailLibraryActivity;
import com.dalbenia.parentOrchids.activity.DetailMessagesActivity;
import com.dalbenia.parentOrchids.activity.DetailReplyMessageActivity;
import com.dalbenia.parentOrchids.activity.GalleryImageViewPagerActivity;
import com.dalbenia.parentOrchids.fragment.MessagesFragment;
import com.dalbenia.parentOrchids.fragment.ParentChatFragment;
import com.dalbenia.parentOrchids.fragment.SMSMessagesFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Announcements, messages, SMS, chat, the event calendar, monthly events, the gallery and the
// library, each reached from the home tile of the seed user's child.
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

	@Test
	public void announcementsOfAYearLoadOlderSearchAndOpenWithAttachment() {
		// Before any year is picked, the list already holds the rehearsals row of the year the
		// screen opens on.
		Activity alerts = Screens.open(0, "Announcements");
		final RecyclerView list = (RecyclerView) alerts.findViewById(R.id.listview_announcements);
		Spinner years = (Spinner) alerts.findViewById(R.id.spn_academic_years);
		assertTrue(showsText(alerts, "Annual Day rehearsals"));
		// Robolectric's one-argument setSelection also calls the listener itself, so the app's
		// listener would run twice; with two arguments only the spinner's own layout calls it.
		years.setSelection(0, false);
		assertTrue(showsText(alerts, "Summer vacation begins"));
		// The year at spinner position 0 holds exactly one announcement.
		assertEquals(1, list.getAdapter().getItemCount());
		// Older rows of that year only: it has none, so its one row is not shown twice.
		alerts.findViewById(R.id.txv_load_more).performClick();
		Screens.settle(1000);
		// After the load-more click and a one-second settle, the count is still 1.
		assertEquals(1, list.getAdapter().getItemCount());
		// Position 1 is the year that held the rehearsals row at the start, and its first load
		// gives five rows.
		years.setSelection(1, false);
		assertTrue(showsText(alerts, "Annual Day rehearsals"));
		assertEquals(5, list.getAdapter().getItemCount());
		// Loading older rows adds two to the five. The count is polled through waitFor so the
		// added rows have time to arrive.
		alerts.findViewById(R.id.txv_load_more).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getItemCount() == 7;
			}
		}));
		// A refresh must neither duplicate nor drop the seven loaded rows, so the count stays 7
		// after settling.
		pullToRefresh((SwipeRefreshLayout) alerts.findViewById(R.id.swipeRefreshLayout));
		Screens.settle(1000);
		assertEquals(7, list.getAdapter().getItemCount());
		// Only one of the seven rows matches "exam".
		search(alerts, "exam");
		assertEquals(1, list.getAdapter().getItemCount());
		// The empty query brings back every row, so the rehearsals row can again be found and
		// clicked by its text.
		search(alerts, "");
		Screens.click(list, "Annual Day rehearsals");
		// Screens.next gives the activity that the click started, here the announcement's detail
		// screen.
		Activity detail = Screens.next(alerts);
		assertTrue(detail instanceof DetailAnnouncementActivity);
		assertTrue(showsText(detail, "Rehearsals for Annual Day start on 7 December. See the schedule attached."));
		assertTrue(showsText(detail, "annual-day-schedule.pdf"));
	}

	@Test
	public void openedMessageIsKeptAsRead() {
		Activity messages = Screens.open(0, "Messages");
		// MessagesFragment is looked up through fragment(), which also searches the child managers
		// of tab fragments.
		ListView list = listOf(fragment(messages, MessagesFragment.class));
		assertTrue(showsText(messages, "Please return the library books borrowed last month."));
		// The row is clicked through its ListView, so the list's item-click listener opens the
		// detail.
		clickRow(list, "Aarav's model for the science fair is due on 10 December.");
		Activity detail = Screens.next(messages);
		assertTrue(detail instanceof DetailMessagesActivity);
		assertTrue(showsText(detail, "Aarav's model for the science fair is due on 10 December."));
		// The app's own local database is opened on the detail screen's context to read the read
		// state that opening the message stored.
		MyClassBoardDB db = new MyClassBoardDB(detail);
		Cursor stored = db.getMessagesDataBasedOnId("101", "1001");
		int read = 0;
		// Every row with Message_Status 1 must be message 802, and there must be exactly one, so
		// only the opened message counts as read.
		while (stored.moveToNext()) {
			if (stored.getInt(stored.getColumnIndex("Message_Status")) == 1) {
				assertEquals("802", stored.getString(stored.getColumnIndex("Message_id")));
				read++;
			}
		}
		// Cursor and database are closed before the count check, so a wrong count still releases
		// them.
		stored.close();
		db.close();
		assertEquals(1, read);
	}

	@Test
	public void smsTabShowsTheChildsSms() {
		Activity messages = Screens.open(0, "Messages");
		// The tab is chosen by its label. The text is then searched only under the SMS fragment's
		// own view, so text from the messages tab cannot satisfy the check.
		Screens.click(messages.findViewById(R.id.tabs), "SMS Messages");
		assertTrue(showsText(fragment(messages, SMSMessagesFragment.class).getView(), "School bus route 4 will be 15 minutes late today."));
	}

	@Test
	public void chatMessageAndReplySentShowInTheThreadWhichIsThenRead() {
		// Chat is started through a controller rather than Screens.next, so the test can pause and
		// resume it at the end.
		Activity home = Screens.home(0);
		Screens.click(home.findViewById(R.id.lst_menus), "Chat");
		ActivityController<? extends Activity> chatScreen = Screens.start(home);
		final Activity chat = chatScreen.get();
		ListView teachers = listOf(fragment(chat, ParentChatFragment.class));
		assertTrue(showsText(teachers, "Mr. Arjun Menon"));
		// The teacher list shows the text "1" before the thread is read. The last check waits for
		// it to go.
		assertTrue(Screens.texts(teachers).contains("1"));
		clickRow(teachers, "Mrs. Kavya Rao");
		Activity thread = Screens.next(chat);
		assertTrue(thread instanceof DetailReplyMessageActivity);
		// The thread's messages sit in the ListView inside the PullToRefreshListView.
		ListView messages = ((PullToRefreshListView) thread.findViewById(R.id.listview_messages)).getRefreshableView();
		assertTrue(showsText(messages, "Aarav did very well in the reading test this week."));
		// Sending with an empty box only shows the "Enter Message" toast.
		thread.findViewById(R.id.enter_chat).performClick();
		assertEquals("Enter Message", ShadowToast.getTextOfLatestToast());
		((EditText) thread.findViewById(R.id.chat_edit_text)).setText("Could we meet on Friday?");
		thread.findViewById(R.id.enter_chat).performClick();
		// A sent message appears in the thread and the input box is emptied.
		assertTrue(showsText(messages, "Could we meet on Friday?"));
		assertEquals("", ((EditText) thread.findViewById(R.id.chat_edit_text)).getText().toString());
		// Each message row has its own reply button. The reply box it opens is taken as the latest
		// dialog.
		row(messages, "Aarav did very well in the reading test this week.").findViewById(R.id.reply_chat).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.chat_edit_text_reply)).setText("Thank you, we read every evening.");
		reply.findViewById(R.id.enter_chat_reply).performClick();
		assertTrue(showsText(messages, "Thank you, we read every evening."));
		// Back leaves the thread, and pause() then resume() takes the chat screen through the
		// steps of coming back to it.
		thread.onBackPressed();
		chatScreen.pause().resume();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The fragment and its list are looked up anew on each poll instead of reusing the
				// earlier teachers list.
				return !Screens.texts(listOf(fragment(chat, ParentChatFragment.class))).contains("1");
			}
		}));
	}

	@Test
	public void eventCalendarShowsTheMonthsEventsOfTheClass() {
		Activity calendar = Screens.open(0, "Event Calendar");
		// static_spinner picks the month by position (0 is the first, 11 the twelfth) and
		// date_spinner picks the year.
		Spinner month = (Spinner) calendar.findViewById(R.id.static_spinner);
		Spinner year = (Spinner) calendar.findViewById(R.id.date_spinner);
		month.setSelection(0, false);
		year.setSelection(1, false);
		assertTrue(showsText(calendar, "Grade 5 field trip"));
		// An event of another class must not be listed for this child's month.
		assertFalse(Screens.texts(calendar.getWindow().getDecorView()).contains("Grade 2 story telling"));
		month.setSelection(11, false);
		year.setSelection(0, false);
		assertTrue(showsText(calendar, "Annual Day"));
		// The row is clicked through the text "Attachment", which opens the event's detail screen.
		Screens.click(calendar.findViewById(R.id.listview_eventcalender), "Attachment");
		Activity detail = Screens.next(calendar);
		assertTrue(detail instanceof DetailEventActivity);
		assertTrue(showsText(detail, "Annual Day celebrations in the school auditorium."));
	}

	@Test
	public void monthlyEventsByTypeAndAnEmptyType() {
		Activity events = Screens.open(0, "Monthly Events");
		Spinner types = (Spinner) events.findViewById(R.id.spn_event_types);
		// At first both Grade 5 events show, and the Grade 2 event does not.
		assertTrue(showsText(events, "Grade 5 music recital"));
		assertTrue(Screens.texts(events.getWindow().getDecorView()).contains("Annual Day dance practice"));
		assertFalse(Screens.texts(events.getWindow().getDecorView()).contains("Grade 2 puppet show"));
		// The event type at position 2 has no events.
		types.setSelection(2, false);
		assertTrue(showsText(events, "No Data Available"));
		// The search looks in this type's events, not in the ones shown before.
		search(events, "dance");
		// Checked right after the search: the dance practice of the earlier type must not come
		// back.
		assertFalse(Screens.texts(events.getWindow().getDecorView()).contains("Annual Day dance practice"));
		search(events, "");
		types.setSelection(1, false);
		assertTrue(showsText(events, "Inter-house football"));
		clickRow((ListView) events.findViewById(R.id.listview_newsletter), "Inter-house football");
		Activity detail = Screens.next(events);
		assertTrue(detail instanceof DetailEventActivity);
		// The detail lists the classes that the event is for.
		assertTrue(showsText(detail, "Grade 2, Grade 5"));
	}

	@Test
	public void galleryEventOpensItsPhotos() {
		Activity gallery = Screens.open(0, "Photo Gallery");
		assertTrue(showsText(gallery, "Children's Day"));
		clickRow((ListView) gallery.findViewById(R.id.lst_gallery), "Sports Day 2026");
		Activity detail = Screens.next(gallery);
		assertTrue(detail instanceof DetailGalleryActivity);
		// The quilt's children are filled in after the detail opens, so the test waits until there
		// are two.
		final ViewGroup quilt = (ViewGroup) detail.findViewById(R.id.quilt_view);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return quilt.getChildCount() == 2;
			}
		}));
		((ViewGroup) quilt.getChildAt(1)).getChildAt(1).performClick();
		// Tapping the second view in the quilt's second child must open the pager on that photo,
		// item 2 of the three.
		Activity pager = Screens.next(detail);
		assertTrue(pager instanceof GalleryImageViewPagerActivity);
		ViewPager photos = (ViewPager) pager.findViewById(R.id.pager_images);
		assertEquals(3, photos.getAdapter().getCount());
		assertEquals(2, photos.getCurrentItem());
	}

	@Test
	public void libraryListsTheBooksIssuedAndOpensOne() {
		Activity library = Screens.open(0, "Library");
		assertTrue(showsText(library, "The Jungle Book"));
		clickRow((ListView) library.findViewById(R.id.lst_library), "Malgudi Days");
		Activity detail = Screens.next(library);
		assertTrue(detail instanceof DetailLibraryActivity);
		assertTrue(showsText(detail, "Status: Issued"));
		assertTrue(showsText(detail, "Access Number: LIB-0877"));
	}

	@Test
	public void libraryOfAChildWithoutBooksSaysNoData() {
		// The child at index 1 has no books issued.
		Activity library = Screens.open(1, "Library");
		assertTrue(showsText(library, "No Data Available"));
	}

	/**
	 * The decor view covers the whole window, toolbar included.
	 */
	private static boolean showsText(Activity activity, String text) {
		return showsText(activity.getWindow().getDecorView(), text);
	}

	/**
	 * Returns what Screens.waitFor returns for the condition, so callers assert on it. The texts
	 * are read again on each poll, so text set after a load still counts.
	 */
	private static boolean showsText(final View root, final String text) {
		return Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.texts(root).contains(text);
			}
		});
	}

	/**
	 * Breadth-first search over a copy of the activity's fragments. Children appended during the
	 * loop are visited later in the same index loop. For example, a tabs fragment fails the type
	 * check, its pages are appended, and then the wanted page matches. If no fragment matches, an
	 * AssertionError naming the type fails the test.
	 */
	private static Fragment fragment(Activity activity, Class<? extends Fragment> type) {
		List<Fragment> fragments = new ArrayList<Fragment>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (type.isInstance(fragment)) {
				return fragment;
			}
			// A tabs fragment keeps its pages in its own manager.
			fragments.addAll(fragment.getChildFragmentManager().getFragments());
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static ListView listOf(Fragment fragment) {
		// Both the messages and the chat fragments keep their list under listview_messages, inside
		// a PullToRefreshListView.
		return ((PullToRefreshListView) fragment.getView().findViewById(R.id.listview_messages)).getRefreshableView();
	}

	/** Taps the list's row that shows the text, as a finger on that row would. */
	private static void clickRow(ListView list, String text) {
		View row = row(list, text);
		// The position comes from the row view itself. The id is passed as 0.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	private static View row(ListView list, String text) {
		// Only rows that are attached now (getChildCount) are searched, so a row scrolled out of
		// view is not found. The error lists all texts under the list.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Screens.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row \"" + text + "\" in " + Screens.texts(list));
	}

	/** What a pull on the list does: the layout tells its listener. */
	private static void pullToRefresh(SwipeRefreshLayout layout) {
		try {
			// Reads SwipeRefreshLayout's private mListener and calls onRefresh on it directly. Any
			// failure, whether a missing field or an unset listener, is rethrown as
			// IllegalStateException.
			Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
			listener.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types the text into the toolbar's search box. */
	private static void search(Activity activity, String text) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
		Screens.settle(200);
	}
}
