package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

// Real SOAP requests from SoapObjectProvider to the stub server (the start's two calls).
@RunWith(RobolectricTestRunner.class)
public class SoapObjectProviderTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start(StubServer.DEFAULT_PORT);
	}

	private static String result(SoapObject answer, String operation) {
		return answer.getProperty(operation + "Result").toString();
	}

	@Test
	public void versionCheckTellsCurrentFromOutdated() {
		Context context = RuntimeEnvironment.getApplication();
		String app = context.getPackageName();
		assertEquals("1", result(SoapObjectProvider.parentVersionCheck(context, "1.0", app), "Parent_login_versioncheck"));
		assertEquals("0", result(SoapObjectProvider.parentVersionCheck(context, "0.9", app), "Parent_login_versioncheck"));
	}

	@Test
	public void loginAcceptsRightPasswordOnly() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String app = context.getPackageName();
		JSONObject right = new JSONObject(result(SoapObjectProvider.ParentLoginNew(context, "parent1", "orchid123",
				"01", "", "", "1.0", app), "CHK_Parentlogin_Latest"));
		assertEquals(1, right.getInt("Status"));
		assertTrue(new JSONObject(right.getString("Message")).has("UserID"));
		JSONObject wrong = new JSONObject(result(SoapObjectProvider.ParentLoginNew(context, "parent1", "wrong",
				"01", "", "", "1.0", app), "CHK_Parentlogin_Latest"));
		assertEquals(0, wrong.getInt("Status"));
	}
}
