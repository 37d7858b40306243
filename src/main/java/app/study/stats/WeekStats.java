/*
 * Builds chart-ready study-time series from per-day records in UserRecordRepository, and keeps
 * per-user study counters in Prefs. Each series method starts at the earlier of the newest stored
 * record date and the install date, walks forward one calendar day at a time up to today, and
 * converts stored millisecond totals to whole minutes. Today's entry also adds the live session
 * time. getDailyData returns one entry per day, getMonthlyData folds days into calendar months,
 * and getWeeklyData sums the date lists from WeekRangeUtil. Each stamps a shared maximum on every
 * entry and pads the list with hidden placeholders.
 */
package app.study.stats;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.reflect.TypeToken;
import com.minovex.library.base.GsonUtil;
import com.selravel.base.App;
import com.selravel.bean.db.model.WeekData;
import com.selravel.bean.repository.UserRecordRepository;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;

import app.plan.data.MyPlanRepository;
import app.prefs.Prefs;
import app.account.Account;
import com.minovex.adsdk.common.util.Logger;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class WeekStats {
    private static final String TAG = "k";
    /**
     * Lazily created by getInstance and shared by all callers.
     */
    private static WeekStats instance;
    private final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private final SimpleDateFormat slashDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    /**
     * Formats the month label in getMonthlyData as the default locale's abbreviated month name.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());

    /**
     * Stores the install or update timestamp under "new_install_quote_time" at most once, because
     * any nonzero stored value returns early. The package's lastUpdateTime is copied only when
     * AppEnvironment.isNewVersionInstall() is true; otherwise nothing is written and the next call
     * checks again. If the package lookup throws NameNotFoundException, the current wall-clock
     * time is stored instead.
     */
    public static void recordInstallTime() {
        try {
            Logger.e(TAG, "setWeekStatisticsTime: 设置更新时间");
            if (Prefs.getLong("new_install_quote_time", 0L) != 0L)
                return;
            Logger.e(TAG, "setWeekStatisticsTime: 设置更新时间1");
            if (AppEnvironment.isNewVersionInstall()) {
                PackageManager packageManager = App.context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(App.context.getPackageName(), 0);
                long lastUpdateTime = packageInfo.lastUpdateTime;
                Prefs.putLong("new_install_quote_time", lastUpdateTime);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Prefs.putLong("new_install_quote_time", Calendar.getInstance().getTimeInMillis());
        }
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static WeekStats getInstance() {
        if (instance == null) {
            synchronized (WeekStats.class) {
                if (instance == null) {
                    instance = new WeekStats();
                }
            }
        }
        return instance;
    }

    private WeekStats() {
    }

    /**
     * Picks the earlier of the newest stored record date and the install date by string
     * comparison. That matches chronological order only for fixed-width yyyyMMdd strings, which
     * the substring parsing in the series methods also assumes. With no stored record, the install
     * date is returned.
     */
    private String getLatestDate() {
        WeekData latestData = UserRecordRepository.getLatestWeekData();
        String installDateString = DateUtils.getInstallDateString();
        return latestData != null && latestData.date.compareTo(installDateString) < 0 ? latestData.date : installDateString;
    }

    /**
     * The key is the base key with the user id appended when logged in, else the bare base key;
     * addStudyDay must build the same key. With nothing stored, Gson parses an empty document,
     * which can yield null, so callers must handle a null set.
     */
    public HashSet<String> getStudyEnterDays() {
        String keyStudyDays = Account.getInstance().isLoggedIn() ? "key_study_enter_days" + Account.getInstance().getUserId() : "key_study_enter_days";
        String listString = Prefs.getString(keyStudyDays, "");
        // The anonymous TypeToken subclass keeps the generic HashSet<String> type that erasure
        // would otherwise drop, so Gson builds a set of strings.
        Type type = new TypeToken<HashSet<String>>() {
        }.getType();
        return GsonUtil.getGson().fromJson(listString, type);
    }

    /**
     * Returns two hidden leading entries, then one entry per day from the start date. The entries
     * run through today plus two more days, which are hidden. Example with daysBetweenToday = 3: i
     * runs 0..5, giving six day entries, of which i = 0..3 are shown, for eight entries in all.
     */
    public List<com.selravel.bean.WeekData> getDailyData() {
        List<com.selravel.bean.WeekData> weeks = new ArrayList<>();
        String recentDate = getLatestDate();
        Calendar nextDay = Calendar.getInstance();
        // Calendar.getInstance() starts at the current moment; only year, month and day are
        // replaced from the yyyyMMdd string, and the month is reduced by one because
        // Calendar.MONTH is zero-based.
        nextDay.set(Calendar.YEAR, Integer.parseInt(recentDate.substring(0, 4)));
        nextDay.set(Calendar.MONTH, Integer.parseInt(recentDate.substring(4, 6)) - 1);
        nextDay.set(Calendar.DAY_OF_MONTH, Integer.parseInt(recentDate.substring(6, 8)));

        try {
            String todayStr = DateUtils.formatCalendarDefault(nextDay);
            // Running maximum of raw millisecond totals, converted to minutes only when stamped on
            // the entries at the end.
            long verticalNumber = 0L;
            int daysBetweenToday = DateUtils.daysBetweenStrings(todayStr, DateUtils.getTodayString());

            // Two zero-minute entries with show=false lead the list ahead of the real days.
            for (int i = 0; i < 2; i++) {
                com.selravel.bean.WeekData verticalWeekData = new com.selravel.bean.WeekData(false, 0L, 0, 0);
                verticalWeekData.show = false;
                weeks.add(verticalWeekData);
            }
            for (int i = 0; i <= daysBetweenToday + 2; i++) {
                // A day with no stored record gets a zero-minute WeekData, so every day in the
                // range still yields an entry.
                WeekData weekData = UserRecordRepository.getWeekDataByDate(DateUtils.formatCalendarDefault(nextDay));
                if (weekData == null) {
                    weekData = new WeekData();
                    weekData.date = DateUtils.formatCalendarDefault(nextDay);
                    weekData.userId = MyPlanRepository.getCurrentUserId();
                    weekData.minutes = 0L;
                }
                if (verticalNumber < weekData.minutes)
                    verticalNumber = weekData.minutes;
                boolean select = DateUtils.getTodayString().equals(DateUtils.formatCalendarDefault(nextDay));
                // For today, App.getCurrentSessionTime() is added before dividing, so the running
                // session counts before it is saved. For example, 150000 ms stored plus 90000 ms
                // live gives 240000 / 60000 = 4 minutes; integer division truncates, so 119999 ms
                // gives 1.
                long weekDataMinute = select ? (weekData.minutes + App.getCurrentSessionTime()) / 60000L : weekData.minutes / 60000L;
                // The maximum must also cover today's total including the live session, or today's
                // bar could exceed the scale.
                if (select && App.getCurrentSessionTime() + weekData.minutes > verticalNumber) {
                    verticalNumber = App.getCurrentSessionTime() + weekData.minutes;
                }
                com.selravel.bean.WeekData desWeekData = new com.selravel.bean.WeekData(select, weekDataMinute, 0, nextDay.getTimeInMillis());
                desWeekData.listenMinutes = weekData.readMinutes / 60000L;
                desWeekData.vodDodBibleTime = weekData.vodDodBibleTime / 60000L;
                Date storeDate = new Date(nextDay.getTimeInMillis());
                // Date.getMonth() is zero-based, so one is added to form the "month/day" label.
                desWeekData.showDate = (storeDate.getMonth() + 1) + "/" + (storeDate.getDate());
                desWeekData.select = select;
                // Only entries up to and including today are visible.
                desWeekData.show = i <= daysBetweenToday;
                weeks.add(desWeekData);

                // Calendar.add rolls over month and year boundaries, so the walk stays on
                // consecutive days.
                nextDay.add(Calendar.DATE, 1);
            }
            // Every entry, including the leading placeholders, gets the same maximum in minutes.
            for (com.selravel.bean.WeekData weekData : weeks) {
                weekData.setMaxMinutes(verticalNumber / 60000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weeks;
    }

    /**
     * First builds per-day entries from the start date through today, then folds consecutive days
     * into one entry per calendar month labelled with monthFormat. The last month, which contains
     * today, is selected, and two hidden placeholders go on each side. The maximum is recomputed
     * from the month totals. Any exception yields an empty list.
     */
    public List<com.selravel.bean.WeekData> getMonthlyData() {
        List<com.selravel.bean.WeekData> weeks = new ArrayList<>();
        String recentDate = getLatestDate();
        Calendar nextDay = Calendar.getInstance();
        nextDay.set(Calendar.YEAR, Integer.parseInt(recentDate.substring(0, 4)));
        nextDay.set(Calendar.MONTH, Integer.parseInt(recentDate.substring(4, 6)) - 1);
        nextDay.set(Calendar.DAY_OF_MONTH, Integer.parseInt(recentDate.substring(6, 8)));

        try {
            String todayStr = DateUtils.formatCalendarDefault(nextDay);
            long verticalNumber = 0L;
            int daysBetweenToday = DateUtils.daysBetweenStrings(todayStr, DateUtils.getTodayString());

            for (int i = 0; i <= daysBetweenToday; i++) {
                WeekData weekData = UserRecordRepository.getWeekDataByDate(DateUtils.formatCalendarDefault(nextDay));
                if (weekData == null) {
                    weekData = new WeekData();
                    weekData.date = DateUtils.formatCalendarDefault(nextDay);
                    weekData.userId = MyPlanRepository.getCurrentUserId();
                    weekData.minutes = 0L;
                }
                if (verticalNumber < weekData.minutes)
                    verticalNumber = weekData.minutes;
                boolean select = DateUtils.getTodayString().equals(DateUtils.formatCalendarDefault(nextDay));
                long weekDataMinute = select ? (weekData.minutes + App.getCurrentSessionTime()) / 60000L : weekData.minutes / 60000L;
                com.selravel.bean.WeekData desWeekData = new com.selravel.bean.WeekData(select, weekDataMinute, 0, nextDay.getTimeInMillis());
                desWeekData.listenMinutes = weekData.readMinutes / 60000L;
                desWeekData.vodDodBibleTime = weekData.vodDodBibleTime / 60000L;
                weeks.add(desWeekData);
                nextDay.add(Calendar.DATE, 1);
            }
            for (com.selravel.bean.WeekData weekData : weeks) {
                weekData.setMaxMinutes(verticalNumber / 60000L);
            }

            // A second calendar replays the same start date and advances one day per daily entry,
            // so the two stay in step and each entry's month is known.
            Calendar currentMonthCal = Calendar.getInstance();
            currentMonthCal.set(Calendar.YEAR, Integer.parseInt(recentDate.substring(0, 4)));
            currentMonthCal.set(Calendar.MONTH, Integer.parseInt(recentDate.substring(4, 6)) - 1);
            currentMonthCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(recentDate.substring(6, 8)));
            List<com.selravel.bean.WeekData> desWeekData = new ArrayList<>();

            // group the daily entries by calendar month
            int currentMonth1 = -1;
            for (int i = 0; i < weeks.size(); i++) {
                // Because the days are consecutive, a new group starts only when the month
                // changes. For example, days running from the 30th of one month to the 2nd of the
                // next form two groups of two days each.
                if (currentMonth1 != currentMonthCal.get(Calendar.MONTH)) {
                    currentMonth1 = currentMonthCal.get(Calendar.MONTH);
                    com.selravel.bean.WeekData weekData = new com.selravel.bean.WeekData();
                    weekData.showDate = monthFormat.format(currentMonthCal.getTime());
                    weekData.show = true;
                    // The first day of a group sets minutes, while the other two fields are added
                    // onto the zeroes of a fresh entry.
                    weekData.minutes = weeks.get(i).minutes;
                    weekData.listenMinutes += weeks.get(i).listenMinutes;
                    weekData.vodDodBibleTime += weeks.get(i).vodDodBibleTime;
                    desWeekData.add(weekData);
                } else {
                    // Later days in the same month accumulate into the last group.
                    int index = desWeekData.size() - 1;
                    desWeekData.get(index).minutes += weeks.get(i).minutes;
                    desWeekData.get(index).listenMinutes += weeks.get(i).listenMinutes;
                    desWeekData.get(index).vodDodBibleTime += weeks.get(i).vodDodBibleTime;
                }
                currentMonthCal.add(Calendar.DAY_OF_MONTH, 1);
            }
            // If there were no day entries, get(-1) throws and the catch returns an empty list.
            desWeekData.get(desWeekData.size() - 1).select = true;
            Logger.d("desWeekData: " + desWeekData.size());
            // Two hidden placeholders are inserted at the front and two appended at the end.
            desWeekData.add(0, new com.selravel.bean.WeekData(false));
            desWeekData.add(0, new com.selravel.bean.WeekData(false));
            desWeekData.add(new com.selravel.bean.WeekData(false));
            desWeekData.add(new com.selravel.bean.WeekData(false));

            long max = 0;
            for (int i = 0; i < desWeekData.size(); i++) {
                if (max < desWeekData.get(i).minutes)
                    max = desWeekData.get(i).minutes;
            }
            for (int i = 0; i < desWeekData.size(); i++) {
                // maxMinutes is assigned directly because month totals are already in minutes,
                // unlike setMaxMinutes in the daily loop.
                desWeekData.get(i).maxMinutes = max;
            }
            weeks = desWeekData;
        } catch (Exception e) {
            e.printStackTrace();
            weeks = new ArrayList<>();
        }
        return weeks;
    }

    /**
     * Builds one entry per week range from WeekRangeUtil.getWeekRanges between the start date and
     * today. Each entry sums minutes, listening minutes and vodDodBibleTime over its dates and is
     * labelled "M/D-M/D" from the first and last date. The last week is selected, padded with two
     * hidden entries on each side, and scaled by the largest weekly total. Exceptions in the
     * grouping stage are logged through LogUtils, and the entries built so far are returned.
     */
    public List<com.selravel.bean.WeekData> getWeeklyData() {
        List<com.selravel.bean.WeekData> days = new ArrayList<>();
        String recentDate = getLatestDate();
        Calendar nextDay = Calendar.getInstance();
        // The month is zero-based in Calendar, hence the minus one.
        nextDay.set(Calendar.YEAR, Integer.parseInt(recentDate.substring(0, 4)));
        nextDay.set(Calendar.MONTH, Integer.parseInt(recentDate.substring(4, 6)) - 1);
        nextDay.set(Calendar.DAY_OF_MONTH, Integer.parseInt(recentDate.substring(6, 8)));

        try {
            String todayStr = DateUtils.formatCalendarDefault(nextDay);
            long verticalNumber = 0L;
            int daysBetweenToday = DateUtils.daysBetweenStrings(todayStr, DateUtils.getTodayString());

            for (int i = 0; i <= daysBetweenToday; i++) {
                String date = DateUtils.formatCalendarDefault(nextDay);
                Logger.e(TAG, "getWeekData: date = " + date);
                WeekData weekData = UserRecordRepository.getWeekDataByDate(date);
                if (weekData == null) {
                    weekData = new WeekData();
                    weekData.date = DateUtils.formatCalendarDefault(nextDay);
                    weekData.userId = MyPlanRepository.getCurrentUserId();
                    weekData.minutes = 0L;
                }
                if (verticalNumber < weekData.minutes)
                    verticalNumber = weekData.minutes;
                Logger.e(TAG, "getWeekData: weekData = " + weekData);
                boolean select = DateUtils.getTodayString().equals(DateUtils.formatCalendarDefault(nextDay));
                long weekDataMinute = select ? (weekData.minutes + App.getCurrentSessionTime()) / 60000L : weekData.minutes / 60000L;
                com.selravel.bean.WeekData desWeekData = new com.selravel.bean.WeekData(select, weekDataMinute, 0, nextDay.getTimeInMillis());
                desWeekData.listenMinutes = weekData.readMinutes / 60000L;
                desWeekData.vodDodBibleTime = weekData.vodDodBibleTime / 60000L;
                days.add(desWeekData);
                nextDay.add(Calendar.DATE, 1);
            }
            for (com.selravel.bean.WeekData weekData : days) {
                weekData.setMaxMinutes(verticalNumber / 60000L);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        List<com.selravel.bean.WeekData> desWeekData = new ArrayList<>();
        try {
            // Each inner list holds one week's date strings, passed directly to getWeekDataByDate
            // and DateUtils.parseCalendar.
            List<List<String>> list = WeekRangeUtil.getWeekRanges(recentDate, DateUtils.getTodayString());
            for (List<String> week : list
            ) {
                com.selravel.bean.WeekData weekData = new com.selravel.bean.WeekData();
                for (String date : week) {
                    WeekData weekData1 = UserRecordRepository.getWeekDataByDate(date);
                    // Missing days count as zero, so a week with gaps still sums the days that
                    // exist.
                    if (weekData1 == null) {
                        weekData1 = new WeekData();
                        weekData1.date = date;
                        weekData1.userId = MyPlanRepository.getCurrentUserId();
                        weekData1.minutes = 0L;
                    }
                    boolean select = DateUtils.getTodayString().equals(date);
                    // Only the date equal to today adds the live session time before truncating to
                    // minutes.
                    long weekDataMinute = select ? (weekData1.minutes + App.getCurrentSessionTime()) / 60000L : weekData1.minutes / 60000L;
                    com.selravel.bean.WeekData weekData2 = new com.selravel.bean.WeekData(select, weekDataMinute, 0, nextDay.getTimeInMillis());
                    weekData2.listenMinutes = weekData1.readMinutes / 60000L;
                    weekData2.vodDodBibleTime = weekData1.vodDodBibleTime / 60000L;
                    weekData.listenMinutes += weekData2.listenMinutes;
                    weekData.minutes += weekData2.minutes;
                    weekData.vodDodBibleTime += weekData2.vodDodBibleTime;
                    // When a range's first and last dates are equal, the inner loop stops after
                    // its first date.
                    if (week.get(0).equals(week.get(week.size() - 1))) {
                        break;
                    }
                }
                Logger.d(week.get(0) + "-" + week.get(week.size() - 1));
                Calendar calendarStart = DateUtils.parseCalendar(week.get(0));
                Calendar calendarEnd = DateUtils.parseCalendar(week.get(week.size() - 1));
                // Both month values get one added because Calendar.MONTH is zero-based, so a week
                // spanning two months shows both month numbers.
                weekData.showDate = (calendarStart.get(Calendar.MONTH) + 1) + "/" + calendarStart.get(Calendar.DAY_OF_MONTH) + "-" + (calendarEnd.get(Calendar.MONTH) + 1) + "/" + calendarEnd.get(Calendar.DAY_OF_MONTH);
                weekData.show = true;
                desWeekData.add(weekData);
            }
            // The final range ends at today, so its entry is the selected one; an empty range list
            // throws here and is caught below.
            desWeekData.get(desWeekData.size() - 1).select = true;
            desWeekData.add(0, new com.selravel.bean.WeekData(false));
            desWeekData.add(0, new com.selravel.bean.WeekData(false));
            desWeekData.add(new com.selravel.bean.WeekData(false));
            desWeekData.add(new com.selravel.bean.WeekData(false));

            long max = 0;
            // The maximum is taken over week totals already in minutes, so it is assigned directly
            // to maxMinutes.
            for (int i = 0; i < desWeekData.size(); i++) {
                if (max < desWeekData.get(i).minutes)
                    max = desWeekData.get(i).minutes;
            }
            for (int i = 0; i < desWeekData.size(); i++) {
                desWeekData.get(i).maxMinutes = max;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            e.printStackTrace();
        }
        return desWeekData;
    }


    //添加进入学习界面的日期
    public void addStudyDay(String date) {
        // A null set from getStudyEnterDays becomes an empty set. Because the set ignores
        // duplicates, recording the same date twice stores it once, and the whole set is rewritten
        // as JSON.
        HashSet<String> set = getStudyEnterDays();
        if (set == null)
            set = new HashSet<>();
        set.add(date);
        String key = Account.getInstance().isLoggedIn() ? "key_study_enter_days" + Account.getInstance().getUserId() : "key_study_enter_days";
        Prefs.putString(key, GsonUtil.getGson().toJson(set));
    }

    //添加总学习时长
    public void addStudyTotalTime(long time) {
        // Negative input is clamped to zero so the total never decreases.
        if (time < 0)
            time = 0;
        if (Account.getInstance().isLoggedIn()) {
            // The first write for a logged-in user moves the shared anonymous total into the
            // per-user key and zeroes the shared key. For example, with 600000 stored anonymously,
            // adding 60000 after login leaves 660000 under the user's key and 0 under the shared
            // one.
            if (!Prefs.containsKey("key_study_total_time" + Account.getInstance().getUserId())) {
                Prefs.putLong("key_study_total_time" + Account.getInstance().getUserId(), Prefs.getLong("key_study_total_time", 0L));
                Prefs.putLong("key_study_total_time", 0L);
            }
            Prefs.putLong("key_study_total_time" + Account.getInstance().getUserId(), Prefs.getLong("key_study_total_time" + Account.getInstance().getUserId(), 0) + time);
        } else {
            Prefs.putLong("key_study_total_time", Prefs.getLong("key_study_total_time", 0L) + time);
        }
    }

    /**
     * Clamps negative input to zero and hands today's date string to
     * UserRecordRepository.saveMinutes under the "study time" label.
     */
    public void saveTodayStudyTime(long time) {
        Logger.e(TAG, "saveTodayStudyTime: ", "app 时长 = " + time);
        if (time < 0)
            time = 0;
        UserRecordRepository.saveMinutes("study time", DateUtils.getTodayString(), time);
    }
}
