/*
 * Runs app startup in two stages. initApp runs once and synchronously prepares the crash-reporting
 * library context, the marker database model and the theme. It then gives six named tasks to
 * AnchorDispatch; only anchor_ad declares a dependency, on anchor_sdk_base. initAppDelayed posts
 * work to run two seconds later: account registration, puzzle image preloading, tracking and
 * notification work on a thread pool, a sync start for logged-in primary-environment users, and an
 * asynchronous security provider update.
 */
package com.selravel.base.init;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.minovex.anchortask.AnchorDispatch;
import com.selravel.utils.ThreadPoolUtils;
import com.minovex.library.base.HandlerUtil;
import com.minovex.library.base.LibraryContext;
import com.selravel.activity.widget.text.TypefaceLoader;
import com.selravel.ads.AdManager;
import com.selravel.base.AbTestHelper;
import com.selravel.base.AnchorTask;
import com.selravel.base.App;
import com.selravel.base.theme.DefaultThemeProvider;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.BeanDataManager;
import com.selravel.bean.daily.VodManager;
import com.selravel.deskwidget.DailyVerseWidgetManager;
import com.selravel.faithachieve.calculate.FaithAchievementManager;
import com.selravel.notification.receiver.BaseVodService;
import com.selravel.notification.receiver.VodNotificationService;
import com.selravel.quiz.view.manager.puzzle.QuizPuzzleManager;
import com.selravel.syncaccount.AccountHelper;
import com.selravel.utils.EventTracker;
import com.selravel.utils.PrefsCleaner;
import com.selravel.utils.SoundPoolUtil;
import com.selravel.yuku.alkitab.base.model.ModelFactory;
import com.selravel.yuku.alkitab.base.util.FontUtils;

import app.account.Account;
import app.analytics.AnalyticsHelper;
import app.bible.audio.BibleAudioManager;
import com.minovex.adsdk.common.util.Logger;
import app.core.bible.data.state.MarkerDbHelper;
import app.prefs.Prefs;
import app.purchase.PurchaseHelper;
import app.quiz.feedback.QuizCalendar;
import app.quiz.feedback.QuizFeedbackUploader;
import app.study.stats.AppEnvironment;
import app.study.stats.FaithAchievementRepo;
import app.study.stats.NightModeHelper;
import app.sync.DataSyncManager;
import com.google.android.gms.security.ProviderInstaller;

import java.util.ArrayList;
import java.util.List;

public class AppStartup {

    private static boolean initialized = false;

    public static void initApp(final App app) {
        // The flag is set before any work runs, so a second call returns at once, even if the
        // first call threw partway through.
        if (initialized) return;
        initialized = true;
        initCrashReporter(app);
        // Creates a model only when none is assigned, so an instance set earlier is kept, and
        // MarkerDbHelper.open below always has an instance.
        if (MarkerDbHelper.instance == null) {
            MarkerDbHelper.instance = ModelFactory.create();
        }
        ThemeHelper.getInstance().init(app, new DefaultThemeProvider());
        MarkerDbHelper.open();

        // Tasks are matched by their string names, so renaming anchor_sdk_base also means changing
        // the name returned in anchor_ad's dependency list.
        new AnchorDispatch.Builder()
                .addTask(new AnchorTask("anchor_sdk_base") {
                    @Override public void run() {
                        PurchaseHelper.getInstance().init(app);
                        AbTestHelper.getInstance().init(app, false);
                    }
                })
                .addTask(new AnchorTask("anchor_font") {
                    @Override public void run() {
                        TypefaceLoader.load(app);
                        FontUtils.getInstance().init();
                    }
                })
                .addTask(new AnchorTask("anchor_ad") {
                    // Only this task overrides dependencies; the other five use AnchorTask's
                    // default.
                    @Override public List<String> dependencies() {
                        ArrayList<String> dependencies = new ArrayList<>();
                        dependencies.add("anchor_sdk_base");
                        return dependencies;
                    }
                    @Override public void run() { AdManager.init(app); }
                })
                .addTask(new AnchorTask("anchor_data_trans") {
                    @Override public void run() {
                        // These six calls run in sequence inside one task, so an exception from an
                        // earlier call skips the calls after it.
                        BeanDataManager.instance.load();
                        BibleAudioManager.getInstance().init(app);
                        QuizCalendar.INSTANCE.refresh();
                        QuizFeedbackUploader.INSTANCE.flush();
                        PrefsCleaner.INSTANCE.clearAsync();
                        FaithAchievementManager.calculateOldData(false);
                    }
                })
                .addTask(new AnchorTask("anchor_audio") {
                    @Override public void run() { SoundPoolUtil.INSTANCE.init(app); }
                })
                .addTask(new AnchorTask("anchor_widget") {
                    @Override public void run() { DailyVerseWidgetManager.getInstance().init(app); }
                })
                .build()
                .prepare()
                .start();
    }

    /**
     * If ensureInit throws, the exception is printed and the library is initialized with the
     * application context. That context must be an Application for the cast to succeed.
     */
    protected static void initCrashReporter(Context context) {
        try {
            LibraryContext.ensureInit();
        } catch (Exception e) {
            e.printStackTrace();
            LibraryContext.init((Application) context.getApplicationContext());
        }
    }

    public static void initAppDelayed(final Context context, final Intent intent) {
        // The whole block runs 2000 ms later on the thread HandlerUtil posts to; only
        // initDeferredTasks moves its work to another thread.
        HandlerUtil.postDelayed(() -> {
            AccountHelper.addAccount(context);
            QuizPuzzleManager.INSTANCE.preloadWeekImages(context);
            initDeferredTasks(context, intent);
            initPlanReminder();
            // Both outcomes are only logged; errorCode and errorIntent are not used.
            ProviderInstaller.installIfNeededAsync(context, new ProviderInstaller.ProviderInstallListener() {
                @Override
                public void onProviderInstalled() {
                    Logger.info("KJV_SDK_INIT", "onProviderInstalled: installed");
                }

                @Override
                public void onProviderInstallFailed(int errorCode, Intent errorIntent) {
                    Logger.info("KJV_SDK_INIT", "onProviderInstalled: installed failed");
                }
            });
        }, 2000L);
    }

    private static void initDeferredTasks(final Context context, final Intent intent) {
        // Queued to ThreadPoolUtils' pool, so this work may finish after the remaining steps of
        // initAppDelayed.
        ThreadPoolUtils.getThreadPool().execute(() -> {
            // The steps run in order on one pool thread: the VOD service is stopped before
            // VodNotificationService starts, and each launch resets is_show_long_squeezed_out to
            // false and key_record_select_timer to -1.
            AnalyticsHelper.getInstance().trackUserProfile();
            AnalyticsHelper.getInstance().trackNotificationSettings();
            EventTracker.INSTANCE.trackOpenApp();
            Prefs.putBoolean("is_show_long_squeezed_out", false);
            NightModeHelper.getInstance().refresh();
            BaseVodService.stopVodService(App.instance);
            VodNotificationService.start(App.instance);
            VodManager.clearCachedDates();
            Prefs.putInt("key_record_select_timer", -1);
        });
    }

    /**
     * Returns early unless the environment is primary and the account is logged in. It marks
     * achievement data as sync-pending, then passes 2 to startSync when every module reports done
     * and 1 otherwise.
     */
    private static void initPlanReminder() {
        if (!AppEnvironment.isPrimaryEnv() || !Account.getInstance().isLoggedIn()) {
            return;
        }
        FaithAchievementRepo.INSTANCE.markSyncPending(true);
        DataSyncManager syncManager = DataSyncManager.INSTANCE;
        if (syncManager.allModulesDone()) {
            syncManager.startSync(2);
        } else {
            syncManager.startSync(1);
        }
    }
}
