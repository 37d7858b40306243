/*
 * Decides whether to offer the daily verse home-screen widget and asks the launcher to pin it. It
 * also keeps any placed widgets refreshed. init registers the singleton on the event bus and
 * prefetches widget images when a widget exists and the network is up. After that, every AppEvent
 * triggers DailyVerseWidgetUpdater.updateWidget. showAddWidgetDialog passes through
 * shouldShowAddDialog's gates before calling requestPinWidget, and it records a show date and
 * count in Prefs. Those Prefs values limit how often the next attempt can happen.
 */
package com.selravel.deskwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.selravel.base.App;
import com.selravel.base.AbTestHelper;
import com.selravel.base.compat.PendingIntentFlags;
import com.selravel.utils.DateUtils;
import com.selravel.utils.NetworkUtils;

import app.analytics.AnalyticsHelper;
import app.push.ReminderStatus;
import app.event.EventBusManager;
import app.common.event.AppEvent;
import com.minovex.adsdk.common.util.Logger;

import app.prefs.Prefs;

import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyVerseWidgetManager {
    /**
     * Holder idiom: the instance is created lazily and thread-safely on the first getInstance
     * call, through JVM class initialisation.
     */
    private static class InstanceHolder {
        private static final DailyVerseWidgetManager instance = new DailyVerseWidgetManager();
    }

    public static DailyVerseWidgetManager getInstance() {
        return InstanceHolder.instance;
    }

    private DailyVerseWidgetManager() {

    }

    /**
     * Returns null when the AppWidgetManager is unavailable, and an empty array when no widget of
     * this provider is placed; hasWidget treats both as "no widget".
     */
    public int[] getWidgetIds(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(App.getInstance());
        if (manager == null) {
            return null;
        }
        return manager.getAppWidgetIds(new ComponentName(context, NewDailyVerseAppWidgetProvider.class));
    }

    /**
     * Must run before onEvent can receive anything; the isRegistered check lets init be called
     * repeatedly without a double-registration error.
     */
    public void init(Context context) {
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (hasWidget(context)) {
                WidgetImageUtil.prefetchImages(context);
            }
        }
    }

    /**
     * True only when API is 26 or higher, the app was installed at least 7 days ago, and the user
     * has neither notification nor overlay permission. For example, a 10-day-old install with
     * notifications allowed returns false.
     */
    public boolean isTargetUser(Context context) {
        // not run on api < 26
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.log("DailyVerseWidgetManager", "not targetUser, api < 26");
            return false;
        }

        // used for less than 7 days
        if (DateUtils.getDaysSinceInstall() < 7) {
            Logger.log("DailyVerseWidgetManager", "not targetUser, living day < 7");
            return false;
        }

        // not has notification permission or float window permission
        if (ReminderStatus.hasNotificationPermission(context) || Settings.canDrawOverlays(App.getInstance())) {
            Logger.log("DailyVerseWidgetManager", "not targetUser, has notification or float window permission");
            return false;
        }
        return true;
    }

    public boolean hasWidget(Context context) {
        int[] ids = getWidgetIds(context);
        return ids != null && ids.length > 0;
    }

    /**
     * 请求创建桌面组件
     */
    public void requestPinWidget(Context context, String from) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(App.getInstance());
        if (appWidgetManager == null) {
            Logger.log("DailyVerseWidgetManager", "showWidgetAddDialog Failed,appWidgetManager is null");
            return;
        }
        ComponentName componentName = new ComponentName(context, NewDailyVerseAppWidgetProvider.class);
        boolean supported = appWidgetManager.isRequestPinAppWidgetSupported();
        if (!supported) {
            Logger.log("DailyVerseWidgetManager", "showWidgetAddDialog Failed,isRequestPinAppWidgetSupported is false");
            return;
        }
        Intent intent = new Intent(context, NewDailyVerseAppWidgetProvider.class);
        intent.setAction("android.media.action.ACTION_PIN_WIDGET_SUCCESS");
        //添加组件成功后回调
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntentFlags.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        Bundle extra = new Bundle();
        extra.putInt(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, R.drawable.new_verse_widget_preview);
        appWidgetManager.requestPinAppWidget(componentName, extra, pendingIntent);

        // Logged only after the pin request was handed to the system; the early returns above skip
        // it.
        AnalyticsHelper.getInstance().trackPlayEvent("widget_guide_dlg", "auto", from);
    }

    /**
     * 展示添加桌面组件提示框
     */
    public void showAddWidgetDialog(Context context, String from) {
        // All frequency limits live in shouldShowAddDialog; this method only records the attempt.
        boolean flag = shouldShowAddDialog(context);
        if (!flag) {
            return;
        }
        AnalyticsHelper.getInstance().trackQuizEvent(from);
        requestPinWidget(context, from);

        //一周之间间隔,尝试3次
        String date = DateUtils.getTodayString();
        // Date and count are written even if requestPinWidget returned early (for example when
        // pinning is unsupported), so such calls still use up one of the three attempts.
        Prefs.putString("key_add_widget_dialog_last_show_date", date);
        int num = Prefs.getInt("key_add_widget_dialog_show_num", 0);
        Prefs.putInt("key_add_widget_dialog_show_num", num + 1);
    }

    /**
     * Subscribes to every posted type on the main thread; anything that is not an AppEvent is
     * ignored, and no refresh happens when no widget is placed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (!(event instanceof AppEvent)) {
            return;
        }
        Context context = App.getInstance();
        boolean hasWidget = hasWidget(context);
        if (!hasWidget) {
            return;
        }
        DailyVerseWidgetUpdater.updateWidget(context);
    }

    /**
     * Gates in order: A/B flag, target user, no widget yet, fewer than 3 previous shows, and at
     * least 7 days since the last show. Example: last shown on day 10, today day 16 gives 6 days,
     * so it is blocked; day 17 passes.
     */
    private boolean shouldShowAddDialog(Context context) {
        boolean enableWidgetGuide = AbTestHelper.getInstance().isWidgetEnabled();
        if (!enableWidgetGuide) {
            return false;
        }
        boolean flag = isTargetUser(context);
        if (!flag) {
            return false;
        }

        //已添加过组件就不再展示
        boolean hasWidget = DailyVerseWidgetManager.getInstance().hasWidget(context);
        if (hasWidget) {
            Logger.log("DailyVerseWidgetManager", "showWidgetAddDialog Failed, widget has been add");
            return false;
        }

        //尝试3次
        int showNum = Prefs.getInt("key_add_widget_dialog_show_num", 0);
        if (showNum >= 3) {
            Logger.log("DailyVerseWidgetManager", "showWidgetAddDialog Failed, show num > 3");
            return false;
        }

        //一周之间间隔
        String lastDate = Prefs.getString("key_add_widget_dialog_last_show_date", "");
        String today = DateUtils.getTodayString();
        boolean dayDiff = false;
        // If the date difference throws, dayDiff stays false and the dialog is suppressed rather
        // than shown.
        try {
            if (TextUtils.isEmpty(lastDate)) {
                //从未展示过
                dayDiff = true;
            } else {
                // 计算日期差
                int daysBetween = DateUtils.daysBetweenStrings(lastDate, today);
                if (daysBetween >= 7) {
                    //间隔至少7天
                    dayDiff = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!dayDiff) {
            Logger.log("DailyVerseWidgetManager", "showWidgetAddDialog Failed, interval day < 7");
            return false;
        }
        return true;
    }
}
