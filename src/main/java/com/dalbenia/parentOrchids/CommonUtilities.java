package com.dalbenia.parentOrchids;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	/** Base URL of the server. */
	public static final String SERVER_URL = "http://www.parentportal.example/";

	/** Broadcast action used to ask the UI to display a message. */
	private static final String DISPLAY_MESSAGE_ACTION ="com.ibee.myclassboard.pushnotifications.DISPLAY_MESSAGE";

	/**
	 * Receivers of the broadcast must read the message under this same key.
	 */
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 *
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// Only receivers registered for this exact action string get the message.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
