// Stand-in for the WeekCalendar library (noman.weekcalendar.listener.OnWeekChangeListener), written for this project: only what the app calls.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

/** Told the first day of the week the user moved to, and whether it is later (forward) or earlier. */
public interface OnWeekChangeListener {

	void onWeekChange(DateTime firstDayOfTheWeek, boolean forward);
}
