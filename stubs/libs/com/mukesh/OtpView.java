// Stand-in for the OtpView library (com.mukesh.OtpView), written for this project: only what the app calls.
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A field for a one-time code: digits only, at most six of them (the app checks the code once six
 * have been typed). The app reads it through the EditText's text watchers.
 */
public class OtpView extends EditText {

	private static final int ITEM_COUNT = 6;

	public OtpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(ITEM_COUNT) });
	}
}
