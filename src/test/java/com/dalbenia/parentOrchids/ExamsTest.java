/*
 * Opens the first child's online-exams screen from its home tile and checks it against the seeded
 * exams. The checks cover which action each row offers, a subject's details and syllabus, taking
 * an exam with its scoring, and a past result's score, rank, chart and answers. The helper exams
 * waits for the recycler list to draw its first rows. row scrolls position by position until a row
 * shows the exam's name. items flattens a list and its nested chapter lists into one string, so a
 * single contains check can span rows.
 */
package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

// Online exams from the home tile: the list, taking one, its result and its syllabus.
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

	@Test
	public void examsListShowsWhatEachAllowsAndTheSyllabus() {
		Activity exams = exams();
		String shown = Screens.texts(row(exams, "Unit Test 1")).toString();
		// A finished exam offers its results and no new start.
		assertTrue(shown, shown.contains("View results") && !shown.contains("Start exam"));
		shown = Screens.texts(row(exams, "Diagnostic Test")).toString();
		// An exam past its due date says so and cannot be started.
		assertTrue(shown, shown.contains("Due date expired") && !shown.contains("Start exam"));
		View open = row(exams, "Weekly Test 3");
		assertTrue(Screens.texts(open).contains("Start exam"));
		// The arrow expands the row to show its subjects list.
		open.findViewById(R.id.txv_arrow).performClick();
		shown = items(open.findViewById(R.id.lst_subjects));
		assertTrue(shown, shown.contains("Number Of Questions: 2") && shown.contains("Max Marks: 2"));

		Screens.click(open, "Syllabus");
		shown = items(Screens.next(exams).findViewById(R.id.lst_syllabus));
		// The topics of one chapter come through as a single text joined by a carriage return.
		assertTrue(shown, shown.contains("Food in plants") && shown.contains("Parts of a plant\rHow leaves make food")
				&& shown.contains("States of water"));
	}

	@Test
	public void examIsTakenWithAllAnswersAndScoredFromThem() {
		Activity exams = exams();
		Screens.click(row(exams, "Weekly Test 2"), "Start exam");
		Activity questions = Screens.next(exams);
		ViewPager pager = (ViewPager) questions.findViewById(R.id.pager);
		// One pager page per question.
		assertEquals(3, pager.getAdapter().getCount());

		// Saving while any question is unanswered is refused with a dialog, which is dismissed
		// before the answers are given.
		shadowOf(questions).clickMenuItem(R.id.action_save);
		assertEquals("Please attempt all questions to finish the exam.", Screens.message(ShadowDialog.getLatestDialog()));
		ShadowDialog.getLatestDialog().dismiss();

		int[] answers = {2, 1, 2}; // right, wrong, right: 2 - 0.5 + 2 of 6
		for (int i = 0; i < answers.length; i++) {
			// Paging without animation and then settling lets the page's views exist before
			// findViewWithTag searches them.
			pager.setCurrentItem(i, false);
			Screens.settle(100);
			// Each option view is tagged with its question index, an underscore and its option
			// number, so "0_2" is option 2 of the first question.
			pager.findViewWithTag(i + "_" + answers[i]).performClick();
		}
		shadowOf(questions).clickMenuItem(R.id.action_save);
		// The first dialog asks for confirmation; its OK sends the answers, and the server's score
		// dialog follows after the wait.
		Screens.ok(ShadowDialog.getLatestDialog());
		Screens.settle(1000);
		Dialog saved = ShadowDialog.getLatestDialog();
		assertEquals("Your answers have been submitted. You scored 3.5 out of 6.", Screens.message(saved));
		Screens.ok(saved);

		Activity result = Screens.next(questions);
		assertEquals("Your Score: (3.5/6)", Screens.text(result, R.id.txv_score));
		// 3.5 of 6 is 58.333…%, shown with two decimals.
		assertEquals("Percentage: 58.33%", Screens.text(result, R.id.txv_percentage));
	}

	@Test
	public void resultShowsScoreRankChartSubjectsAndAnswers() {
		Activity exams = exams();
		Screens.click(row(exams, "Unit Test 1"), "View results");
		Activity result = Screens.next(exams);
		assertEquals("Your Score: (5/6)", Screens.text(result, R.id.txv_score));
		// 5 of 6 is 83.333…%, cut to 83.33.
		assertEquals("Percentage: 83.33%", Screens.text(result, R.id.txv_percentage));
		assertEquals("Rank: 2", Screens.text(result, R.id.txv_rank));
		PieChart chart = (PieChart) result.findViewById(R.id.chart);
		// The chart's two slices are labelled with the counts of correct and incorrect answers.
		assertEquals(Arrays.asList("Correct(5)", "Incorrect(1)"), chart.getData().getXVals());
		String shown = items(result.findViewById(R.id.lst_subject_wise));
		// Each subject row shows its own marks as got/maximum and a rank of its own.
		assertTrue(shown, shown.contains("Mathematics (1/2)") && shown.contains("Rank: 3") && shown.contains("Science (4/4)"));
		shown = Screens.texts(result.findViewById(R.id.tl_answers)).toString();
		// The answers table shows each question's marks as got/maximum.
		assertTrue(shown, shown.contains("Q1. (2/2)") && shown.contains("Q2. (1/3)"));
	}

	/** The exams screen of the first child, opened from its home tile, with its list in. */
	private static Activity exams() {
		final Activity exams = Screens.open(0, "Online Exams");
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The list fills after a network load, so a drawn child means its rows are there.
				return ((RecyclerView) exams.findViewById(R.id.rcv_students)).getChildCount() > 0;
			}
		});
		return exams;
	}

	/** The exam list's row that shows this exam, scrolled into view. */
	private static View row(Activity exams, String name) {
		RecyclerView list = (RecyclerView) exams.findViewById(R.id.rcv_students);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			// A RecyclerView lays out only rows near the visible area, so each position is
			// scrolled to and settled before findViewByPosition is asked for it.
			list.scrollToPosition(i);
			Screens.settle(100);
			View row = list.getLayoutManager().findViewByPosition(i);
			if (Screens.texts(row).contains(name)) {
				return row;
			}
		}
		// The failure message lists the texts the list had drawn.
		throw new AssertionError("no " + name + " in " + Screens.texts(list));
	}

	/** The texts of all rows of a list and of the lists in them (they show all only when drawn). */
	private static String items(View view) {
		ListView list = (ListView) view;
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Drawing each row from the adapter also covers rows that are off screen.
			View row = list.getAdapter().getView(i, null, list);
			texts.addAll(Screens.texts(row));
			View inner = row.findViewById(R.id.lst_chapters);
			// Only rows that hold a chapters list recurse, and that list's texts come in as one
			// nested string.
			if (inner != null) {
				texts.add(items(inner));
			}
		}
		return texts.toString();
	}
}
