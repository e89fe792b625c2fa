// Stand-in for the GCM client library (com.google.android.gcm.GCMRegistrar), written for this project: only what the app calls.
package com.google.android.gcm;

import android.content.Context;

/** Registration with the push service (outside this build). */
public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	/** Called when the activity that used the registrar goes away. The stand-in holds nothing for it to release. */
	public static void onDestroy(Context context) {
	}
}
