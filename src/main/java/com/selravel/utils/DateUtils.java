/*
 * Converts between compact date strings (yyyyMMdd for days, yyyyMM for months), Calendar objects
 * and epoch milliseconds, using the device's default time zone. Most methods create a fresh
 * SimpleDateFormat on each call. Most string parsing goes through parseDate,
 * parseMillisWithPattern or daysBetweenStrings, which default to the DATE_PATTERN layout. Week
 * helpers treat Sunday as the first day of the week. Month helpers set the first or last day of
 * the month. A few methods read app state: the package manager's first install time, a stored
 * new-version time from Prefs, and the night reminder's hour and minute.
 */
package com.selravel.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Pair;

import com.minovex.library.base.TextUtil;
import com.selravel.base.App;
import com.selravel.notification.reminder.NightReminder;

import com.minovex.adsdk.common.util.Logger;
import app.prefs.Prefs;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kjv.bible.tik.en.R;

public class DateUtils {
    /**
     * Reads the year from the first four characters and the month from the next two, and ignores
     * the rest. Strings shorter than six characters return 0. Example: "202402" gives 29 February
     * 2024 at 23:59:59 local time. The millisecond field keeps the value of the current instant.
     */
    public static long getMonthEndMillis(String date) {
        if (date.length() < 6) return 0;
        Calendar instance = Calendar.getInstance();
        // Setting the day to 1 before the month changes stops a current day such as the 31st from
        // spilling into the following month when the target month is shorter.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
        instance.set(Calendar.MONTH, Integer.parseInt(date.substring(4, 6)) - 1);
        instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
        instance.set(Calendar.HOUR_OF_DAY, instance.getActualMaximum(Calendar.HOUR_OF_DAY));
        instance.set(Calendar.MINUTE, instance.getActualMaximum(Calendar.MINUTE));
        instance.set(Calendar.SECOND, instance.getActualMaximum(Calendar.SECOND));
        return instance.getTimeInMillis();
    }
    /**
     * Parses the input as yyyyMMdd through parseDate, then renders it with the given pattern in
     * the default locale, so month and weekday names follow the device language. Text that cannot
     * be read throws ParseException.
     */
    public static String convertDateFormat(String date, String pattern) throws ParseException {
        Date parseDate = parseDate(date, null);
        Calendar instance = Calendar.getInstance();
        instance.setTime(parseDate);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(instance.getTime());
    }
    /**
     * Example: "20240315" yields "Mar" under an English locale.
     */
    public static String getMonthAbbreviation(String date) throws ParseException {
        return convertDateFormat(date, "MMM");
    }
    public static String getDayOffsetFromToday(int days) {
        Calendar instance = Calendar.getInstance();
        // add() rolls across month and year ends, so a negative count gives an earlier date.
        instance.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DATE_PATTERN).format(instance.getTime());
    }
    /**
     * Works like getDayOffsetFromToday, but starts from an arbitrary epoch instant instead of now.
     */
    public static String getDateAfterDays(long millis, int days) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        instance.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DATE_PATTERN).format(instance.getTime());
    }
    /**
     * If parsing fails, the exception is only printed and the calendar keeps the current time, so
     * the offset is counted from today.
     */
    public static String addDays(String date, int days) {
        Date parse;
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            parse = simpleDateFormat.parse(date);
            instance.setTime(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return addDaysAndFormat(instance, days);
    }
    /**
     * Mutates the passed calendar in place before formatting, so a caller that reuses it sees it
     * moved by amount days.
     */
    public static String addDaysAndFormat(Calendar calendar, int amount) {
        calendar.add(Calendar.DAY_OF_MONTH, amount);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }
    /**
     * Example: for "202412" with months 1, the set call lands on 31 December 2024. Adding one
     * month gives 31 January 2025, which formats as "202501".
     */
    public static String addMonthsToYearMonth(String yearMonth, int months) {
        Calendar instance = Calendar.getInstance();
        // Day 0 of the following month is the last day of the given month
        instance.set(Integer.parseInt(yearMonth.substring(0, 4)), Integer.parseInt(yearMonth.substring(4, 6)), 0);
        instance.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyyMM").format(instance.getTime());
    }
    /**
     * The format uses Locale.US, so the digits stay ASCII whatever the device language.
     */
    public static String getTodayString() {
        return getCurrentTimeFormatted(DATE_PATTERN);
    }
    public static String getCurrentTimeFormatted(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        return formatWith(Calendar.getInstance().getTime(), simpleDateFormat);
    }
    /**
     * Steps back one day at a time until it reaches a Sunday, then adds that Sunday and the six
     * following days, so the list always has seven entries. Example: "20240313", a Wednesday,
     * gives 20240310 through 20240316. The starting weekday number is also printed to standard
     * output.
     */
    public static ArrayList<String> getWeekDateStrings(String date) throws ParseException {
        ArrayList<String> arrayList = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date parseDate = parseDate(date, null);
        Calendar instance = Calendar.getInstance();
        instance.setTime(parseDate);
        System.out.println(instance.get(Calendar.DAY_OF_WEEK));
        while (instance.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            // Adding -1 to DAY_OF_WEEK moves back one whole day and crosses month and year
            // boundaries.
            instance.add(Calendar.DAY_OF_WEEK, -1);
        }
        arrayList.add(simpleDateFormat.format(instance.getTime()));
        for (int i = 0; i < 6; i++) {
            instance.add(Calendar.DAY_OF_MONTH, 1);
            arrayList.add(simpleDateFormat.format(instance.getTime()));
        }
        return arrayList;
    }
    /**
     * Builds the same Sunday-to-Saturday week as getWeekDateStrings. Each yyyyMMdd string is
     * paired with its short weekday name in the default locale, for example ("20240310", "Sun")
     * first under English.
     */
    public static ArrayList<Pair<String, String>> getWeekDatePairs(String date) throws ParseException {
        ArrayList<Pair<String, String>> arrayList = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date parseDate = parseDate(date, null);
        Calendar instance = Calendar.getInstance();
        instance.setTime(parseDate);
        System.out.println(instance.get(Calendar.DAY_OF_WEEK));
        while (instance.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            instance.add(Calendar.DAY_OF_WEEK, -1);
        }
        SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEE");
        String firstDate = simpleDateFormat.format(instance.getTime());
        String firstDayName = dayNameFormat.format(instance.getTime());
        arrayList.add(new Pair<>(firstDate, firstDayName));
        for (int i = 0; i < 6; i++) {
            instance.add(Calendar.DAY_OF_MONTH, 1);
            String nextDate = simpleDateFormat.format(instance.getTime());
            String nextDayName = dayNameFormat.format(instance.getTime());
            arrayList.add(new Pair<>(nextDate, nextDayName));
        }
        return arrayList;
    }
    /**
     * Reads the year, month and day by position, then adds SATURDAY (7) minus the current
     * DAY_OF_WEEK. Example: "20240313" is a Wednesday (4), so three days are added, giving 16
     * March 2024. The time-of-day fields keep the current clock time.
     */
    public static long getWeekEndMillis(String date) {
        System.out.println(date);
        if (date.length() < 6) return 0L;
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
        instance.set(Calendar.MONTH, Integer.parseInt(date.substring(4, 6)) - 1);
        instance.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(6, 8)));
        instance.setFirstDayOfWeek(Calendar.SUNDAY);
        instance.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - instance.get(Calendar.DAY_OF_WEEK));
        return instance.getTimeInMillis();
    }
    /**
     * Adds SUNDAY (1) minus the current DAY_OF_WEEK, which is zero or negative. Example:
     * "20240313" (Wednesday, 4) shifts by -3 to 10 March 2024. The time-of-day fields keep the
     * current clock time.
     */
    public static long getWeekStartMillis(String date) {
        System.out.println(date);
        if (date.length() < 6) return 0L;
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
        instance.set(Calendar.MONTH, Integer.parseInt(date.substring(4, 6)) - 1);
        instance.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(6, 8)));
        instance.setFirstDayOfWeek(Calendar.SUNDAY);
        int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
        instance.add(Calendar.DAY_OF_MONTH, instance.getFirstDayOfWeek() - dayOfWeek);
        return instance.getTimeInMillis();
    }
    /**
     * The week number depends on the default locale's first day of week and its minimal days in
     * the first week. An unparseable date becomes 0 millis, so the week containing epoch 0 is
     * returned.
     */
    public static int getWeekOfYear(String date) {
        long parseMillis = parseMillis(date);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(parseMillis);
        return instance.get(Calendar.WEEK_OF_YEAR);
    }
    public static String formatCalendarDefault(Calendar calendar) {
        return formatLongMillis(calendar.getTimeInMillis(), DATE_PATTERN);
    }
    /**
     * Takes the first four characters as the year without checking them. Shorter or non-numeric
     * input throws.
     */
    public static int getYear(String date) {
        return Integer.parseInt(date.substring(0, 4));
    }
    /**
     * True only when nextDate is exactly one calendar day after date. An unparseable string is
     * printed and gives false.
     */
    public static boolean isNextDay(String date, String nextDate) {
        try {
            return daysBetweenStrings(date, nextDate) == 1;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Checks whether the current time is still before the reminder time. When the night reminder
     * is enabled and a time is stored under its user key, that hour and minute are the cutoff. For
     * a 21:30 reminder, 21:29 returns true and 21:30 returns false. Otherwise the cutoff is 20:00.
     */
    public static boolean isInReminderWindow() {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        NightReminder nightReminder = NightReminder.getInstance();
        String userSetKey = nightReminder.getUserSetKey();
        if (nightReminder.isEnabled() && Prefs.containsKey(userSetKey)) {
            int hour = nightReminder.getHour();
            int minute = nightReminder.getMinute();
            if (currentHour < hour) {
                return true;
            }
            return currentHour == hour && currentMinute < minute;
        }
        return currentHour < 20;
    }
    /**
     * True from the install day (0) through the sixth day after it. getDaysSinceInstall returns 0
     * when parsing fails, which also counts as inside the window.
     */
    public static boolean isWithinFirstWeek() {
        int daysSinceInstall = getDaysSinceInstall();
        return daysSinceInstall >= 0 && daysSinceInstall < 7;
    }
    public static boolean isSameDay(long millis, long otherMillis) {
        Calendar instance = Calendar.getInstance();
        Calendar otherInstance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        otherInstance.setTimeInMillis(otherMillis);
        // The year must also match, because day numbers repeat every year.
        return instance.get(Calendar.YEAR) == otherInstance.get(Calendar.YEAR) && instance.get(Calendar.DAY_OF_YEAR) == otherInstance.get(Calendar.DAY_OF_YEAR);
    }
    /**
     * Within one year, the WEEK_OF_YEAR numbers are compared directly. Across adjacent years, they
     * are compared only when the earlier date falls in December, because a late-December day can
     * carry week 1 of the next year. Example: with Sunday-start weeks, 31 December 2024 and 2
     * January 2025 both report week 1 and match. All other cases return false.
     */
    public static boolean isSameWeek(String date, String otherDate) throws ParseException {
        Date parseDate = parseDate(date, null);
        Date otherParseDate = parseDate(otherDate, null);
        Calendar instance = Calendar.getInstance();
        Calendar otherInstance = Calendar.getInstance();
        instance.setTime(parseDate);
        otherInstance.setTime(otherParseDate);
        int yearDiff = instance.get(Calendar.YEAR) - otherInstance.get(Calendar.YEAR);
        if (yearDiff == 0) {
            return instance.get(Calendar.WEEK_OF_YEAR) == otherInstance.get(Calendar.WEEK_OF_YEAR);
        } else if (1 == yearDiff && Calendar.DECEMBER == otherInstance.get(Calendar.MONTH)) {
            return instance.get(Calendar.WEEK_OF_YEAR) == otherInstance.get(Calendar.WEEK_OF_YEAR);
        } else if (-1 == yearDiff && Calendar.DECEMBER == instance.get(Calendar.MONTH)) {
            return instance.get(Calendar.WEEK_OF_YEAR) == otherInstance.get(Calendar.WEEK_OF_YEAR);
        } else {
            return false;
        }
    }
    /**
     * Gives a full local timestamp such as "2024-03-13 08:05:09". A null Long throws when it is
     * unboxed.
     */
    public static String formatDateTime(Long millis) {
        return formatDate(new Date(millis.longValue()), "yyyy-MM-dd HH:mm:ss");
    }
    public static String formatLongMillis(Long millis, String pattern) {
        return formatDate(new Date(millis.longValue()), pattern);
    }
    /**
     * Splits millis into hours, minutes and seconds and pads each to two digits. Example:
     * 3,725,000 ms is 1 hour with a 125,000 ms remainder, which is 2 minutes and 5 seconds, so the
     * result is "01:02:05". Inputs over ONE_DAY_MILLIS return "00:00:00".
     */
    public static String formatDurationHms(long millis) {
        if (millis > ONE_DAY_MILLIS) {
            return "00:00:00";
        }
        int hours = (int) (millis / 3600000L);
        long remainder = millis % 3600000L;
        // The remainder is below 3,600,000, so casting it to int before dividing loses nothing.
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000L / 1000L);
        String secondsText = seconds < 10 ? "0" + seconds : "" + seconds;
        String minutesText = minutes < 10 ? "0" + minutes : "" + minutes;
        return (hours < 10 ? "0" + hours : "" + hours) + ":" + minutesText + ":" + secondsText;
    }
    /**
     * A null pattern means yyyyMMdd. SimpleDateFormat is lenient by default, so an out-of-range
     * field such as day 32 rolls into the next month. Only text that cannot be read throws
     * ParseException.
     */
    public static Date parseDate(String date, String pattern) throws ParseException {
        SimpleDateFormat simpleDateFormat;
        if (pattern == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        } else {
            simpleDateFormat = new SimpleDateFormat(pattern);
        }
        return simpleDateFormat.parse(date);
    }
    /**
     * A null pattern formats as yyyyMMdd, in the default locale and time zone.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat;
        if (pattern == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        } else {
            simpleDateFormat = new SimpleDateFormat(pattern);
        }
        return simpleDateFormat.format(date);
    }
    /**
     * Returns the epoch millis of local midnight on a yyyyMMdd date, or 0 when it cannot be
     * parsed.
     */
    public static long parseMillis(String date) {
        return parseMillisWithPattern(date, null);
    }
    /**
     * Both instants are truncated to local midnight, so only calendar days count. The difference is
     * rounded to whole days, so a daylight-saving shift does not change the count.
     */
    public static int daysBetween(long startMillis, long endMillis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(startMillis);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        long timeInMillis = instance.getTimeInMillis();
        instance.setTimeInMillis(endMillis);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return Integer.parseInt(String.valueOf(Math.round((instance.getTimeInMillis() - timeInMillis) / 86400000.0d)));
    }
    /**
     * Unlike parseDate, a parse failure is printed and returns 0, so callers get the epoch value
     * instead of an exception.
     */
    public static long parseMillisWithPattern(String date, String pattern) {
        SimpleDateFormat simpleDateFormat;
        if (pattern == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        } else {
            simpleDateFormat = new SimpleDateFormat(pattern);
        }
        try {
            return simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Both strings parse to local midnight, so the raw difference is whole days except across a
     * daylight-saving change, where it is off by an hour. Rounding restores the day count.
     * Example: 20240309 to 20240311 is 47 hours in a zone that springs forward on 10 March, and
     * 47/24 rounds to 2. A negative result means to is earlier than from.
     */
    public static int daysBetweenStrings(String from, String to) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar instance = Calendar.getInstance();
        instance.setTime(simpleDateFormat.parse(from));
        long timeInMillis = instance.getTimeInMillis();
        instance.setTime(simpleDateFormat.parse(to));
        return Integer.parseInt(String.valueOf(Math.round((instance.getTimeInMillis() - timeInMillis) / 86400000.0d)));
    }
    /**
     * Accepts only six-character yyyyMM strings. Any other length, or text that fails to parse,
     * gives an empty list.
     */
    public static List<String> getYearMonthRange(String dateFrom, String dateTo) {
        try {
            if (dateFrom.length() != 6 || dateTo.length() != 6) {
                Logger.d("请输入争取的日期格式：yyyyMM");
                return new ArrayList();
            }
            return getYearMonthsBetween(parseDate(dateFrom, "yyyyMM"), parseDate(dateTo, "yyyyMM"));
        } catch (ParseException e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }
    /**
     * Starts at date and steps one month at a time, adding each yyyyMM label while the current
     * point is not after toDate, so both ends are included. Example: 202311 to 202402 gives
     * 202311, 202312, 202401 and 202402. If date is after toDate, the list is empty.
     */
    public static List<String> getYearMonthsBetween(Date date, Date toDate) {
        ArrayList<String> arrayList = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        Date dateFrom = date;
        while (dateFrom.getTime() <= toDate.getTime()) {
            arrayList.add(formatDate(instance.getTime(), "yyyyMM"));
            instance.add(Calendar.MONTH, 1);
            dateFrom = instance.getTime();
        }
        return arrayList;
    }
    /**
     * Returns null on a parse failure, whereas parseCalendarDefault falls back to the current
     * time.
     */
    public static Calendar parseCalendar(String date) {
        try {
            Date parse = new SimpleDateFormat("yyyyMMdd").parse(date);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            return instance;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Adding to DAY_OF_WEEK is a plain day offset that crosses month and year ends. Example:
     * "20241230" plus 7 gives "20250106".
     */
    public static String shiftDays(String date, int days) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date parseDate = parseDate(date, null);
        Calendar instance = Calendar.getInstance();
        instance.setTime(parseDate);
        instance.add(Calendar.DAY_OF_WEEK, days);
        return simpleDateFormat.format(instance.getTime());
    }
    public static String getDateOneWeekLater(String date) throws ParseException {
        return shiftDays(date, 7);
    }
    /**
     * Locale.US keeps month names, weekday names and digits in English whatever the device
     * language. The default time zone still applies.
     */
    public static String formatMillisUs(long millis, String pattern) {
        Date date = new Date();
        date.setTime(millis);
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
    public static String getDateOneWeekEarlier(String date) throws ParseException {
        return shiftDays(date, -7);
    }
    /**
     * Reads characters six through eight as the day, so the input needs at least eight characters.
     */
    public static int getDayOfMonth(String date) {
        return Integer.parseInt(date.substring(6, 8));
    }
    /**
     * Parses a DATE_PATTERN string with Locale.US. On failure the exception is printed and the
     * returned calendar holds the current time.
     */
    public static Calendar parseCalendarDefault(String date) {
        return parseCalendarWith(DATE_PATTERN, date);
    }
    /**
     * Returns local midnight on 1 January of the current year.
     */
    public static long getFirstDayOfYearMillis() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.DAY_OF_YEAR, 1);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }
    /**
     * Formats the stored new-version time as yyyyMMdd. If that date is after today, which makes
     * daysBetweenStrings negative, today is returned instead. Any exception also falls back to
     * today. With no stored value, the default 0 formats as the epoch date and is returned
     * unchanged.
     */
    public static String getNewVersionDateString() {
        try {
            String formatLongMillis = formatLongMillis(getNewVersionInstallTime(), "yyyyMMdd");
            return daysBetweenStrings(formatLongMillis, getTodayString()) < 0 ? getTodayString() : formatLongMillis;
        } catch (Exception e) {
            e.printStackTrace();
            return getTodayString();
        }
    }
    public static long getNewVersionInstallTime() {
        return Prefs.getLong("key_install_new_version_time", 0L);
    }
    public static String formatWith(Date date, DateFormat format) {
        return format.format(date);
    }
    private static Calendar parseCalendarWith(String pattern, String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        Calendar instance = Calendar.getInstance();
        try {
            instance.setTime(simpleDateFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }
    /**
     * Formats both the expanded date and the current moment through formatDisplayDate. Equal
     * strings mean the same day, and the localized "today" string is returned instead. Example:
     * "0313" in 2024 becomes "20240313", shown as "Mar 13, 2024" under English.
     */
    public static String getRelativeDateLabel(Context context, String date) {
        String fullDate;
        // A four-character date (MMdd) gets the current year prepended
        if (!TextUtil.isEmpty(date) && date.length() == 4) {
            StringBuilder sb = new StringBuilder();
            sb.append(formatMillisUs(Calendar.getInstance().getTimeInMillis(), "yyyy"));
            sb.append(date);
            fullDate = sb.toString();
        } else {
            fullDate = date;
        }
        String formatDisplayDate = formatDisplayDate(parseCalendarDefault(fullDate));
        return formatDisplayDate.equals(formatDisplayDate(Calendar.getInstance())) ? context.getString(R.string.today) : formatDisplayDate;
    }
    /**
     * Spanish and Portuguese use a fixed day "de" month "de" layout and ignore the pattern
     * argument. Other languages use the given pattern. The calendar time is passed to the logger
     * first.
     */
    public static String formatLocalizedDate(Calendar calendar, String pattern) {
        SimpleDateFormat simpleDateFormat;
        Logger.logObject(calendar.getTime());
        String language = Locale.getDefault().getLanguage();
        if (language.equals("es") || language.equals("pt")) {
            simpleDateFormat = new SimpleDateFormat("dd 'de' MMM 'de'", Locale.getDefault());
        } else {
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        }
        return simpleDateFormat.format(calendar.getTime());
    }
    /**
     * Spanish and Portuguese render day, "de", short month, "de", then the year. Other languages
     * render as "Mar 13, 2024".
     */
    public static String formatDisplayDate(Calendar calendar) {
        SimpleDateFormat simpleDateFormat;
        Logger.logObject(calendar.getTime());
        String language = Locale.getDefault().getLanguage();
        if (language.equals("es") || language.equals("pt")) {
            simpleDateFormat = new SimpleDateFormat("dd 'de' MMM 'de', yyyy", Locale.getDefault());
        } else {
            simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        }
        return simpleDateFormat.format(calendar.getTime());
    }
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
    /**
     * Same clamping as getNewVersionDateString, but based on the package manager's first install
     * time. If the package lookup fails, the 0 it returns formats as the epoch date.
     */
    public static String getInstallDateString() {
        try {
            String formatLongMillis = formatLongMillis(getFirstInstallTime(), "yyyyMMdd");
            return daysBetweenStrings(formatLongMillis, getTodayString()) < 0 ? getTodayString() : formatLongMillis;
        } catch (Exception e) {
            e.printStackTrace();
            return getTodayString();
        }
    }
    /**
     * Counts whole calendar days from the install date to today. The result is never negative,
     * because getInstallDateString clamps future dates to today. Returns 0 on parse failure.
     */
    public static int getDaysSinceInstall() {
        try {
            return daysBetweenStrings(getInstallDateString(), getTodayString());
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Uses the shared App.context to look up this package's first install time. Returns 0 if the
     * lookup fails.
     */
    public static long getFirstInstallTime() {
        try {
            return App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
    public static int getMonth(String date) {
        return Integer.parseInt(date.substring(4, 6));
    }
    /**
     * Sets the year and month from the first six characters, then sets day, hour, minute and
     * second to their minimums. Strings shorter than six characters return 0. The millisecond
     * field keeps the current clock value.
     */
    public static long getMonthStartMillis(String date) {
        if (date.length() < 6) return 0L;
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
        instance.set(Calendar.MONTH, Integer.parseInt(date.substring(4, 6)) - 1);
        instance.set(Calendar.DAY_OF_MONTH, instance.getActualMinimum(Calendar.DAY_OF_MONTH));
        instance.set(Calendar.HOUR_OF_DAY, instance.getActualMinimum(Calendar.HOUR_OF_DAY));
        instance.set(Calendar.MINUTE, instance.getActualMinimum(Calendar.MINUTE));
        instance.set(Calendar.SECOND, instance.getActualMinimum(Calendar.SECOND));
        return instance.getTimeInMillis();
    }

    // Constants
    public static long ONE_DAY_MILLIS = 86400000L;
    /**
     * The default compact pattern used by the today, day-offset and default-parse helpers.
     */
    public static String DATE_PATTERN = "yyyyMMdd";
}
