/*
 * Drives the parent app under Robolectric, against the stub server that Screens starts, from login
 * through the home tiles into the learning screens and the course-pack screens. It checks what
 * each screen lists and which screen or viewer it launches. Every test begins with Screens.home or
 * designMate, which log in the seed user and pick a child by list position: child 0 has content
 * and child 1 has none. Server answers arrive on the main looper only while Screens.waitFor or
 * settle idles it, so every list is read through items or behind a waitFor. The analytics checks
 * read the static LearningTopicContentsAdapter.analyticsId, whose value carries from one step of a
 * test to the next.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.activity.DesignMateContentActivity;
import com.dalbenia.parentOrchids.activity.DesignMateSubjectsActivity;
import com.dalbenia.parentOrchids.activity.DesignMateTopicsActivity;
import com.dalbenia.parentOrchids.activity.LearningActivity;
import com.dalbenia.parentOrchids.activity.LearningLinkActivity;
import com.dalbenia.parentOrchids.activity.LearningTopicWiseContentActivity;
import com.dalbenia.parentOrchids.activity.LearningVideoActivity;
import com.dalbenia.parentOrchids.activity.OnlinePaymentActivity;
import com.dalbenia.parentOrchids.activity.TransactionCancelActivity;
import com.dalbenia.parentOrchids.adapter.LearningTopicContentsAdapter;
import com.dalbenia.parentOrchids.fragment.LearningTopicsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

// School learning content (subject, chapter, topic, its file, video and link) and DesignMate
// course packs: subscribed, all, payments, buying one (unpaid), demo and a subscribed pack's topics.
@RunWith(RobolectricTestRunner.class)
public class LearningTest {

	/** Before and after, so that opening a file works here and in the tests that follow. */
	@Before
	@After
	public void forgetFileProviderRoots() {
		Screens.forgetFileProviderRoots();
	}

	@Test
	public void learningGoesFromSubjectToTopicAndOpensItsFileVideoAndLink() throws Exception {
		Activity home = Screens.home(0);
		tile(home, "Learning");
		Activity module = Screens.next(home);
		// items waits until the grid's adapter has rows and the rows are laid out, so the text
		// search does not run on an empty grid.
		Screens.click(items(module.findViewById(R.id.grd_subjects)), "Mathematics");
		LearningActivity chapters = (LearningActivity) Screens.next(module);
		final ViewPager pager = (ViewPager) chapters.findViewById(R.id.pager);
		// The pager gets its adapter only after the chapters arrive, so its titles are read after
		// this wait; page 1 is the second chapter.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter() != null;
			}
		});
		assertEquals("Decimals", pager.getAdapter().getPageTitle(1));
		// instantiateItem at position 0 gives the fragment for the first chapter, and its topic
		// grid is searched for the topic.
		LearningTopicsFragment topics = (LearningTopicsFragment) pager.getAdapter().instantiateItem(pager, 0);
		// pick fires the grid's item listener with performItemClick, where a plain view click
		// would not reach it.
		pick(items(topics.getView().findViewById(R.id.grid_topics)), "Like and Unlike Fractions");
		// The topic screen gets its own controller instead of going through Screens.next, so that
		// the test can later pause and resume it as if the user came back from the video.
		ActivityController<LearningTopicWiseContentActivity> controller = Robolectric.buildActivity(
				LearningTopicWiseContentActivity.class, shadowOf(chapters).getNextStartedActivity()).setup();
		View contents = items(controller.get().findViewById(R.id.grid_topic_content));
		// Three contents are expected, and each kind is opened below: a video, a link and a file.
		assertEquals(3, ((AdapterView<?>) contents).getCount());

		Screens.click(contents, "Fractions on a Number Line");
		// The video screen is only checked as an intent and is never launched.
		Intent video = shadowOf(chapters).getNextStartedActivity();
		assertEquals(LearningVideoActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("Path").endsWith("/files/learning/fractions-number-line.mp4"));
		// Opening an item saves an analytics record and sets analyticsId to that record's positive
		// id.
		analyticsAbove(0);
		// Back from the video: the opened item's analytics record is closed.
		controller.pause().resume();
		// Once the record is closed, analyticsId falls back to 0. The next checks therefore wait
		// for it to rise above 0, or above the last id kept.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return LearningTopicContentsAdapter.analyticsId == 0;
			}
		}));

		Screens.click(items(controller.get().findViewById(R.id.grid_topic_content)), "Fraction Practice");
		LearningLinkActivity link = (LearningLinkActivity) Screens.next(chapters);
		assertTrue(shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/files/learning/fraction-practice.html"));
		// The link's record id is kept so that the file's record can be required to be newer.
		int linkAnalyticsId = analyticsAbove(0);

		// A file is downloaded on the first tap and opens in a viewer on the next.
		final File file = new File(Environment.getExternalStorageDirectory(), "MyClassboard/Learning/Fractions Notes.txt");
		// The first tap only downloads into external storage and starts no activity.
		Screens.click(items(controller.get().findViewById(R.id.grid_topic_content)), "Fractions Notes");
		// The wait ends as soon as the file has some bytes, which may be before the whole file is
		// written.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return file.exists() && file.length() > 0;
			}
		});
		// settle lets the write finish and the row refresh before the text is read and the item is
		// tapped again.
		Screens.settle(300);
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("Like fractions have the same denominator"));
		Screens.click(items(controller.get().findViewById(R.id.grid_topic_content)), "Fractions Notes");
		// Now that the file exists, the same tap starts an ACTION_VIEW intent with the text/plain
		// type instead of downloading.
		Intent viewer = shadowOf(chapters).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("text/plain", viewer.getType());
		// Opening the file saves a record of its own, so its id must pass the link's.
		analyticsAbove(linkAnalyticsId);
	}

	@Test
	public void designMateTileOpensSubscribedPacksAndTheDrawerAllPacksAndPayments() {
		Activity home = Screens.home(0);
		tile(home, "DesignMate");
		DesignMateContentActivity content = (DesignMateContentActivity) Screens.next(home);
		// The screen opens on subscribed packs, whose rows show a validity date and Watch now.
		// Packs that are not subscribed are absent.
		List<String> subscribed = Screens.texts(items(content.findViewById(R.id.lst_course_packs)));
		assertTrue(subscribed.toString(), subscribed.contains("Science, Mathematics") && subscribed.contains("Valid Till: 09/06/2029")
				&& subscribed.contains("Watch now") && !subscribed.contains("English Grammar, Reading"));

		// drawer runs the menu item without opening the drawer, then idles 500 ms so the list can
		// reload.
		drawer(content, R.id.nav_course_packs);
		List<String> all = Screens.texts(items(content.findViewById(R.id.lst_course_packs)));
		// The all-packs list shows only packs that are not subscribed, each with a price and Buy.
		assertTrue(all.toString(), all.contains("English Grammar, Reading") && all.contains("Rs.708") && all.contains("Buy")
				&& !all.contains("Science, Mathematics"));

		drawer(content, R.id.nav_payments);
		List<String> payments = Screens.texts(items(content.findViewById(R.id.lst_payments)));
		// Each payment row shows an id, an amount and the name of the pack paid for.
		assertTrue(payments.toString(), payments.contains("MCB2606100417") && payments.contains("Rs.1180")
				&& payments.contains("Grade 5 Science and Maths"));
	}

	@Test
	public void buyingACoursePackGoesToThePayPageAndEndsUnpaid() {
		DesignMateContentActivity content = designMate("All");
		// Screens.click taps the first visible Buy, that is, the first pack that can be bought.
		Screens.click(items(content.findViewById(R.id.lst_course_packs)), "Buy");
		OnlinePaymentActivity pay = (OnlinePaymentActivity) Screens.next(content);
		String url = shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl();
		// The pay page is served by the stub server on any port, and postData must be a positive
		// integer with no leading zero.
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/payonline/OnlinePayment_Web\\.aspx\\?postData=[1-9]\\d*"));

		// Going back from the pay page opens the cancel screen instead of simply closing it.
		pay.onBackPressed();
		TransactionCancelActivity result = (TransactionCancelActivity) Screens.next(pay);
		assertEquals(pay.getString(R.string.transaction), ((TextView) result.findViewById(R.id.txt_cancel)).getText().toString());
		// The cancel button finishes both the cancel screen and the pay page under it.
		result.findViewById(R.id.cancel).performClick();
		assertTrue(pay.isFinishing() && result.isFinishing());
	}

	@Test
	public void subscribedPackShowsItsSubjectsAndTopicsOpenInThePlayer() {
		DesignMateContentActivity content = designMate("Subscribed");
		Screens.click(items(content.findViewById(R.id.lst_course_packs)), "Watch now");
		DesignMateSubjectsActivity subjects = (DesignMateSubjectsActivity) Screens.next(content);
		ListView list = (ListView) items(subjects.findViewById(R.id.lst_subjects));
		// Subject rows show their topic counts, and one of the subjects has 0 topics.
		assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("3 Topics") && Screens.texts(list).contains("0 Topics"));
		pick(list, "Mathematics");
		// A subject with no topics only raises this toast and starts no screen.
		assertEquals("Topics not available", ShadowToast.getTextOfLatestToast());

		pick(list, "Science");
		DesignMateTopicsActivity topics = (DesignMateTopicsActivity) Screens.next(subjects);
		pick(items(topics.findViewById(R.id.lst_topics)), "Food Chains");
		// The player is started through a data URI, and only its query of login and pack, topic
		// and license ids is checked.
		String player = shadowOf(topics).getNextStartedActivity().getDataString();
		assertTrue(player, player.contains("userId=orc1001&pwd=dm%231001&coursepackId=71&topicid=5102&LicenseId=8801"));
	}

	@Test
	public void demoShowsTheFreeTopicsOfTheClass() {
		DesignMateContentActivity content = designMate("All");
		Screens.click(items(content.findViewById(R.id.lst_course_packs)), "View demo");
		DesignMateTopicsActivity demo = (DesignMateTopicsActivity) Screens.next(content);
		List<String> topics = Screens.texts(items(demo.findViewById(R.id.lst_topics)));
		// The demo lists free topics from more than one subject and leaves out the others, such as
		// Food Chains.
		assertTrue(topics.toString(), topics.contains("Parts of a Plant") && topics.contains("Nouns and Pronouns")
				&& !topics.contains("Food Chains") && !topics.contains("Our Neighbourhood"));
	}

	@Test
	public void childWithoutContentSeesNoPacksAndNoSubjects() {
		Activity home = Screens.home(1);
		tile(home, "DesignMate");
		DesignMateContentActivity content = (DesignMateContentActivity) Screens.next(home);
		// With no packs the list is hidden, and the navigation content shows a no-data text in its
		// place.
		assertEquals(View.GONE, content.findViewById(R.id.lst_course_packs).getVisibility());
		assertTrue(Screens.texts(content.findViewById(R.id.design_mate_content_navigation)).contains("No Data Available"));

		// The same home activity is tapped again; Screens.next has already taken the pack screen's
		// intent, so the next one is Learning's.
		tile(home, "Learning");
		Activity learning = Screens.next(home);
		assertEquals(View.GONE, learning.findViewById(R.id.grd_subjects).getVisibility());
		assertEquals(View.VISIBLE, learning.findViewById(R.id.txv_no_data).getVisibility());
	}

	/** The DesignMate screen on its subscribed or all packs, for the first child. */
	private static DesignMateContentActivity designMate(String to) {
		// Logs in and picks child 0 first, so that the screen loads that child's packs; the home
		// activity itself is not used.
		Screens.home(0);
		return Robolectric.buildActivity(DesignMateContentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DesignMateContentActivity.class).putExtra("To", to)).setup().get();
	}

	/** Taps the home tile with this title (the module "Learning" has a heading of that name too). */
	private static void tile(Activity home, String title) {
		// Home lists modules, each with its own tile grid. Searching grid by grid means a module
		// heading with the same text is never the view clicked.
		ViewGroup modules = (ViewGroup) home.findViewById(R.id.lst_menus);
		for (int i = 0; i < modules.getChildCount(); i++) {
			View tiles = modules.getChildAt(i).findViewById(R.id.grd_menus);
			if (Screens.texts(tiles).contains(title)) {
				Screens.click(tiles, title);
				return;
			}
		}
		throw new AssertionError("no tile \"" + title + "\"");
	}

	/** Taps the row of the list that shows this text. */
	private static void pick(AdapterView<?> list, String text) {
		// Only the laid-out rows are searched, so a row scrolled out of view is not found. The
		// first visible position turns the child index into the adapter position: child 2 with
		// first visible 5 gives 7.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Screens.texts(list.getChildAt(i)).contains(text)) {
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				return;
			}
		}
		throw new AssertionError("no \"" + text + "\" in " + Screens.texts(list));
	}

	/**
	 * Runs a navigation item through the menu, as a tap in the drawer would, then idles 500 ms for
	 * the chosen list to load.
	 */
	private static void drawer(DesignMateContentActivity content, int item) {
		((NavigationView) content.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
		Screens.settle(500);
	}

	/** Waits for the id of the analytics record that the last opened item saved to pass this one. */
	private static int analyticsAbove(final int id) {
		// The test fails if the id does not rise above the given one within waitFor's 15 s.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return LearningTopicContentsAdapter.analyticsId > id;
			}
		}));
		return LearningTopicContentsAdapter.analyticsId;
	}

	/** Waits until the list or grid has rows, and gives it back. */
	private static AdapterView<?> items(View view) {
		final AdapterView<?> list = (AdapterView<?>) view;
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Laid-out rows are needed too, because callers search and click the child views
				// and not the adapter. On timeout the list is returned anyway, and the caller's
				// lookup reports the failure.
				return list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getChildCount() > 0;
			}
		});
		return list;
	}
}
