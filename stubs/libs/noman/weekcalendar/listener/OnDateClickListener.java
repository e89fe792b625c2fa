// Stand-in for the WeekCalendar library (noman.weekcalendar.listener.OnDateClickListener), written for this project: only what the app calls.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

/** Told which day was tapped (at the start of that day). */
public interface OnDateClickListener {

	void onDateClick(DateTime dateTime);
}
