package app.analytics;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.drarania.analyze.events.a1;
import com.drarania.analyze.events.b0;
import com.drarania.analyze.events.b1;
import com.drarania.analyze.events.c0;
import com.drarania.analyze.events.c1;
import com.drarania.analyze.events.d0;
import com.drarania.analyze.events.d1;
import com.drarania.analyze.events.e0;
import com.drarania.analyze.events.e1;
import com.drarania.analyze.events.f0;
import com.drarania.analyze.events.f1;
import com.drarania.analyze.events.g0;
import com.drarania.analyze.events.h0;
import com.drarania.analyze.events.i0;
import com.drarania.analyze.events.j0;
import com.drarania.analyze.events.j_2;
import com.drarania.analyze.events.k0;
import com.drarania.analyze.events.k_2;
import com.drarania.analyze.events.l0;
import com.drarania.analyze.events.l_2;
import com.drarania.analyze.events.m0;
import com.drarania.analyze.events.m_2;
import com.drarania.analyze.events.n;
import com.drarania.analyze.events.n0;
import com.drarania.analyze.events.o;
import com.drarania.analyze.events.o0;
import com.drarania.analyze.events.p0;
import com.drarania.analyze.events.q;
import com.drarania.analyze.events.q0;
import com.drarania.analyze.events.r;
import com.drarania.analyze.events.r0;
import com.drarania.analyze.events.s;
import com.drarania.analyze.events.s0;
import com.drarania.analyze.events.t;
import com.drarania.analyze.events.t0;
import com.drarania.analyze.events.u;
import com.drarania.analyze.events.u0;
import com.drarania.analyze.events.v;
import com.drarania.analyze.events.v0;
import com.drarania.analyze.events.w;
import com.drarania.analyze.events.w0;
import com.drarania.analyze.events.x;
import com.drarania.analyze.events.x0;
import com.drarania.analyze.events.y;
import com.drarania.analyze.events.y0;
import com.drarania.analyze.events.z;
import com.drarania.analyze.events.z0;
import com.minovex.adsdk.common.AdType;
import com.selravel.base.App;
import com.selravel.base.AppLifecycle;
import com.selravel.base.LanguageUtils;
import com.selravel.bean.KjvApiConfigBean;
import com.selravel.deskwidget.DailyVerseWidgetManager;
import com.selravel.notification.reminder.NightReminder;
import com.selravel.notification.reminder.NotificationSound;
import com.selravel.notification.reminder.PlanReminder;
import com.selravel.notification.reminder.QuizReminder;
import com.selravel.notification.reminder.Reminder;
import com.selravel.notification.reminder.VodReminder;
import com.selravel.utils.DateUtils;
import com.selravel.utils.DimenUtils;
import com.selravel.utils.EventTracker;
import com.selravel.yuku.alkitab.base.util.FontTypeHelper;

import app.account.Account2;
import com.minovex.adsdk.common.util.Logger;
import app.prefs.Prefs;
import app.purchase.PurchaseHelper;
import app.study.stats.AppEnvironment;
import app.study.stats.FaithAchievementRepo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Process-wide singleton. Session id, timestamps and reported content keys live only in memory and
 * reset with the process; the day-based and one-shot limits below persist through Prefs instead.
 */
public final class AnalyticsHelper {
    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();
    /**
     * A random id exists from class load, so events sent before the first foreground still carry
     * one; handleAppInit replaces it whenever a new session starts.
     */
    private String sessionId = UUID.randomUUID().toString();
    /**
     * Zero means the app has not gone to the background since the process started; handleAppInit
     * treats any value <= 0 as a cold start.
     */
    private long backgroundTime = 0L;
    private long vodStartTime = 0L;
    private long splashStartTime = 0L;
    private boolean listenerRegistered = false;
    /**
     * Nothing here removes entries, so each key is reported at most once per process. Lookups use
     * List.contains and so scan the whole list.
     */
    private final List<String> trackedKeys = new ArrayList<>();

    // Returns true at most once per day for the given key.
    private boolean shouldSendToday(String key) {
        long last = Prefs.getLong(key, 0L);
        long now = System.currentTimeMillis();
        if (DateUtils.isSameDay(last, now)) {
            return false;
        }
        // The day is marked as used before the caller logs. Every caller therefore checks its
        // other conditions first, so the slot is only consumed when the event is actually sent.
        Prefs.putLong(key, now);
        return true;
    }

    private void trackEveryAmenUs() {
        // shouldSendToday must stay last in the && chain. Moved earlier, it would mark the day as
        // sent for users who then fail the other checks.
        if (isNewUsUser() && DateUtils.isWithinFirstWeek() && shouldSendToday("key_new_404_grt_us_last_amen_date")) {
            AnalyticsEvents.logEventFiltered("grt_7d_every_amen_us", null);
        }
    }

    private void trackSevenDayOpen() {
        if (!isNewUsUser()) {
            return;
        }
        int days = DateUtils.getDaysSinceInstall();
        // Install day (day 0) is excluded, so this covers days 1 to 6. The content-end and amen
        // trackers use isWithinFirstWeek instead.
        if (days < 1 || days >= 7) {
            return;
        }
        if (shouldSendToday("key_new_404_grt_7d_us_last_open_date")) {
            AnalyticsEvents.logEventFiltered("grt_7d_every_open_us", null);
        }
    }

    private void trackSevenDayContentEnd() {
        if (!isNewUsUser() || !DateUtils.isWithinFirstWeek()) {
            return;
        }
        if (shouldSendToday("key_new_404_grt_7d_us_last_read_date")) {
            AnalyticsEvents.logEventFiltered("grt_7d_every_content_end_us", null);
        }
    }

    private void trackSevenDayScroll() {
        if (isNewUsUser() && DateUtils.isWithinFirstWeek()) {
            // The counter persists across days and is never reset here. Only counts 12 to 15 log
            // anything: the 12th scroll logs grt_7d_scroll_12_us, and the 16th and later log
            // nothing.
            int times = Prefs.getInt("key_new_404_grt_7d_us_scroll_times", 0) + 1;
            Prefs.putInt("key_new_404_grt_7d_us_scroll_times", times);
            if (times >= 12 && times <= 15) {
                AnalyticsEvents.logEventFiltered(String.format(Locale.US, "grt_7d_scroll_%d_us", times), null);
            }
        }
    }

    private void trackAmenTimes() {
        if (!isGrtUser()) {
            return;
        }
        // This is a lifetime count, incremented before any day window is checked. Amens after the
        // windows close still advance it, but they log nothing.
        int amenTimes = Prefs.getInt("key_grt_us_amen_times", 0) + 1;
        Prefs.putInt("key_grt_us_amen_times", amenTimes);
        int days = DateUtils.getDaysSinceInstall();
        trackThreeDayAmen(amenTimes, days);
        trackSevenDayAmen(amenTimes, days);
    }

    private void trackThreeDayAmen(int amenTimes, int days) {
        // Days 0 to 2 and only the first four amens, giving grt_3d_amen_1_us to grt_3d_amen_4_us.
        // A fifth amen on day 1 logs nothing here.
        if (days < 3 && days >= 0 && amenTimes <= 4) {
            AnalyticsEvents.logEventFiltered(String.format(Locale.US, "grt_3d_amen_%d_us", amenTimes), null);
        }
    }

    private void trackSevenDayAmen(int amenTimes, int days) {
        if (days < 7 && days >= 0) {
            // Fixed milestones plus repeating multiples can fire together. Amen 6 logs
            // grt_7d_amen_6_us and grt_7d_every_amen_3_us; amen 15 logs both every_amen events.
            if (amenTimes == 4 || amenTimes == 6 || amenTimes == 7) {
                AnalyticsEvents.logEventFiltered(String.format(Locale.US, "grt_7d_amen_%d_us", amenTimes), null);
            }
            if (amenTimes % 3 == 0) {
                AnalyticsEvents.logEventFiltered("grt_7d_every_amen_3_us", null);
            }
            if (amenTimes % 5 == 0) {
                AnalyticsEvents.logEventFiltered("grt_7d_every_amen_5_us", null);
            }
        }
    }

    public static AnalyticsHelper getInstance() {
        return INSTANCE;
    }

    private boolean isGrtUser() {
        // Both the US country check and the feature flag must hold.
        return LanguageUtils.isUsCountry() && AppEnvironment.isGrtEnabled();
    }

    private boolean isNewUsUser() {
        return LanguageUtils.isUsCountry() && AppEnvironment.isNewUsEnabled();
    }

    /**
     * isForeground is unboxed, so it must not be null. The Void return only fits the callback
     * shape and is always null.
     */
    private Void handleAppInit(Boolean isForeground, Activity activity) {
        Logger.log("AnalyzeHelper", "init: " + activity);
        if (!isForeground) {
            // Only the background time is recorded here. Because it is never reset to 0, every
            // later foreground in this process counts as coming from the background.
            backgroundTime = System.currentTimeMillis();
            EventTracker.INSTANCE.saveLastSource("app_start");
            return null;
        }
        boolean shouldTrackSession = false;
        boolean fromBackground = false;
        // First foreground since the process started: always a new session, reported as "normal".
        if (backgroundTime <= 0L) {
            sessionId = UUID.randomUUID().toString();
            shouldTrackSession = true;
        } else {
            // This is set even when the session continues, so the launch source still reports
            // "background" after a short absence. Back after 29 minutes keeps the session and logs
            // no session event; 30 minutes or more starts a new one.
            fromBackground = true;
            // A new session starts after 30 minutes in the background.
            if (System.currentTimeMillis() - backgroundTime >= 30 * 60 * 1000L) {
                sessionId = UUID.randomUUID().toString();
                shouldTrackSession = true;
            }
        }
        if (shouldTrackSession) {
            trackSessionType(fromBackground);
        }
        // These run on every foreground, not only on new sessions. Each one limits itself through
        // a Prefs flag or the daily key.
        sendFirstOpenOnce();
        trackLaunchSource(activity, fromBackground);
        trackSevenDayOpen();
        sendInstallDateDifference();
        return null;
    }

    private void sendInstallDateDifference() {
        if (!AppEnvironment.isInstallDiffEnabled() || Prefs.getBoolean2("key_has_try_to_send_install_date_difference", false)) {
            return;
        }
        // The flag is written before the date comparison, so this is attempted once per install
        // even when it returns early below.
        Prefs.putBoolean("key_has_try_to_send_install_date_difference", true);

        String firstDayStr = DateUtils.getInstallDateString();
        String secondDayStr = DateUtils.getNewVersionDateString();
        // Equal, non-empty date strings end the attempt without an event. It is sent when they
        // differ or the install date string is empty.
        if (!TextUtils.isEmpty(firstDayStr) && firstDayStr.equals(secondDayStr)) {
            return;
        }

        double day1 = DateUtils.getFirstInstallTime();
        double day2 = DateUtils.getNewVersionInstallTime();
        Bundle bundle = new Bundle();
        bundle.putDouble("firstOpenDate", day1);
        bundle.putDouble("installDate", day2);
        AnalyticsEvents.logBundleEvent("install_date_difference", bundle);
    }

    private void sendFirstOpenOnce() {
        if (!AppEnvironment.isNewUsEnabled()) {
            return;
        }
        // A missing pref counts as first open. The flag is cleared right after logging, so this
        // fires once until prefs are wiped. Unlike isNewUsUser, no country check applies.
        boolean firstOpen = Prefs.getBoolean2("key_new_404_us_first_open", true);
        if (firstOpen) {
            AnalyticsEvents.logEventToPlatforms("custom_first_open", null,
                    com.drarania.analyze.m.a.b,
                    com.drarania.analyze.m.a.a,
                    com.drarania.analyze.m.a.d);
            Prefs.putBoolean("key_new_404_us_first_open", false);
        }
    }

    public void trackPlanEvent(String actionName, String bibleInfo) {
        new o().p(sessionId).n(actionName).o(bibleInfo).k();
    }

    public void trackAmenEvent() {
        new e1().k();
    }

    public void trackBibleResult(String resultType) {
        new u0().p(sessionId).o("bible_result_scr").q("bible_scr").r("bible").n(resultType).k();
    }

    public void trackQuizEvent(String quizId) {
        new f1().n(quizId).k();
    }

    public void trackBibleContentEnd(String contentId) {
        // At most once per content id per process. The scroll and content-end trackers run only on
        // that first report.
        if (trackedKeys.contains(contentId)) {
            return;
        }
        trackedKeys.add(contentId);
        new w0().r(sessionId).o("bible_scr").n(contentId).p("bible").q("content_end").k();
        EventTracker.INSTANCE.trackScroll();
        trackSevenDayScroll();
        trackSevenDayContentEnd();
    }

    public void trackNoteEvent(String btnName, String source) {
        new com.drarania.analyze.k.p().o(sessionId).n(btnName).p(source).k();
    }

    public void trackReadEvent(String source, String contentId, String contentMark) {
        new r().p(sessionId).n(contentId).q(source).o(contentMark).k();
    }

    public void trackShareEvent(String contentId, String source) {
        new s().o(sessionId).n(contentId).p(source).k();
    }

    public void trackSearchEvent(String channelName, String contentId, String source) {
        new t().p(sessionId).o(channelName).n(contentId).q(source).k();
    }

    public void trackHighlightEvent(String loadStatus, String source) {
        new u().o(sessionId).n(loadStatus).p(source).k();
    }

    public void trackBookmarkEvent(String dcState) {
        new v().o(sessionId).n(dcState).k();
    }

    public void trackDownloadEvent(String taskId) {
        new com.drarania.analyze.k.a.a_2(taskId).a().k();
    }

    public void trackPlayEvent(String dlgName, String timing, String source) {
        new w().o(sessionId).n(dlgName).q(timing).p(source).k();
    }

    public void trackPurchaseEvent(String btnName, String source) {
        new x().o(sessionId).n(btnName).p(source).k();
    }

    public void trackSubscribeEvent(String scrName, String source) {
        new y().o(sessionId).n(scrName).p(source).k();
    }

    public void trackFeedbackEvent(String btnName, String source, String originalSource) {
        new z().p(sessionId).n(btnName).o(originalSource).q(source).k();
    }

    public void trackSettingEvent(String settingName, String settingValue) {
        new com.drarania.analyze.k.a0().o(sessionId).n(settingName).p(settingValue).k();
    }

    public void trackLoginEvent(String loginType, String source, String loginState) {
        new b0().q(sessionId).o(loginType).p(source).n(loginState).k();
    }

    public void trackVodEvent(String scrName, String source, Boolean isNight, String vodAction) {
        new c0().q(sessionId).o(scrName).n(source).p(getVodType(scrName, isNight)).r(vodAction).k();
        EventTracker.INSTANCE.trackHomeShow();
    }

    public void trackMonitorEvent(int monitorType) {
        // Formats the int, e.g. type 1 gives "is_send_monitor_1_event". The flag is set only when
        // monitoring is enabled, so a disabled run does not use up the one-time send.
        String key = String.format(Locale.US, "is_send_monitor_%s_event", monitorType);
        if (Prefs.getBoolean2(key, false) || !AppEnvironment.isMonitorEnabled()) {
            return;
        }
        Prefs.putBoolean(key, true);
        d0 launchEvent = new d0();
        launchEvent.o(sessionId);
        launchEvent.r("app_start");
        // Type 1 uses the gap between splash start and VOD start, e.g. 1000 and 400 give 600.
        // Other types measure from now. Both setters must run first, otherwise 0 is used as the
        // start.
        if (monitorType == 1) {
            launchEvent.p("splash_scr");
            launchEvent.n((int) (splashStartTime - vodStartTime));
            launchEvent.q((int) (splashStartTime - vodStartTime));
        } else {
            launchEvent.p("vod_scr");
            launchEvent.n((int) (System.currentTimeMillis() - splashStartTime));
            launchEvent.q((int) (System.currentTimeMillis() - vodStartTime));
        }
        launchEvent.k();
    }

    public void trackNavEvent(String navName) {
        new e0().n(navName).k();
    }

    public void trackTagEvent(String tagName, String source, String tagId) {
        new f0().q(sessionId).o(tagName).p(source).n(tagId).k();
    }

    public void trackPlanDetailEvent(String planId, String btnName) {
        new g0().q(sessionId).p("plan_detail_scr").o(planId).n(btnName).r("plan_scr").k();
    }

    public void trackReminderEvent(String source, String reminderState) {
        new h0().p(sessionId).o(source).n(reminderState).k();
    }

    public void trackThemeEvent(String themeName) {
        new i0().o(sessionId).n(themeName).k();
    }

    public void trackFontEvent(String fontName, String source) {
        new j0().o(sessionId).n(fontName).p(source).k();
    }

    public void trackPlanPageEvent(String planId, String source) {
        new k0().q(sessionId).p(planId).n("plan_page_2s").o(source).k();
    }

    public String getVodType(String scrName, Boolean isNight) {
        // scrName must be non-null, and isNight is unboxed, so it must be non-null too. Any name
        // containing "vod" gives day_vod or night_vod; "foryou_scr" gives foryou_vod; everything
        // else gives "dod".
        if (scrName.contains("vod")) {
            return isNight ? "night_vod" : "day_vod";
        }
        return "foryou_scr".equals(scrName) ? "foryou_vod" : "dod";
    }

    public void trackPlanResult(String resultType) {
        new u0().p(sessionId).o("plan_result_scr").q("plan_reading_scr").r("plan").n(resultType).k();
    }

    public void registerListener() {
        // Without this guard, a repeated call would register a second callback and every lifecycle
        // event would be handled twice.
        if (listenerRegistered) {
            return;
        }
        listenerRegistered = true;
        AppLifecycle.getInstance().registerCallback(new ActivityCallback(this));
    }

    public void trackWidgetEvent(String btnName, String planId, String source) {
        new l0().p(sessionId).o(btnName).n(planId).q(source).k();
    }

    public void trackPushEvent(String eventName, String pushId, String pushTime, String pushType, String pushSender) {
        Bundle bundle = new Bundle();
        // A null or empty push id or type becomes "void", so these parameters are never blank.
        // pushTime and pushSender pass through unchanged.
        if (TextUtils.isEmpty(pushId)) {
            bundle.putString("push_id", "void");
        } else {
            bundle.putString("push_id", pushId);
        }
        bundle.putString("push_time", pushTime);
        if (TextUtils.isEmpty(pushType)) {
            bundle.putString("push_type", "void");
        } else {
            bundle.putString("push_type", pushType);
        }
        bundle.putString("push_sender", pushSender);
        AnalyticsEvents.logBundleEvent(eventName, bundle);
    }

    public void trackPushClick(String pushId, String pushTime, String pushType, String pushSender) {
        trackPushEvent("push_click", pushId, pushTime, pushType, pushSender);
    }

    public void trackPushOpen(String pushTime, String interceptReason, String pushType, String pushSender) {
        new m0().q(pushTime).p(pushSender).n(interceptReason).o("").r(pushType).k();
    }

    public void trackPushReceive(String pushTime, String pushId, String pushSender) {
        trackPushEvent("push_receive", pushId, pushTime, "", pushSender);
    }

    public void trackLaunchSource(Activity activity, boolean fromBackground) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        String pushId = intent.getStringExtra("key_push_id");
        String fromWhere = intent.getStringExtra("from_where");
        String source = "normal";
        // The widget check runs after the push check, so an intent carrying both a push id and the
        // widget marker reports "widget".
        if (!TextUtils.isEmpty(pushId)) {
            source = "push";
        }
        if (TextUtils.equals(fromWhere, "widget")) {
            source = "widget";
        }
        new com.drarania.analyze.k.i_2().n(sessionId).o(source).p(fromBackground ? "background" : "normal").k();
    }

    public void trackPushSet(String pushTime) {
        trackPushEvent("push_set", "", pushTime, "", "");
    }

    public void trackNotificationSettings() {
        String somNotification = VodReminder.getInstance().isEnabled() ? VodReminder.getInstance().getTimeText() : "off";
        String nempNotification = NightReminder.getInstance().isEnabled() ? NightReminder.getInstance().getTimeText() : "off";
        String planNotification = PlanReminder.getInstance().isEnabled() ? PlanReminder.getInstance().getTimeText() : "off";
        String largestSet = Reminder.isAllScheduled() ? "on" : "off";
        String wmNotification = QuizReminder.getInstance().isEnabled() ? QuizReminder.getInstance().getTimeText() : "off";
        String notificationSound = "off";
        String sound = NotificationSound.instance.getSound();
        // A switch on a null String throws, so getSound must return non-null. Unrecognised names
        // fall through and report "off".
        switch (sound) {
            case "notification_bell":
                notificationSound = "bell";
                break;
            case "notification_halle":
                notificationSound = "halle";
                break;
            case "notification_church":
                notificationSound = "church";
                break;
            case "notification_system":
                notificationSound = "system";
                break;
            default:
                break;
        }

        new n0().n(somNotification).p(nempNotification)
                .r(planNotification).o(wmNotification)
                .q(notificationSound).s(largestSet).k();
    }

    public void trackPushShow(String pushId, String pushTime, String pushType, String pushSender) {
        trackPushEvent("push_show", pushId, pushTime, pushType, pushSender);
    }

    public void trackSessionType(boolean fromBackground) {
        new z0().n(sessionId).o(fromBackground ? "background" : "normal").k();
    }

    public void trackPlanStep(String btnName, String source, String originalSource) {
        new o0().n(btnName).o(originalSource).p(source).k();
    }

    public void setVodStartTime(long vodStartTime) {
        this.vodStartTime = vodStartTime;
    }

    public void trackCardEvent(String scrName, String source) {
        new p0().n(scrName).o(source).k();
    }

    public void setSplashStartTime(long splashStartTime) {
        this.splashStartTime = splashStartTime;
    }

    public void trackPositionEvent(String source, int position) {
        new q().p(sessionId).o(source).n(position).k();
    }

    public void trackCountEvent(String name, int index) {
        name = name + "_" + index;
        // The index is appended before normalising: "Read Plan" with 3 becomes "read_plan_3".
        name = name.replace(" ", "_").toLowerCase(Locale.US);
        new com.drarania.analyze.k.b_2().o(sessionId).n(name).k();
    }

    public void trackModeEvent(String answerState, int practiceMode, String quizId) {
        // 1 maps to daily_challenge, 3 to attract, and any other value, including 2, to free_mode.
        String finalState = practiceMode == 1 ? "daily_challenge" :
                practiceMode == 3 ? "attract" : "free_mode";
        new q0().q(sessionId).n(answerState).o(finalState).p(quizId).k();
    }

    public void trackCompleteEvent(String name, int count) {
        name = name + "_" + count;
        name = name.replace(" ", "_").toLowerCase(Locale.US);
        new com.drarania.analyze.k.c_2().o(sessionId).n(name).k();
        EventTracker.INSTANCE.trackAchieveShow();
    }

    public void trackGoalEvent(String btnName, String rateTiming, String source) {
        new r0().p(sessionId).n(btnName).q(rateTiming).o(source).k();
    }

    public void trackDeviceEvent(String deviceType, String deviceValue) {
        new com.drarania.analyze.k.d_2().o(deviceType).n(deviceValue).k();
    }

    public void trackStreakEvent(String purchaseState, String failReason) {
        new s0().p(sessionId).o(purchaseState).n(failReason).k();
    }

    public void trackErrorEvent(String errorType, String errorMessage) {
        new com.drarania.analyze.k.e_2().o(errorType).n(errorMessage).k();
    }

    public void trackAmenResult(String scrName, Boolean isNight, String resultType) {
        new u0().p(sessionId).o("amen_result_scr").q(scrName).r(getVodType(scrName, isNight)).n(resultType).k();
    }

    public void trackAdShow(String placement, String source, AdType adType, String adPlatform) {
        new com.drarania.analyze.k.f_2().o(placement).p(adType.name).q(source).n(adPlatform).k();
    }

    public void trackAlertEvent(String source, String sourceType) {
        new t0().n(sessionId).o(source).p(sourceType).k();
    }

    public void trackAdClick(String placement, String source, AdType adType, String adPlatform) {
        new com.drarania.analyze.k.g_2().o(placement).p(adType.name).q(source).n(adPlatform).k();
    }

    public void trackWidgetOpen() {
        new v0().n(sessionId).k();
    }

    public void trackAmenButton(String scrName, String btnState, boolean isNight) {
        new com.drarania.analyze.k.h_2().p(sessionId).n("amen_btn").q(scrName).o(btnState).r(getVodType(scrName, isNight)).k();
        trackAmenTimes();
        trackEveryAmenUs();
    }

    public void trackContentEvent(String scrName, String contentId, Boolean isNight, String scrollPosition) {
        // Each scroll position of a piece of content reports once per process, e.g.
        // "gen1_content_end" separately from "gen1_middle".
        String key = String.format(Locale.US, "%s_%s", contentId, scrollPosition);
        if (trackedKeys.contains(key)) {
            return;
        }
        trackedKeys.add(key);
        new w0().r(sessionId).o(scrName).n(contentId).p(getVodType(scrName, isNight)).q(scrollPosition).k();
        EventTracker.INSTANCE.trackScroll();
        trackSevenDayScroll();
        // Every first-seen position advances the scroll counter. Only the end position counts
        // toward the daily content-end event.
        if ("content_end".equals(scrollPosition)) {
            trackSevenDayContentEnd();
        }
    }

    public void trackAliveEvent(String aliveType) {
        Bundle bundle = new Bundle();
        bundle.putString("alive_type", aliveType);
        AnalyticsEvents.logBundleEvent("app_alive", bundle);
    }

    public void trackPageEvent(String scrName, String source) {
        new x0().o(sessionId).n(scrName).p(source).k();
        EventTracker.INSTANCE.trackScreenShow();
    }

    public void trackAudioDialog(String btnName) {
        new j_2().o(sessionId).p("bible_audio_dlg").n(btnName).k();
    }

    public void trackVerseEvent(String scrName, String searchContent, String source) {
        new y0().p(sessionId).n(scrName).o(searchContent).q(source).k();
    }

    public void trackSwitchEvent(String switchType, String switchState) {
        new k_2().o(sessionId).p(switchType).n(switchState).k();
    }

    public void trackTopicEvent(String source, String topicId, String topicName) {
        new a1().n(sessionId).q(source).o(topicId).p(topicName).k();
    }

    public void trackGuideEvent(String source, String speedSet, String timeSet) {
        new l_2().n(sessionId).o(source).q(speedSet).p(timeSet).k();
    }

    public void trackShelfEvent(String source, String shelfName, String shelfState) {
        new b1().o(sessionId).q(source).p(shelfName).n(shelfState).k();
    }

    public void trackDialogEvent(String bibleInfo) {
        new m_2().o(sessionId).n(bibleInfo).k();
    }

    public void trackHintEvent(String hintName) {
        new c1().n(sessionId).o(hintName).k();
    }

    public void trackTapEvent(String bibleInfo) {
        new n().o(sessionId).n(bibleInfo).k();
    }

    public void trackUserProfile() {
        boolean notificationsEnabled = NotificationManagerCompat.from(App.context).areNotificationsEnabled();
        // Any logged-in author type other than "facebook.com" is reported as google; logged-out
        // users are "void".
        String accountType = Account2.getInstance().isLoggedIn() ? ("facebook.com".equals(Account2.getInstance().getAuthorType()) ? "facebook" : "google") : "void";
        KjvApiConfigBean bean = FaithAchievementRepo.INSTANCE.getConfig();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        String localTime = simpleDateFormat.format(calendar.getTime());
        // Below API 23, Settings.canDrawOverlays is unavailable and overlay drawing is treated as
        // granted.
        String overlayPermission = Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(App.context) ? "on" : "off";
        // Both prefs default to true, so an unset value reports "on".
        String verseNotice = Prefs.getBoolean2("verse_notification", true) ? "on" : "off";
        String nightPrayer = Prefs.getBoolean2("key_close_night_prayer", true) ? "on" : "off";
        String language = LanguageUtils.getUserLanguage();
        ActivityManager activityManager = (ActivityManager) App.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Total memory in GB
        double memory = ((double) memoryInfo.totalMem) / (Math.pow(1024, 3));
        boolean hasAnyWidget = DailyVerseWidgetManager.getInstance().hasWidget(App.getContext());
        // Only the middle character reflects widgets here: "010" with at least one widget, "000"
        // without.
        String widgetState = hasAnyWidget ? "010" : "000";
        // Theme and font values are shifted to 1-based levels. Font size 16 becomes (16-12)/2+1 =
        // 3.0, and size 12 becomes 1.0.
        new d1().x(sessionId).v(notificationsEnabled ? "on" : "off").y(accountType).B(widgetState)
                .u(String.valueOf(bean.getBibleTheme() + 1)).s(String.valueOf((bean.getBibleFontSize().floatValue() - 12.0F) / 2.0F + 1.0F))
                .t(String.valueOf(FontTypeHelper.getFontIndex(bean.getBibleFontTypeByAndroid()) + 1)).A(localTime)
                .r(overlayPermission).n(verseNotice).p(nightPrayer).o(language)
                .z(String.valueOf(DimenUtils.getFontScale(App.context))).w(String.valueOf(PurchaseHelper.hasValidSubscription()))
                .q(String.format(Locale.US, "%.1f", memory)).k();
    }

    public Void onAppInit(Boolean isForeground, Activity activity) {
        return handleAppInit(isForeground, activity);
    }
}
