/*
 * Builds one exam-question page per list entry for a ViewPager, showing the subject, a question
 * number, either a question image or HTML question text, and numbered radio buttons for the answer
 * choices. The question list is a static field, so each constructor call replaces it and
 * getQuestionsList hands that same list to other code. When a radio button becomes checked, it
 * writes its number back into the list as the selected answer. A rebuilt page re-checks the button
 * matching the stored answer, so choices survive pages being destroyed.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.OnlineExamQuestionModelClass;
import com.dalbenia.parentOrchids.utils.ToggleButtonGroupTableLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnlineExamQuestionsAdapter  extends PagerAdapter {

	Context context;
	LayoutInflater mLayoutInflater;
	/**
	 * Static, so it is shared across instances and reachable without an adapter reference; the
	 * most recent constructor call decides which list every page and getQuestionsList see.
	 */
	static ArrayList<OnlineExamQuestionModelClass> questionsList = new ArrayList<OnlineExamQuestionModelClass>();

	public OnlineExamQuestionsAdapter(Context context, ArrayList<OnlineExamQuestionModelClass> questionsList) {

		this.context = context;
		OnlineExamQuestionsAdapter.questionsList = questionsList;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return questionsList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// instantiateItem returns the page view itself as its key object, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View itemView = mLayoutInflater.inflate(R.layout.pager_item_question, container, false);

		ImageView mQuestionImg = (ImageView) itemView.findViewById(R.id.img_question);
		TextView mQuestionNoTxv = (TextView) itemView.findViewById(R.id.txv_question_no);
		WebView mQuestionTxv = (WebView) itemView.findViewById(R.id.txv_question);
		TextView mSubject = (TextView) itemView.findViewById(R.id.txv_subject);
        mQuestionTxv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mQuestionTxv.setScrollbarFadingEnabled(false);
        mQuestionTxv.setVerticalScrollBarEnabled(true);
        mQuestionTxv.setHorizontalScrollBarEnabled(true);
		ToggleButtonGroupTableLayout mOptionsTL = (ToggleButtonGroupTableLayout) itemView.findViewById(R.id.tl_options);

		// Both question views start hidden and one is shown below. The image is shown when the
		// image field is non-null, not the text "null" in any letter case, and non-empty.
		// Otherwise the question text is rendered as HTML in the WebView.
		mQuestionImg.setVisibility(View.GONE);
		mQuestionTxv.setVisibility(View.GONE);
		mSubject.setText(questionsList.get(position).getSubjectName());
		mQuestionNoTxv.setText((position + 1) + ".");
		if (questionsList.get(position).getQuestionImage() != null) {

			if (!questionsList.get(position).getQuestionImage().equalsIgnoreCase("null")) {

				if (questionsList.get(position).getQuestionImage().length() > 0) {

					mQuestionImg.setVisibility(View.VISIBLE);
					Picasso.with(context).load(questionsList.get(position).getQuestionImage()).into(mQuestionImg);
				} else {

                    mQuestionTxv.loadDataWithBaseURL(null, questionsList.get(position).getQuestionText(), "text/html", "UTF-8", null);
					mQuestionTxv.setVisibility(View.VISIBLE);
				}
			} else {

                mQuestionTxv.loadDataWithBaseURL(null, questionsList.get(position).getQuestionText(), "text/html", "UTF-8", null);
				mQuestionTxv.setVisibility(View.VISIBLE);
			}
		} else {

            mQuestionTxv.loadDataWithBaseURL(null, questionsList.get(position).getQuestionText(), "text/html", "UTF-8", null);
			mQuestionTxv.setVisibility(View.VISIBLE);
		}

		// adding RadioButtons in TableLayout
		mOptionsTL.removeAllViews();

		// Options are laid out four per row; next is the number of the current button and ends
		// each pass one past the last number placed. With 6 options, extraTableRows is (6+3)/4 =
		// 2: row one gets 1 to 4, next becomes 5, and row two gets 5 and 6, stopping once next
		// equals noOfOptions.
		int i = 0;
		int next = 1;
		int noOfOptions = questionsList.get(position).getNoOfOptions();
		int extraTableRows = 1;
		// up to four options per row
		if (noOfOptions > 4)
			extraTableRows = (noOfOptions + 3) / 4;
		while (i < extraTableRows) {

			TableRow tr = new TableRow(context);

			RadioButton rbtn = getElementRadioButton(next, 1, position);
			tr.addView(rbtn);

			if (next < noOfOptions) {
				rbtn = getElementRadioButton(++next, 1, position);
				tr.addView(rbtn);
			}
			if (next < noOfOptions) {
				rbtn = getElementRadioButton(++next, 1, position);
				tr.addView(rbtn);
			}
			if (next < noOfOptions) {
				rbtn = getElementRadioButton(++next, 1, position);
				tr.addView(rbtn);
			}
			mOptionsTL.addView(tr);
			i++;
			next++;
		}

		container.addView(itemView);

		return itemView;
	}

	public static ArrayList<OnlineExamQuestionModelClass> getQuestionsList() {

		return questionsList;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	/**
	 * Creates one equal-weight, centred option button labelled with its number and tagged with the
	 * question position and option number, for example "2_3" for option 3 of question index 2.
	 */
	RadioButton getElementRadioButton(int text, float weight, int quesPos) {

		RadioButton btn = (RadioButton) mLayoutInflater.inflate(R.layout.radio_button, null);
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, weight);
		layoutParams.gravity = Gravity.CENTER;
		btn.setLayoutParams(layoutParams);
		btn.setText(String.valueOf(text));// text here is a string, not resource id
		btn.setTag(quesPos + "_" + text);

		// The saved answer is restored before the listener is attached, so re-checking it does not
		// trigger a write-back.
		if (questionsList.get(quesPos).getSelectedAnswerNo() == text)
			btn.setChecked(true);

		btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String tag;

				// Only a newly checked button records anything; unchecking is ignored. The tag is
				// split at the underscore back into position and option number, so "2_3" stores 3
				// as the selected answer of question index 2.
				if (isChecked) {
					tag = btn.getTag().toString().trim();
					int pos = Integer.parseInt(tag.substring(0, tag.indexOf("_")).trim());
					int ans = Integer.parseInt(tag.substring(tag.indexOf("_") + 1).trim());

					questionsList.get(pos).setSelectedAnswerNo(ans);
				}
			}
		});
		return btn;
	}
}
