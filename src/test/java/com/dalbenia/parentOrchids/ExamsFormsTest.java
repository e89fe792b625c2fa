/*
 * Drives the student-forms and feedback-forms screens through Robolectric against the StubServer.
 * The first test checks the filled form's row and its view, then fills the open form and reopens
 * it by id to see the sent answers. The second test fills the feedback form that the second
 * parent's child shows at pick, then picks that child again and expects the home. Both tests type
 * and send through fill, which waits for the form's fields, submits and accepts the server's
 * thank-you dialog.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalbenia.parentOrchids.activity.ViewDynamicFormActivity;
import com.dalbenia.parentOrchids.fragment.FeedbackFormsFragment;
import com.dalbenia.parentOrchids.fragment.MenuHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubserver.StubServer;

// Student forms and feedback forms: listed, filled in and sent, then seen as filled.
@RunWith(RobolectricTestRunner.class)
public class ExamsFormsTest {

	/** The feedback test answers a seed form that other tests expect pending: start afresh. */
	@After
	public void restartServer() throws Exception {
		// start hands back the running server so it can be stopped in the same line, and answers
		// sent here do not reach the next test's server.
		StubServer.start(StubServer.DEFAULT_PORT).stop();
	}

	@Test
	public void formIsFilledSentAndThenShown() {
		Activity forms = Screens.open(0, "Student Forms");
		ListView list = (ListView) forms.findViewById(R.id.lst_dynamic_forms);
		// The row is drawn straight from the adapter, so the check holds whether or not it is on
		// screen; position 1 is the form already filled.
		View filled = list.getAdapter().getView(1, null, list);
		assertTrue(Screens.texts(filled).toString(), Screens.texts(filled).contains("Form filled on 25/11/2026"));
		// Opening a filled form starts the view screen, whose list holds each question's name
		// followed by its answer.
		filled.findViewById(R.id.txv_view_form).performClick();
		assertEquals("[Allergies, None known]", rows(Screens.next(forms)));

		View open = list.getAdapter().getView(0, null, list);
		// Position 0 is the form still open for answers.
		Screens.click(open, "Fill form");
		fill(Screens.next(forms), "Lake View Road", "9845012345");
		// The sent form is reopened by building the view screen with its id and name as extras,
		// the way a list row starts it.
		Intent view = new Intent().putExtra("FormId", 711).putExtra("FormName", "Transport Consent 2026-27");
		Activity sent = Robolectric.buildActivity(ViewDynamicFormActivity.class, view).setup().get();
		// The view screen loads its answers in the background, so settle gives it time before the
		// list is read.
		Screens.settle(1500);
		// Names and answers alternate, so each typed answer follows its question's label.
		assertEquals("[Pick-up point, Lake View Road, Emergency contact number, 9845012345]", rows(sent));
	}

	@Test
	public void feedbackGivenNoLongerStopsTheStart() {
		// This child has a feedback form pending, so the pick shows the feedback fragment instead
		// of the home.
		Activity profiles = Screens.logIn(Screens.loginScreen(), "parent2", "orchid123");
		AppCompatActivity feedback = (AppCompatActivity) Screens.pickChild(profiles, 1);
		assertTrue(Screens.content(feedback) instanceof FeedbackFormsFragment);
		ListView list = (ListView) feedback.findViewById(R.id.lst_feedback_forms);
		View form = list.getAdapter().getView(0, null, list);
		assertTrue(Screens.texts(form).contains("New Parent Feedback"));
		Screens.click(form, "Fill form");
		fill(Screens.next(feedback), "Smooth and quick", "More parking near the gate");

		// Picking the same child once the form is sent must now reach the home fragment.
		final AppCompatActivity home = (AppCompatActivity) Screens.pickChild(profiles, 1);
		// The fragment attaches after the start, so the wait avoids reading a null content.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.content(home) != null;
			}
		});
		assertTrue(Screens.content(home) instanceof MenuHomeFragment);
	}

	/** Types the answers into the form's fields, sends it and accepts the answer. */
	private static void fill(final Activity form, String... answers) {
		final LinearLayout fields = (LinearLayout) form.findViewById(R.id.ll_form_fields);
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Each question adds a label and an input, so 4 children means both questions of
				// these forms are drawn.
				return fields.getChildCount() == 4;
			}
		});
		// Inputs sit at the odd indexes 1, 3, …, after their labels, hence 2 * i + 1.
		for (int i = 0; i < answers.length; i++) {
			((EditText) fields.getChildAt(2 * i + 1)).setText(answers[i]);
		}
		// The dialog showing before the click is kept, so latestDialogAfter can tell the server's
		// answer from any older dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.btn_submit).performClick();
		Dialog answer = Screens.latestDialogAfter(before);
		String message = Screens.message(answer);
		// The message doubles as the assertion's text, so a failure shows what the server
		// answered.
		assertTrue(message, message.startsWith("Thank you. Your answers to "));
		Screens.ok(answer);
		// Accepting the answer closes the form screen.
		assertTrue(form.isFinishing());
	}

	/** The names and values that a submitted form's screen shows. */
	private static String rows(Activity view) {
		return Screens.items((ListView) view.findViewById(R.id.lst_view_dynamic_form));
	}
}
