package com.dalbenia.parentOrchids;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

// Test helpers: the stub server, the start, waiting for the app's AsyncTasks, what a screen shows,
// its menu and its dialogs.
public class Screens {

	public static void startServer() {
		try {
			StubServer.start(StubServer.DEFAULT_PORT);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds (background work answers) or 15 s pass. */
	public static boolean waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return true;
				}
				if (System.currentTimeMillis() > end) {
					return false;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper for a while, so that answers that are on their way arrive. */
	public static void settle(final long millis) {
		final long end = System.currentTimeMillis() + millis;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() >= end;
			}
		});
	}

	/** Waits for the screen that the activity starts and launches it as the system would. */
	public static Activity next(final Activity from) {
		return start(from).get();
	}

	/** Like next, but gives the screen's controller, so that a test can pause and resume it. */
	public static ActivityController<? extends Activity> start(final Activity from) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent()
					.getClassName()).asSubclass(Activity.class), intent).setup();
			settle(1500);
			return controller;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The launcher as the system starts it, with the stub server up and the phone state permission given. */
	public static Activity splash() {
		startServer();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	/** The start as a user goes through it: the splash, then the login screen it opens. */
	public static Activity loginScreen() {
		return next(splash());
	}

	/** Logs in on the login screen and waits for the screen that follows. */
	public static Activity logIn(Activity login, String user, String password) {
		((EditText) login.findViewById(R.id.username_edit)).setText(user);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.login_textview).performClick();
		return next(login);
	}

	/** The seed user logs in and picks the child at this place of the list: the home. */
	public static Activity home(int child) {
		return pickChild(logIn(loginScreen(), "parent1", "orchid123"), child);
	}

	/** Picks the child at this place of ProfileActivity's list and waits for the home. */
	public static Activity pickChild(Activity profiles, int child) {
		final ListView children = (ListView) profiles.findViewById(R.id.ltv_profiles);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return children.getAdapter() != null && children.getAdapter().getCount() > 0;
			}
		});
		children.performItemClick(children.getAdapter().getView(child, null, children), child, 0);
		return next(profiles);
	}

	/** The seed user picks the child and taps the home tile: the module's screen. */
	public static Activity open(int child, String tile) {
		Activity home = home(child);
		click(home.findViewById(R.id.lst_menus), tile);
		return next(home);
	}

	/** The fragment that a NavigationActivity shows. */
	public static Fragment content(AppCompatActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_navigation);
	}

	/** Runs the toolbar menu item with this title, as a tap in the overflow menu does (items wired by android:onClick). */
	public static void menu(Activity activity, String title) {
		Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
				((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** Clicks the nearest clickable view that holds the first visible text equal to this one. */
	public static void click(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" in " + texts(root));
		}
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** The first visible TextView under the view whose text equals this one. */
	public static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts of all rows of a list, drawn by its adapter (on screen or not). */
	public static String items(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return texts.toString();
	}

	/** The latest dialog with a message once it is another than this one (null: any). */
	public static Dialog latestDialogAfter(final Dialog before) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	public static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Presses the alert's positive button. */
	public static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
	}

	/**
	 * FileProvider keeps the storage root it first saw for the whole JVM, and Robolectric gives each
	 * test its own storage directory: forget it, so that opening a file works in this test.
	 */
	public static void forgetFileProviderRoots() {
		try {
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the visible TextViews (buttons and fields included) under a view. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Prints the screen's name and texts and saves a PNG of it under target/screens/. */
	public static void show(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(root));
		int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, file + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
