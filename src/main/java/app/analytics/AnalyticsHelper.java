/*
 * Collects the app's analytics calls behind one eagerly created singleton. Most public methods
 * build one typed event, stamp it with the current sessionId and log it; a few also call
 * EventTracker counters or log raw Bundle events by name. onAppInit drives the session state,
 * replacing sessionId on the process's first foreground or after a long stay in the background.
 * Prefs-backed counters and date stamps limit some US-only events, gated by AppEnvironment flags,
 * to once per day, once ever, or the first days after install. setVodStartTime and
 * setSplashStartTime must run before trackMonitorEvent reads them.
 */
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

import com.drarania.analyze.Platform;
import com.drarania.analyze.events.AchieveReach;
import com.drarania.analyze.events.AchieveShow;
import com.drarania.analyze.events.AdClick;
import com.drarania.analyze.events.AdShow;
import com.drarania.analyze.events.AmenBtnClick;
import com.drarania.analyze.events.AnalyticsEvent;
import com.drarania.analyze.events.AppLaunch;
import com.drarania.analyze.events.AudioDlgBtnClick;
import com.drarania.analyze.events.AudioDownload;
import com.drarania.analyze.events.AudioSet;
import com.drarania.analyze.events.BibleLocate;
import com.drarania.analyze.events.BibleMark;
import com.drarania.analyze.events.BibleRecord;
import com.drarania.analyze.events.BtnClick;
import com.drarania.analyze.events.ComboShow;
import com.drarania.analyze.events.ContentClick;
import com.drarania.analyze.events.ContentLike;
import com.drarania.analyze.events.ContentShare;
import com.drarania.analyze.events.ContentShow;
import com.drarania.analyze.events.DataLoad;
import com.drarania.analyze.events.DcRecord;
import com.drarania.analyze.events.DeviceRecord;
import com.drarania.analyze.events.DlgShow;
import com.drarania.analyze.events.ErrorRecord;
import com.drarania.analyze.events.FloatGuideBtnClick;
import com.drarania.analyze.events.FloatGuideScrShow;
import com.drarania.analyze.events.FloatSystemBtnClick;
import com.drarania.analyze.events.ImageLoadTime;
import com.drarania.analyze.events.ImageShow;
import com.drarania.analyze.events.LaunchTime;
import com.drarania.analyze.events.LoginRecord;
import com.drarania.analyze.events.PlanFinish;
import com.drarania.analyze.events.PlanPageStay;
import com.drarania.analyze.events.PlanRate;
import com.drarania.analyze.events.PlanRemindSet;
import com.drarania.analyze.events.PlanScrShow;
import com.drarania.analyze.events.PlanStartBtnClick;
import com.drarania.analyze.events.PushIntercept;
import com.drarania.analyze.events.PushSettingRecord;
import com.drarania.analyze.events.PushSystemBtnClick;
import com.drarania.analyze.events.PushSystemScrShow;
import com.drarania.analyze.events.QuizRecord;
import com.drarania.analyze.events.RateDlgBtnClick;
import com.drarania.analyze.events.RemoveAdsRecord;
import com.drarania.analyze.events.ResultScrClose;
import com.drarania.analyze.events.ResultScrShow;
import com.drarania.analyze.events.RewardGet;
import com.drarania.analyze.events.ScrScroll;
import com.drarania.analyze.events.ScrShow;
import com.drarania.analyze.events.SearchResultShow;
import com.drarania.analyze.events.SesStart;
import com.drarania.analyze.events.SettingChange;
import com.drarania.analyze.events.SigninResult;
import com.drarania.analyze.events.SyncRecord;
import com.drarania.analyze.events.TabClick;
import com.drarania.analyze.events.UserProperty;
import com.drarania.analyze.events.WidgetAdd;
import com.drarania.analyze.events.WidgetPinRequest;
import com.minovex.adsdk.common.AdType;
import com.selravel.base.App;
import com.selravel.base.AppLifecycle;
import com.selravel.base.LanguageUtils;
import com.selravel.bean.KjvApiConfigBean;
import com.selravel.deskwidget.DailyVerseWidgetManager;
import com.selravel.notification.reminder.NightReminder;
import com.selravel.notification.reminder.NotificationSounds;
import com.selravel.notification.reminder.PlanReminder;
import com.selravel.notification.reminder.QuizReminder;
import com.selravel.notification.reminder.Reminder;
import com.selravel.notification.reminder.VodReminder;
import com.selravel.utils.DateUtils;
import com.selravel.utils.DimenUtils;
import com.selravel.utils.EventTracker;
import com.selravel.yuku.alkitab.base.util.FontTypeHelper;

import app.account.Account;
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

public final class AnalyticsHelper {
    /**
     * Created at class load, and getInstance hands out only this object, so every field below is
     * state shared by all callers in the process.
     */
    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();
    /**
     * Identifier written into most events. It starts as a random UUID, and handleAppInit replaces
     * it when a session starts, so events logged before the first foreground carry a different id
     * from those logged after it.
     */
    private String sessionId = UUID.randomUUID().toString();
    /**
     * Wall-clock millis of the last move to background. 0 means the process has not been
     * backgrounded yet, which handleAppInit reads as a cold start; nothing resets it to 0
     * afterwards.
     */
    private long backgroundTime = 0L;
    /**
     * Launch timestamps in millis, supplied by the setters below and read only by
     * trackMonitorEvent; both stay 0 until set.
     */
    private long vodStartTime = 0L;
    private long splashStartTime = 0L;
    /**
     * Guards registerListener so the lifecycle callback is added only once per process.
     */
    private boolean listenerRegistered = false;
    /**
     * Dedup keys for scroll events, shared by trackBibleContentEnd (plain contentId) and
     * trackContentEvent (contentId_position). The list lives only in memory, so the same scroll is
     * logged again after a process restart. Nothing in this class removes entries, even when a new
     * session starts.
     */
    private final List<String> trackedKeys = new ArrayList<>();

    // Returns true at most once per day for the given key.
    private boolean shouldSendToday(String key) {
        // A missing key reads as 0, so the first call on a device passes. On success the current
        // time is written back at once, so a second call later the same day returns false. Each
        // caller here checks this only after its other conditions pass, so the stamp is written
        // only on days the event is actually logged.
        long last = Prefs.getLong(key, 0L);
        long now = System.currentTimeMillis();
        if (DateUtils.isSameDay(last, now)) {
            return false;
        }
        Prefs.putLong(key, now);
        return true;
    }

    /**
     * Logs at most one event per day for a new-US user inside the first week. shouldSendToday sits
     * last in the && chain, so short-circuiting leaves the date stamp untouched when the user or
     * the window does not qualify.
     */
    private void trackEveryAmenUs() {
        if (isNewUsUser() && DateUtils.isWithinFirstWeek() && shouldSendToday("key_new_404_grt_us_last_amen_date")) {
            AnalyticsEvents.logEventFiltered("grt_7d_every_amen_us", null);
        }
    }

    /**
     * Days 1 through 6 after install qualify; the install day itself (days == 0) and day 7 onward
     * return early. Example: installed yesterday, days is 1, so the first open today logs the
     * event and later opens today do not.
     */
    private void trackSevenDayOpen() {
        if (!isNewUsUser()) {
            return;
        }
        int days = DateUtils.getDaysSinceInstall();
        if (days < 1 || days >= 7) {
            return;
        }
        if (shouldSendToday("key_new_404_grt_7d_us_last_open_date")) {
            AnalyticsEvents.logEventFiltered("grt_7d_every_open_us", null);
        }
    }

    /**
     * Reached on each newly seen content-end scroll, but the event is logged at most once per day,
     * and only for a new-US user in the first week.
     */
    private void trackSevenDayContentEnd() {
        if (!isNewUsUser() || !DateUtils.isWithinFirstWeek()) {
            return;
        }
        if (shouldSendToday("key_new_404_grt_7d_us_last_read_date")) {
            AnalyticsEvents.logEventFiltered("grt_7d_every_content_end_us", null);
        }
    }

    /**
     * Counts every qualifying scroll in Prefs, not per day, and logs only on counts 12 to 15.
     * Example: the twelfth scroll logs grt_7d_scroll_12_us, while the sixteenth and later only
     * raise the counter. Counting stops outside the first week, but the stored total is kept.
     */
    private void trackSevenDayScroll() {
        if (isNewUsUser() && DateUtils.isWithinFirstWeek()) {
            int times = Prefs.getInt("key_new_404_grt_7d_us_scroll_times", 0) + 1;
            Prefs.putInt("key_new_404_grt_7d_us_scroll_times", times);
            if (times >= 12 && times <= 15) {
                AnalyticsEvents.logEventFiltered(String.format(Locale.US, "grt_7d_scroll_%d_us", times), null);
            }
        }
    }

    /**
     * The persisted amen counter grows on every amen for a grt user, whatever the install age. The
     * two helpers then use the days from DateUtils.getDaysSinceInstall to decide which milestones
     * to log.
     */
    private void trackAmenTimes() {
        if (!isGrtUser()) {
            return;
        }
        int amenTimes = Prefs.getInt("key_grt_us_amen_times", 0) + 1;
        Prefs.putInt("key_grt_us_amen_times", amenTimes);
        int days = DateUtils.getDaysSinceInstall();
        trackThreeDayAmen(amenTimes, days);
        trackSevenDayAmen(amenTimes, days);
    }

    /**
     * Install days 0 to 2 and counts 1 to 4 each log their own numbered event. Example: the third
     * amen on day 1 logs grt_3d_amen_3_us, while a fifth amen on day 2 logs nothing here.
     */
    private void trackThreeDayAmen(int amenTimes, int days) {
        if (days < 3 && days >= 0 && amenTimes <= 4) {
            AnalyticsEvents.logEventFiltered(String.format(Locale.US, "grt_3d_amen_%d_us", amenTimes), null);
        }
    }

    /**
     * Within days 0 to 6, one amen can fire several events. Example: count 6 logs grt_7d_amen_6_us
     * and grt_7d_every_amen_3_us; count 15 logs both every_amen_3 and every_amen_5; count 4 logs
     * only grt_7d_amen_4_us.
     */
    private void trackSevenDayAmen(int amenTimes, int days) {
        if (days < 7 && days >= 0) {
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

    /**
     * Both user checks require the US country from LanguageUtils plus their own AppEnvironment
     * flag.
     */
    private boolean isGrtUser() {
        return LanguageUtils.isUsCountry() && AppEnvironment.isGrtEnabled();
    }

    private boolean isNewUsUser() {
        return LanguageUtils.isUsCountry() && AppEnvironment.isNewUsEnabled();
    }

    /**
     * Always returns null. A background call only records the time and saves app_start as the last
     * source in EventTracker. A foreground call settles the session first, so the SesStart and
     * AppLaunch events below both carry the fresh sessionId.
     */
    private Void handleAppInit(Boolean isForeground, Activity activity) {
        Logger.log("AnalyzeHelper", "init: " + activity);
        if (!isForeground) {
            backgroundTime = System.currentTimeMillis();
            EventTracker.INSTANCE.saveLastSource("app_start");
            return null;
        }
        boolean shouldTrackSession = false;
        boolean fromBackground = false;
        // With backgroundTime still 0, this is a cold start: a new id is made and SesStart is
        // logged as normal. Example after a background stay: backgrounded at T and foregrounded at
        // T+10 min keeps the session and logs only AppLaunch as background; at T+45 min a new id
        // is made and SesStart is logged as background.
        if (backgroundTime <= 0L) {
            sessionId = UUID.randomUUID().toString();
            shouldTrackSession = true;
        } else {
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
        // These run on every foreground, whether or not the session is new; the once-only and
        // once-per-day limits live inside each helper.
        sendFirstOpenOnce();
        trackLaunchSource(activity, fromBackground);
        trackSevenDayOpen();
        sendInstallDateDifference();
        return null;
    }

    private void sendInstallDateDifference() {
        // The attempt flag is written before the date comparison, so later calls skip even when
        // this attempt returns early below.
        if (!AppEnvironment.isInstallDiffEnabled() || Prefs.getBoolean2("key_has_try_to_send_install_date_difference", false)) {
            return;
        }
        Prefs.putBoolean("key_has_try_to_send_install_date_difference", true);

        String firstDayStr = DateUtils.getInstallDateString();
        String secondDayStr = DateUtils.getNewVersionDateString();
        // Equal, non-empty date strings mean there is no difference, and nothing is logged. An
        // empty install date string skips this return and still logs.
        if (!TextUtils.isEmpty(firstDayStr) && firstDayStr.equals(secondDayStr)) {
            return;
        }

        // firstOpenDate gets the first install time and installDate gets the newer version's
        // install time, both sent as doubles exactly as DateUtils returns them.
        double day1 = DateUtils.getFirstInstallTime();
        double day2 = DateUtils.getNewVersionInstallTime();
        Bundle bundle = new Bundle();
        bundle.putDouble("firstOpenDate", day1);
        bundle.putDouble("installDate", day2);
        AnalyticsEvents.logBundleEvent("install_date_difference", bundle);
    }

    private void sendFirstOpenOnce() {
        // Unlike isNewUsUser, this checks only the AppEnvironment flag, not the country. The pref
        // defaults to true, so the first call sends custom_first_open to the three listed
        // platforms and then flips the pref to false.
        if (!AppEnvironment.isNewUsEnabled()) {
            return;
        }
        boolean firstOpen = Prefs.getBoolean2("key_new_404_us_first_open", true);
        if (firstOpen) {
            AnalyticsEvents.logEventToPlatforms("custom_first_open", null,
                    Platform.INTERNAL,
                    Platform.FIREBASE,
                    Platform.APPSFLYER);
            Prefs.putBoolean("key_new_404_us_first_open", false);
        }
    }

    /**
     * The methods from here on are thin wrappers: each builds the event class shown, fills it from
     * the arguments and usually the sessionId, and logs it. The event class built decides what is
     * sent; for example, trackAmenEvent logs WidgetAdd and trackQuizEvent logs WidgetPinRequest.
     */
    public void trackPlanEvent(String actionName, String bibleInfo) {
        new BibleRecord().setSesId(sessionId).setActionName(actionName).setBibleInfo(bibleInfo).log();
    }

    public void trackAmenEvent() {
        new WidgetAdd().log();
    }

    /**
     * Screen, source and source type are fixed for the bible result screen; only the result type
     * varies.
     */
    public void trackBibleResult(String resultType) {
        new ResultScrShow().setSesId(sessionId).setScrName("bible_result_scr").setSource("bible_scr").setSourceType("bible").setResultType(resultType).log();
    }

    /**
     * Unlike most wrappers, WidgetPinRequest here carries no sessionId, and neither does the
     * WidgetAdd in trackAmenEvent.
     */
    public void trackQuizEvent(String source) {
        new WidgetPinRequest().setSource(source).log();
    }

    /**
     * The contentId alone is the dedup key, so each content's end is logged once per process. Only
     * that first time also reaches EventTracker and the two seven-day US trackers.
     */
    public void trackBibleContentEnd(String contentId) {
        if (trackedKeys.contains(contentId)) {
            return;
        }
        trackedKeys.add(contentId);
        new ScrScroll().setSesId(sessionId).setScrName("bible_scr").setContentId(contentId).setScrType("bible").setScrollPosition("content_end").log();
        EventTracker.INSTANCE.trackScroll();
        trackSevenDayScroll();
        trackSevenDayContentEnd();
    }

    public void trackNoteEvent(String btnName, String source) {
        new BtnClick().setSesId(sessionId).setBtnName(btnName).setSource(source).log();
    }

    public void trackReadEvent(String source, String contentId, String contentMark) {
        new ContentClick().setSesId(sessionId).setContentId(contentId).setSource(source).setContentMark(contentMark).log();
    }

    public void trackShareEvent(String contentId, String source) {
        new ContentLike().setSesId(sessionId).setContentId(contentId).setSource(source).log();
    }

    public void trackSearchEvent(String contentId, String channelName, String source) {
        new ContentShare().setSesId(sessionId).setContentId(contentId).setChannelName(channelName).setSource(source).log();
    }

    public void trackHighlightEvent(String loadStatus, String source) {
        new DataLoad().setSesId(sessionId).setLoadStatus(loadStatus).setSource(source).log();
    }

    public void trackBookmarkEvent(String dcState) {
        new DcRecord().setSesId(sessionId).setDcState(dcState).log();
    }

    /**
     * Builds a plain AnalyticsEvent from the given string alone, with no session id or other
     * parameters.
     */
    public void trackDownloadEvent(String taskId) {
        new AnalyticsEvent.Builder(taskId).build().log();
    }

    public void trackPlayEvent(String dlgName, String timing, String source) {
        new DlgShow().setSesId(sessionId).setDlgName(dlgName).setTiming(timing).setSource(source).log();
    }

    public void trackPurchaseEvent(String btnName, String source) {
        new FloatGuideBtnClick().setSesId(sessionId).setBtnName(btnName).setSource(source).log();
    }

    public void trackSubscribeEvent(String scrName, String source) {
        new FloatGuideScrShow().setSesId(sessionId).setScrName(scrName).setSource(source).log();
    }

    public void trackFeedbackEvent(String btnName, String source, String originalSource) {
        new FloatSystemBtnClick().setSesId(sessionId).setBtnName(btnName).setOriginalSource(originalSource).setSource(source).log();
    }

    public void trackSettingEvent(String settingName, String settingValue) {
        new SettingChange().setSesId(sessionId).setItemName(settingName).setValue(settingValue).log();
    }

    public void trackLoginEvent(String loginType, String source, String loginState) {
        new LoginRecord().setSesId(sessionId).setLoginType(loginType).setPageSource(source).setLoginState(loginState).log();
    }

    /**
     * Besides logging ContentShow, each call invokes EventTracker.trackHomeShow. scrType comes
     * from getVodType, so a null isNight fails on unboxing when scrName contains vod.
     */
    public void trackVodEvent(String scrName, String contentId, Boolean isNight, String source) {
        new ContentShow().setSesId(sessionId).setScrName(scrName).setContentId(contentId).setScrType(getVodType(scrName, isNight)).setSource(source).log();
        EventTracker.INSTANCE.trackHomeShow();
    }

    public void trackMonitorEvent(int monitorType) {
        // One Prefs flag exists per monitorType, e.g. is_send_monitor_1_event, so each type is
        // sent once while its flag stays set, and only while the AppEnvironment monitor flag is
        // on. The flag is written before the event is built.
        String key = String.format(Locale.US, "is_send_monitor_%s_event", monitorType);
        if (Prefs.getBoolean2(key, false) || !AppEnvironment.isMonitorEnabled()) {
            return;
        }
        Prefs.putBoolean(key, true);
        LaunchTime launchEvent = new LaunchTime();
        launchEvent.setSesId(sessionId);
        launchEvent.setType("app_start");
        // Type 1 uses splashStartTime minus vodStartTime for both cost and total, e.g. 1600 - 1000
        // gives 600 ms. Any other type measures up to now: with now at 2500, cost is 900 since the
        // splash start and total is 1500 since the vod start. Both values are cast to int.
        if (monitorType == 1) {
            launchEvent.setStage("splash_scr");
            launchEvent.setCostTime((int) (splashStartTime - vodStartTime));
            launchEvent.setTotalTime((int) (splashStartTime - vodStartTime));
        } else {
            launchEvent.setStage("vod_scr");
            launchEvent.setCostTime((int) (System.currentTimeMillis() - splashStartTime));
            launchEvent.setTotalTime((int) (System.currentTimeMillis() - vodStartTime));
        }
        launchEvent.log();
    }

    /**
     * ImageLoadTime gets only the cost time string, without a sessionId.
     */
    public void trackNavEvent(String costTime) {
        new ImageLoadTime().setCostTime(costTime).log();
    }

    public void trackTagEvent(String imageName, String imageType, String extraInfo) {
        new ImageShow().setSesId(sessionId).setImageName(imageName).setImageType(imageType).setExtraInfo(extraInfo).log();
    }

    public void trackPlanDetailEvent(String planName, String planId) {
        new PlanScrShow().setSesId(sessionId).setScrName("plan_detail_scr").setPlanName(planName).setPlanId(planId).setSource("plan_scr").log();
    }

    public void trackReminderEvent(String planName, String planId) {
        new PlanFinish().setSesId(sessionId).setPlanName(planName).setPlanId(planId).log();
    }

    public void trackThemeEvent(String planId) {
        new PlanRemindSet().setSesId(sessionId).setPlanId(planId).log();
    }

    public void trackFontEvent(String planId, String starNum) {
        new PlanRate().setSesId(sessionId).setPlanId(planId).setStarNum(starNum).log();
    }

    public void trackPlanPageEvent(String planId, String source) {
        new PlanPageStay().setSesId(sessionId).setPlanId(planId).setActionName("plan_page_2s").setPageSource(source).log();
    }

    /**
     * Any name containing vod maps to night_vod or day_vod by isNight. The exact name foryou_scr
     * maps to foryou_vod, and all other names map to dod. A null scrName, or a null isNight on the
     * vod branch, throws NullPointerException.
     */
    public String getVodType(String scrName, Boolean isNight) {
        if (scrName.contains("vod")) {
            return isNight ? "night_vod" : "day_vod";
        }
        return "foryou_scr".equals(scrName) ? "foryou_vod" : "dod";
    }

    public void trackPlanResult(String resultType) {
        new ResultScrShow().setSesId(sessionId).setScrName("plan_result_scr").setSource("plan_reading_scr").setSourceType("plan").setResultType(resultType).log();
    }

    /**
     * Repeat calls are no-ops. The callback object is given this instance.
     */
    public void registerListener() {
        if (listenerRegistered) {
            return;
        }
        listenerRegistered = true;
        AppLifecycle.getInstance().registerCallback(new ActivityCallback(this));
    }

    public void trackWidgetEvent(String planId, String btnName, String source) {
        new PlanStartBtnClick().setSesId(sessionId).setPlanId(planId).setBtnName(btnName).setSource(source).log();
    }

    /**
     * Builds a raw Bundle event named by eventName. An empty or null push id or push type is sent
     * as the string void, while time and sender pass through unchanged. Example: trackPushReceive
     * always passes an empty type, so its push_type is void.
     */
    public void trackPushEvent(String eventName, String pushId, String pushTime, String pushType, String pushSender) {
        Bundle bundle = new Bundle();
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

    /**
     * Logs PushIntercept carrying the intercept reason; the push id is always the empty string.
     */
    public void trackPushOpen(String pushTime, String interceptReason, String pushType, String pushSender) {
        new PushIntercept().setPushTime(pushTime).setPushSender(pushSender).setInterceptReason(interceptReason).setPushId("").setPushType(pushType).log();
    }

    public void trackPushReceive(String pushTime, String pushId, String pushSender) {
        trackPushEvent("push_receive", pushId, pushTime, "", pushSender);
    }

    /**
     * An activity with no intent logs nothing. The widget check runs after the push check, so an
     * intent with both a push id and from_where widget is reported as widget; with neither, the
     * source stays normal.
     */
    public void trackLaunchSource(Activity activity, boolean fromBackground) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        String pushId = intent.getStringExtra("key_push_id");
        String fromWhere = intent.getStringExtra("from_where");
        String source = "normal";
        if (!TextUtils.isEmpty(pushId)) {
            source = "push";
        }
        if (TextUtils.equals(fromWhere, "widget")) {
            source = "widget";
        }
        new AppLaunch().setSesId(sessionId).setSource(source).setStartType(fromBackground ? "background" : "normal").log();
    }

    /**
     * With empty id and type, the Bundle gets push_id and push_type as void and an empty sender.
     */
    public void trackPushSet(String pushTime) {
        trackPushEvent("push_set", "", pushTime, "", "");
    }

    /**
     * Each reminder reports its time text when enabled and off otherwise. The value from
     * Reminder.isAllScheduled goes into the FCM state field, and the QuizReminder value goes into
     * the dc notification field.
     */
    public void trackNotificationSettings() {
        String somNotification = VodReminder.getInstance().isEnabled() ? VodReminder.getInstance().getTimeText() : "off";
        String nempNotification = NightReminder.getInstance().isEnabled() ? NightReminder.getInstance().getTimeText() : "off";
        String planNotification = PlanReminder.getInstance().isEnabled() ? PlanReminder.getInstance().getTimeText() : "off";
        String largestSet = Reminder.isAllScheduled() ? "on" : "off";
        String wmNotification = QuizReminder.getInstance().isEnabled() ? QuizReminder.getInstance().getTimeText() : "off";
        String notificationSound = "off";
        String sound = NotificationSounds.INSTANCE.savedSound();
        // Known saved sound keys map to short names, and any other key leaves the value as off. A
        // null from savedSound would throw NullPointerException at this switch, as a Java switch
        // on a String does.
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

        new PushSettingRecord().setAppDayNotificationState(somNotification).setAppNightNotificationState(nempNotification)
                .setAppPlanNotificationTime(planNotification).setAppDcNotificationState(wmNotification)
                .setAppNotificationSound(notificationSound).setFcmState(largestSet).log();
    }

    public void trackPushShow(String pushId, String pushTime, String pushType, String pushSender) {
        trackPushEvent("push_show", pushId, pushTime, pushType, pushSender);
    }

    /**
     * handleAppInit calls this right after making a new sessionId, so SesStart carries the new id.
     */
    public void trackSessionType(boolean fromBackground) {
        new SesStart().setSesId(sessionId).setStartType(fromBackground ? "background" : "normal").log();
    }

    /**
     * PushSystemBtnClick here and PushSystemScrShow in trackCardEvent are logged without a
     * sessionId.
     */
    public void trackPlanStep(String btnName, String source, String originalSource) {
        new PushSystemBtnClick().setBtnName(btnName).setOriginalSource(originalSource).setSource(source).log();
    }

    /**
     * Read by trackMonitorEvent; if it is not set before that call, the differences there use 0.
     */
    public void setVodStartTime(long vodStartTime) {
        this.vodStartTime = vodStartTime;
    }

    public void trackCardEvent(String scrName, String source) {
        new PushSystemScrShow().setScrName(scrName).setSource(source).log();
    }

    public void setSplashStartTime(long splashStartTime) {
        this.splashStartTime = splashStartTime;
    }

    public void trackPositionEvent(String comboType, int comboNum) {
        new ComboShow().setSesId(sessionId).setComboType(comboType).setComboNum(comboNum).log();
    }

    /**
     * Builds the achievement name as name_index, with spaces turned into underscores and the
     * result lower-cased in the US locale. Example: Daily Reader with 3 becomes daily_reader_3.
     * Other punctuation is kept.
     */
    public void trackCountEvent(String name, int index) {
        name = name + "_" + index;
        name = name.replace(" ", "_").toLowerCase(Locale.US);
        new AchieveReach().setSesId(sessionId).setAchieveName(name).log();
    }

    /**
     * practiceMode 1 maps to daily_challenge, 3 to attract, and every other value, including 2, to
     * free_mode. The mode string is sent in the position field.
     */
    public void trackModeEvent(String answerState, int practiceMode, String quizId) {
        String finalState = practiceMode == 1 ? "daily_challenge" :
                practiceMode == 3 ? "attract" : "free_mode";
        new QuizRecord().setSesId(sessionId).setAnswerState(answerState).setPosition(finalState).setQuizId(quizId).log();
    }

    /**
     * Uses the same name rule as trackCountEvent, logged as AchieveShow and followed by
     * EventTracker.trackAchieveShow.
     */
    public void trackCompleteEvent(String name, int count) {
        name = name + "_" + count;
        name = name.replace(" ", "_").toLowerCase(Locale.US);
        new AchieveShow().setSesId(sessionId).setAchieveName(name).log();
        EventTracker.INSTANCE.trackAchieveShow();
    }

    public void trackGoalEvent(String btnName, String source, String rateTiming) {
        new RateDlgBtnClick().setSesId(sessionId).setBtnName(btnName).setSource(source).setRateTiming(rateTiming).log();
    }

    public void trackDeviceEvent(String deviceType, String deviceValue) {
        new DeviceRecord().setDeviceType(deviceType).setDetail(deviceValue).log();
    }

    public void trackStreakEvent(String purchaseState, String failReason) {
        new RemoveAdsRecord().setSesId(sessionId).setPurchaseState(purchaseState).setFailReason(failReason).log();
    }

    public void trackErrorEvent(String errorType, String errorMessage) {
        new ErrorRecord().setErrorType(errorType).setErrorMsg(errorMessage).log();
    }

    /**
     * The screen name is fixed. The caller's scrName becomes the source and, through getVodType,
     * the source type.
     */
    public void trackAmenResult(String scrName, Boolean isNight, String resultType) {
        new ResultScrShow().setSesId(sessionId).setScrName("amen_result_scr").setSource(scrName).setSourceType(getVodType(scrName, isNight)).setResultType(resultType).log();
    }

    /**
     * adType contributes its name field. The ad show and ad click events carry no sessionId.
     */
    public void trackAdShow(String placement, String source, AdType adType, String adPlatform) {
        new AdShow().setAdPlacement(placement).setAdType(adType.name).setSource(source).setAdNetwork(adPlatform).log();
    }

    public void trackAlertEvent(String source, String sourceType) {
        new ResultScrClose().setSesId(sessionId).setSource(source).setSourceType(sourceType).log();
    }

    public void trackAdClick(String placement, String source, AdType adType, String adPlatform) {
        new AdClick().setAdPlacement(placement).setAdType(adType.name).setSource(source).setAdNetwork(adPlatform).log();
    }

    public void trackWidgetOpen() {
        new RewardGet().setSesId(sessionId).log();
    }

    /**
     * After AmenBtnClick, the two US trackers run in order: trackAmenTimes first raises the
     * persistent amen counter, then trackEveryAmenUs applies its own once-per-day rule
     * independently.
     */
    public void trackAmenButton(String scrName, String contentId, boolean isNight) {
        new AmenBtnClick().setSesId(sessionId).setBtnName("amen_btn").setSource(scrName).setContentId(contentId).setSourceType(getVodType(scrName, isNight)).log();
        trackAmenTimes();
        trackEveryAmenUs();
    }

    /**
     * The key joins contentId and scrollPosition, e.g. c1 and content_end give c1_content_end, so
     * each position of each content is logged once per process. Every new key reaches
     * EventTracker.trackScroll and trackSevenDayScroll, while only content_end also reaches
     * trackSevenDayContentEnd.
     */
    public void trackContentEvent(String scrName, String contentId, Boolean isNight, String scrollPosition) {
        String key = String.format(Locale.US, "%s_%s", contentId, scrollPosition);
        if (trackedKeys.contains(key)) {
            return;
        }
        trackedKeys.add(key);
        new ScrScroll().setSesId(sessionId).setScrName(scrName).setContentId(contentId).setScrType(getVodType(scrName, isNight)).setScrollPosition(scrollPosition).log();
        EventTracker.INSTANCE.trackScroll();
        trackSevenDayScroll();
        if ("content_end".equals(scrollPosition)) {
            trackSevenDayContentEnd();
        }
    }

    /**
     * Raw Bundle event app_alive carrying only alive_type, with no sessionId.
     */
    public void trackAliveEvent(String aliveType) {
        Bundle bundle = new Bundle();
        bundle.putString("alive_type", aliveType);
        AnalyticsEvents.logBundleEvent("app_alive", bundle);
    }

    /**
     * Each screen show also calls EventTracker.trackScreenShow.
     */
    public void trackPageEvent(String scrName, String source) {
        new ScrShow().setSesId(sessionId).setScrName(scrName).setSource(source).log();
        EventTracker.INSTANCE.trackScreenShow();
    }

    public void trackAudioDialog(String btnName) {
        new AudioDlgBtnClick().setSesId(sessionId).setSource("bible_audio_dlg").setBtnName(btnName).log();
    }

    public void trackVerseEvent(String scrName, String searchContent, String source) {
        new SearchResultShow().setSesId(sessionId).setScrName(scrName).setSearchContent(searchContent).setSource(source).log();
    }

    public void trackSwitchEvent(String source, String downloadState) {
        new AudioDownload().setSesId(sessionId).setSource(source).setDownloadState(downloadState).log();
    }

    public void trackTopicEvent(String userId, String signinChannel, String signinResult) {
        new SigninResult().setSesId(sessionId).setUserId(userId).setSigninChannel(signinChannel).setSigninResult(signinResult).log();
    }

    public void trackGuideEvent(String source, String timeSet, String speedSet) {
        new AudioSet().setSesId(sessionId).setSource(source).setTimeSet(timeSet).setSpeedSet(speedSet).log();
    }

    public void trackShelfEvent(String syncType, String syncState, String failReason) {
        new SyncRecord().setSesId(sessionId).setSyncType(syncType).setSyncState(syncState).setFailReason(failReason).log();
    }

    public void trackDialogEvent(String bibleInfo) {
        new BibleLocate().setSesId(sessionId).setBibleInfo(bibleInfo).log();
    }

    public void trackHintEvent(String tabName) {
        new TabClick().setSesId(sessionId).setTabName(tabName).log();
    }

    public void trackTapEvent(String bibleInfo) {
        new BibleMark().setSesId(sessionId).setBibleInfo(bibleInfo).log();
    }

    /**
     * Gathers current settings into one UserProperty event. Account type is facebook for author
     * type facebook.com, google for any other logged-in author, and void when logged out.
     */
    public void trackUserProfile() {
        boolean notificationsEnabled = NotificationManagerCompat.from(App.context).areNotificationsEnabled();
        String accountType = Account.getInstance().isLoggedIn() ? ("facebook.com".equals(Account.getInstance().getAuthorType()) ? "facebook" : "google") : "void";
        KjvApiConfigBean bean = FaithAchievementRepo.INSTANCE.getConfig();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        String localTime = simpleDateFormat.format(calendar.getTime());
        // Before API 23, overlays count as on, and short-circuiting means canDrawOverlays, added
        // in API 23, is never called there.
        String overlayPermission = Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(App.context) ? "on" : "off";
        // Both prefs default to true, so an unset pref reports on.
        String verseNotice = Prefs.getBoolean2("verse_notification", true) ? "on" : "off";
        String nightPrayer = Prefs.getBoolean2("key_close_night_prayer", true) ? "on" : "off";
        String language = LanguageUtils.getUserLanguage();
        ActivityManager activityManager = (ActivityManager) App.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // totalMem is in bytes. Example: 6442450944 bytes divide to 6.0 and are sent as 6.0, while
        // 3000000000 bytes give 2.79, sent as 2.8.
        activityManager.getMemoryInfo(memoryInfo);
        // Total memory in GB
        double memory = ((double) memoryInfo.totalMem) / (Math.pow(1024, 3));
        boolean hasAnyWidget = DailyVerseWidgetManager.getInstance().hasWidget(App.getContext());
        // widgetState is the fixed string 010 when any daily verse widget exists, else 000.
        String widgetState = hasAnyWidget ? "010" : "000";
        // Stored values are shifted for reporting: the theme and font type indexes add 1, and font
        // size maps through (size - 12) / 2 + 1, so 12 gives 1.0, 16 gives 3.0 and 17 gives 3.5.
        // Local time is HH:mm, e.g. 21:05, and the remove-ads state is true or false as text.
        new UserProperty().setSesId(sessionId).setRemindPermission(notificationsEnabled ? "on" : "off").setSigninType(accountType).setWidgetState(widgetState)
                .setReadingTheme(String.valueOf(bean.getBibleTheme() + 1)).setFontSize(String.valueOf((bean.getBibleFontSize().floatValue() - 12.0F) / 2.0F + 1.0F))
                .setFontType(String.valueOf(FontTypeHelper.getFontIndex(bean.getBibleFontTypeByAndroid()) + 1)).setUserLocalTime(localTime)
                .setDrawOverlay(overlayPermission).setAppDailyVerse(verseNotice).setAppNightPrayer(nightPrayer).setAppLanguage(language)
                .setSystemFontScale(String.valueOf(DimenUtils.getFontScale(App.context))).setRemoveAdsState(String.valueOf(PurchaseHelper.hasValidSubscription()))
                .setDeviceMemory(String.format(Locale.US, "%.1f", memory)).log();
    }

    /**
     * Public entry that only delegates to handleAppInit, passing the foreground flag and activity
     * unchanged; a null isForeground fails on unboxing there.
     */
    public Void onAppInit(Boolean isForeground, Activity activity) {
        return handleAppInit(isForeground, activity);
    }
}
