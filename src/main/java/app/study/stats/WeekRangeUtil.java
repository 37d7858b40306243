package app.study.stats;

import com.selravel.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Splits a span of days into calendar weeks.
 */
public class WeekRangeUtil {

	/**
	 * The days from start to end (yyyyMMdd, both included), grouped by calendar week in order;
	 * the first and last weeks hold only the days inside the span.
	 */
	public static List<List<String>> getWeekRanges(String start, String end) throws ParseException {
		List<List<String>> weeks = new ArrayList<>();
		Calendar day = DateUtils.parseCalendar(start);
		int days = DateUtils.daysBetweenStrings(start, end);
		List<String> week = null;
		for (int i = 0; i <= days; i++) {
			if (week == null || day.get(Calendar.DAY_OF_WEEK) == day.getFirstDayOfWeek()) {
				week = new ArrayList<>();
				weeks.add(week);
			}
			week.add(DateUtils.formatCalendarDefault(day));
			day.add(Calendar.DATE, 1);
		}
		return weeks;
	}
}
