// Stand-in for the WeekCalendar library (noman.weekcalendar.WeekCalendar), written for this project: only what the app calls.
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

/**
 * A strip showing the seven days (Monday to Sunday) of one week, with the selected day marked,
 * between a back and a forward arrow. Tapping a day selects it and tells the date click listener;
 * tapping an arrow moves a week back or forward and tells the week change listener.
 * It starts on the current week with today selected.
 */
public class WeekCalendar extends LinearLayout {

	private static final int SELECTED_COLOR = Color.rgb(200, 225, 250);

	private final TextView[] dayViews = new TextView[7];
	private DateTime firstDay;
	private DateTime selected;
	private OnDateClickListener dateClickListener;
	private OnWeekChangeListener weekChangeListener;

	public WeekCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		addView(arrow("<", false));
		for (int i = 0; i < 7; i++) {
			final int index = i;
			TextView day = cell();
			day.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selected = firstDay.plusDays(index);
					refresh();
					if (dateClickListener != null) {
						dateClickListener.onDateClick(selected);
					}
				}
			});
			dayViews[i] = day;
			addView(day);
		}
		addView(arrow(">", true));
		show(DateTime.now());
	}

	private TextView cell() {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return view;
	}

	private TextView arrow(String text, final boolean forward) {
		TextView view = cell();
		view.setText(text);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				firstDay = firstDay.plusWeeks(forward ? 1 : -1);
				refresh();
				if (weekChangeListener != null) {
					weekChangeListener.onWeekChange(firstDay, forward);
				}
			}
		});
		return view;
	}

	public void setOnDateClickListener(OnDateClickListener listener) {
		this.dateClickListener = listener;
	}

	public void setOnWeekChangeListener(OnWeekChangeListener listener) {
		this.weekChangeListener = listener;
	}

	/** Starts the calendar on the week of the given date, with that date selected. */
	public void setStartDate(DateTime date) {
		show(date);
	}

	/** Selects the given date and shows its week. */
	public void setSelectedDate(DateTime date) {
		show(date);
	}

	private void show(DateTime date) {
		selected = date.withTimeAtStartOfDay();
		firstDay = selected.withDayOfWeek(DateTimeConstants.MONDAY);
		refresh();
	}

	private void refresh() {
		for (int i = 0; i < 7; i++) {
			DateTime day = firstDay.plusDays(i);
			boolean isSelected = day.toLocalDate().equals(selected.toLocalDate());
			dayViews[i].setText(day.dayOfWeek().getAsShortText() + "\n" + day.getDayOfMonth());
			dayViews[i].setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
			dayViews[i].setBackgroundColor(isSelected ? SELECTED_COLOR : Color.TRANSPARENT);
		}
	}
}
