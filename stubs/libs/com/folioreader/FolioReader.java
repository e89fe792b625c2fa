// Stand-in for the FolioReader library (com.folioreader.FolioReader), written for this project: only what the app calls.
package com.folioreader;

import android.content.Context;
import android.util.Log;

/**
 * The e-book (EPUB) reader. The stand-in has no book renderer: openBook only logs the path of
 * the book it was asked to open.
 */
public class FolioReader {

	private static final String TAG = "FolioReader";
	private static FolioReader instance;

	public static synchronized FolioReader getInstance(Context context) {
		if (instance == null) {
			instance = new FolioReader();
		}
		return instance;
	}

	public void openBook(String path) {
		Log.i(TAG, "openBook: no e-book reader in this build, not opening " + path);
	}
}
