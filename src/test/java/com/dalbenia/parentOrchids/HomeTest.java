/*
 * Covers a logged-in parent's child home and the paths that lead to it. Favourite and module tiles
 * start their screens, the drawer shows a child header and working menu items, and web menus open
 * in the app or through a browser chooser. A child with fees due reaches only the fee screen, and
 * a notification tap opens that screen just once. Pending feedback comes before the home, and a
 * branch with no menus gets a home of social links. Push registration and messages end in
 * notifications. assertStarted reads the next started intent from the shadow activity, and gcm
 * passes push intents through the receiver and then the intent service.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalbenia.parentOrchids.activity.AddSiblingsActivity;
import com.dalbenia.parentOrchids.activity.FeeActivity;
import com.dalbenia.parentOrchids.activity.InfoActivity;
import com.dalbenia.parentOrchids.activity.LoginActivity;
import com.dalbenia.parentOrchids.activity.NavigationActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.activity.ProfileTabsActivity;
import com.dalbenia.parentOrchids.activity.SchoolStoreHomeActivity;
import com.dalbenia.parentOrchids.activity.SplashActivity;
import com.dalbenia.parentOrchids.activity.WebViewActivity;
import com.dalbenia.parentOrchids.fragment.AlertsFragment;
import com.dalbenia.parentOrchids.fragment.FeedbackFormsFragment;
import com.dalbenia.parentOrchids.fragment.MenuHomeFragment;
import com.dalbenia.parentOrchids.fragment.TimetableFragment;
import com.google.android.gcm.GCMBroadcastReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;

// The home (favourites and module tiles), the drawer and its menu (logging out: AccountsTest), web
// and redirect menus, fee-only mode, mandatory feedback, and push registration and messages.
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@After
	public void forgetRememberMe() {
		// mFlagLogin is static and outlives each test's activities; the push test sets it by
		// ticking the remember-me box.
		LoginActivity.mFlagLogin = false;
	}

	@Test
	public void homeShowsFavouritesAndModulesAndTilesOpenTheirScreens() {
		Activity home = Screens.home(0);
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// Two pages of favourites, so the page indicator is shown.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.indicator).getVisibility());
		assertTrue(Screens.texts(home.findViewById(R.id.lst_menus)).contains("School Links"));
		// A tile click only starts its screen, and assertStarted checks the intent's class.
		Screens.click(pager, "Fee Details");
		assertStarted(home, FeeActivity.class);
		Screens.click(home.findViewById(R.id.lst_menus), "School Store");
		assertStarted(home, SchoolStoreHomeActivity.class);
	}

	@Test
	public void drawerShowsTheChildAndItsMenusAndTheMenuItemsWork() {
		final NavigationActivity home = (NavigationActivity) Screens.home(1);
		((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		Screens.settle(300);
		View drawer = home.findViewById(R.id.nav_view);
		List<String> header = Screens.texts(drawer);
		assertTrue(header.toString(), header.contains("Diya Sharma") && header.contains("24ORC1002") && header.contains("Grade 2 >> B"));
		Screens.click(drawer.findViewById(R.id.lst_menu_items), "Timetable");
		Screens.settle(300);
		// Drawer menu items swap the content fragment rather than start a screen.
		assertTrue(Screens.content(home) instanceof TimetableFragment);

		Screens.menu(home, "Profile");
		assertStarted(home, ProfileTabsActivity.class);
		Screens.menu(home, "Add account");
		assertStarted(home, AddSiblingsActivity.class);
		Screens.menu(home, "Rate the app");
		// Rate the app opens the store url with the package name appended.
		assertEquals(home.getString(R.string.playstore_url) + home.getPackageName(),
				shadowOf(home).getNextStartedActivity().getDataString());
		Screens.menu(home, "Info");
		Activity info = Screens.next(home);
		assertTrue(info instanceof InfoActivity);
		List<String> infoTexts = Screens.texts(info.getWindow().getDecorView());
		assertTrue(infoTexts.toString(), infoTexts.contains("Orchids International School") && infoTexts.contains("Orchids Lake View Campus"));

		// The drawer's Home row opens the home, from which Back leaves for the children list.
		home.findViewById(R.id.ll_main_home).performClick();
		Screens.settle(300);
		// The Home row puts the home fragment back as the content.
		assertTrue(Screens.content(home) instanceof MenuHomeFragment);
		((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false); // as its animation ends
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void webMenuOpensInTheAppAndRedirectMenuInTheBrowser() {
		Activity home = Screens.home(0);
		// Both menus append the organisation, the seed parent's login and the service url as query
		// parameters.
		String login = "?OrgName=Orchids%20International%20School&OrgId=4&Username=parent1&Password=orchid123&ServiceURL=";
		Screens.click(home.findViewById(R.id.lst_menus), "School Website");
		WebViewActivity web = (WebViewActivity) Screens.next(home);
		// A web menu loads its address in the in-app web view.
		assertEquals("https://www.orchids.example/news" + login,
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		Screens.click(home.findViewById(R.id.lst_menus), "Uniform Shop");
		// A redirect menu starts a chooser that wraps an ACTION_VIEW intent for a browser.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://shop.orchids.example/uniforms" + login, view.getDataString());
	}

	@Test
	public void childWithFeesDueReachesOnlyTheFeeScreen() {
		Activity profiles = Screens.logIn(Screens.loginScreen(), "parent2", "orchid123");
		// The second parent's first child has fees due, so the pick opens the fee screen rather
		// than the home.
		assertTrue(Screens.pickChild(profiles, 0) instanceof FeeActivity);
	}

	@Test
	public void aNotificationOpensTheFeeScreenOnceAndTheChildrenListStaysOnReturn() {
		Screens.logIn(Screens.loginScreen(), "parent2", "orchid123");
		// The intent carries the user and enrollment ids of that child and a message type, the way
		// a notification tap does.
		Intent tap = new Intent().putExtra("UserId", 102).putExtra("StudentEnrollmentId", 2001).putExtra("type", "Announcement");
		ActivityController<ProfileActivity> profiles = Robolectric.buildActivity(ProfileActivity.class, tap).setup();
		// The profile screen forwards straight to the fee screen.
		assertTrue(Screens.next(profiles.get()) instanceof FeeActivity);
		// Pausing, resuming and then waiting checks that a resume does not forward again.
		profiles.pause().resume();
		Screens.settle(3000);
		// peek leaves the queue as it is; null means no further screen was started.
		assertNull(shadowOf(profiles.get()).peekNextStartedActivity());
	}

	@Test
	public void pendingFeedbackComesFirstAndAHomeWithoutFavouritesShowsItsModules() {
		Activity profiles = Screens.logIn(Screens.loginScreen(), "parent2", "orchid123");
		final NavigationActivity navigation = (NavigationActivity) Screens.pickChild(profiles, 1);
		// Picking this child shows the pending feedback fragment first.
		assertTrue(Screens.content(navigation) instanceof FeedbackFormsFragment);

		// The child's branch has no favourite menus: the answer is "0", and its module tiles load.
		navigation.onBackPressed();
		// Back leaves the feedback for the home, whose menu list gets its adapter once the modules
		// load; the wait's result is asserted, so a timeout fails.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.content(navigation) instanceof MenuHomeFragment
						&& ((ListView) navigation.findViewById(R.id.lst_menus)).getAdapter() != null;
			}
		}));
		// With no favourites, the favourites area is hidden.
		assertEquals(View.GONE, navigation.findViewById(R.id.rl_favourites).getVisibility());
		Screens.click(navigation.findViewById(R.id.lst_menus), "Feedback Forms");
		// The Feedback Forms tile starts a new navigation screen showing the feedback fragment.
		assertTrue(Screens.content((NavigationActivity) Screens.next(navigation)) instanceof FeedbackFormsFragment);
	}

	@Test
	public void homeWithoutModulesShowsEachSocialLinkAndOpensItsPage() {
		// The child's branch has no menus: the pick opens the home at once, with no module tiles and its social links bar.
		final NavigationActivity home = (NavigationActivity) Screens.pickChild(Screens.logIn(Screens.loginScreen(), "settingsparent", "set12345"), 0);
		// The home fragment may attach after the pick, and the wait's result is asserted so a
		// timeout fails.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.content(home) instanceof MenuHomeFragment;
			}
		}));
		// Settling lets the menu and social-link loads finish before the missing adapter is
		// checked.
		Screens.settle(1500);
		assertNull(((ListView) home.findViewById(R.id.lst_menus)).getAdapter());
		assertEquals(View.VISIBLE, home.findViewById(R.id.social_media_ll).getVisibility());
		// Links the branch lacks stay hidden.
		assertEquals(View.GONE, home.findViewById(R.id.pinterest).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.googleplus).getVisibility());
		List<String> words = Screens.texts(home.findViewById(R.id.social_media_ll));
		// The visible labels are read in layout order.
		assertEquals("[Facebook, YouTube, Blog, Twitter, Instagram]", words.toString());
		Set<Integer> colours = new HashSet<Integer>();
		for (int icon : new int[] {R.id.facebook, R.id.youtube, R.id.blog, R.id.twitter, R.id.instagram_img}) {
			// The default colour of each icon's tint list is gathered into a set.
			colours.add(((ImageView) home.findViewById(icon)).getImageTintList().getDefaultColor());
		}
		// Five entries means no two icons share a colour.
		assertEquals(5, colours.size());
		home.findViewById(R.id.facebook).performClick();
		// Each icon starts a view intent with its page's address.
		assertEquals("https://facebook.example/orchidsschool", shadowOf(home).getNextStartedActivity().getDataString());
		home.findViewById(R.id.blog).performClick();
		assertEquals("https://blog.orchids.example", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void pushRegistersThenAMessageOpensItsSection() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Registration reaches the push server, so it must already be running.
		Screens.startServer();
		// The registration intent makes the app store the id under regId in the preferences named
		// by the empty string.
		gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-token-7"));
		assertEquals("device-token-7", app.getSharedPreferences("", Context.MODE_PRIVATE).getString("regId", ""));
		// An answer of "1" means the server held the id, so the registration had reached it.
		assertEquals("1", unregisterOnServer(app, "device-token-7"));

		// Logged in with "remember me", then the message arrives and its notification is tapped.
		Activity login = Screens.loginScreen();
		// checkb is ticked to log in with remember me.
		login.findViewById(R.id.checkb).performClick();
		assertTrue(Screens.logIn(login, "parent1", "orchid123") instanceof ProfileActivity);
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Sports day moved to Friday")
				.putExtra("type", "Announcement"));
		// A second message in the same second neither replaces the first nor changes what it opens.
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "PTM on Monday")
				.putExtra("type", "Message"));
		List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Both messages are kept as separate notifications.
		assertEquals(2, notifications.size());
		Notification first = notifications.get(0);
		// The notifications' order is not relied on; the one whose text is the first message is
		// picked.
		for (Notification notification : notifications) {
			if ("Sports day moved to Friday".equals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
				first = notification;
			}
		}
		assertEquals("Sports day moved to Friday", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The saved intent of the tap's pending intent is given to the splash screen, as a tap
		// would deliver it.
		Intent tap = shadowOf(first.contentIntent).getSavedIntent();
		Activity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
		// Two forwards from the splash lead to the navigation screen.
		final NavigationActivity section = (NavigationActivity) Screens.next(Screens.next(splash));
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.content(section) != null;
			}
		});
		// An Announcement message opens the alerts section.
		assertTrue(Screens.content(section) instanceof AlertsFragment);
	}

	/** Hands an intent of the push service to the app as the system would: receiver, then service. */
	private static void gcm(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		// The receiver starts the intent service; that started intent is taken from the shadow
		// application and run synchronously by handleIntent.
		new GCMBroadcastReceiver().onReceive(app, intent);
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
	}

	/** Asks the push server to drop a registration id; its answer says whether it had it. */
	private static String unregisterOnServer(Context context, String regId) throws Exception {
		// The id is sent as a form body to the server's unregister path.
		HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.push_server_url) + "unregister").openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(("regId=" + regId).getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		// The \A delimiter makes Scanner read the whole body as one token; an empty body would
		// throw NoSuchElementException.
		String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// Markup tags are stripped so only the answer's text is compared.
		return answer.replaceAll("<[^>]*>", "");
	}

	private static void assertStarted(Activity from, Class<? extends Activity> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// A missing intent is compared as null, so the assertion fails with the expected class
		// name instead of a NullPointerException.
		assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
	}
}
