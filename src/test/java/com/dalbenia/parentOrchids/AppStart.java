package com.dalbenia.parentOrchids;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The README's start command (mvn -B test -Dtest=AppStart): the stub server, then the app from
// its launcher as a user goes through it, printing and saving each screen. Not one of the tests.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity login = Screens.loginScreen();
		Screens.show(login, "1-login");
		Activity profiles = Screens.logIn(login, "parent1", "orchid123");
		Screens.show(profiles, "2-children");
		Screens.show(Screens.pickChild(profiles, 0), "3-home");
	}
}
