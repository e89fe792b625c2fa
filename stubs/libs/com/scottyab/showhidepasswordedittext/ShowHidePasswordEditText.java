// Stand-in for the ShowHidePasswordEditText library (com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText), written for this project: only what the app calls.
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** A text field for a password: what is typed is shown as dots. */
public class ShowHidePasswordEditText extends EditText {

	public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		hidePassword();
	}

	private void hidePassword() {
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
}
