package com.selravel.base.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.drarania.analyze.AnalyticsSink;
import com.selravel.activity.SplashActivity;
import com.selravel.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.prefs.Prefs;

/**
 * App.onCreate sets up analytics (AnalyticsInit): the first screen of the app opens a session,
 * and each return to the app runs the once-a-day events.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartAnalyticsTest {

    private static final long DAY = 24 * 3600 * 1000L;

    private static List<AnalyticsSink.Event> events(String name) {
        List<AnalyticsSink.Event> found = new ArrayList<>();
        for (AnalyticsSink.Event event : AnalyticsSink.getEvents()) {
            if (name.equals(event.name)) found.add(event);
        }
        return found;
    }

    @Test
    public void startingTheAppLogsOneSessionStartAndTheDailyOpenOncePerDay() {
        // A US user who installed this version two days ago.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        PackageInfo info = shadowOf(App.instance.getPackageManager()).getInternalMutablePackageInfo(App.instance.getPackageName());
        info.firstInstallTime = System.currentTimeMillis() - 2 * DAY;
        info.lastUpdateTime = info.firstInstallTime;
        AnalyticsSink.clear();
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

            List<AnalyticsSink.Event> starts = events("ses_start");
            assertEquals(1, starts.size());
            assertFalse(TextUtils.isEmpty(starts.get(0).params.getString("ses_id")));
            assertEquals("normal", starts.get(0).params.getString("start_type"));
            assertEquals(1, events("grt_7d_every_open_us").size());

            // A second screen, and a return from the background the same day: the same session,
            // and the daily event is not sent again.
            Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
            splash.pause().stop();
            splash.restart().resume();
            assertEquals(1, events("ses_start").size());
            assertEquals(1, events("grt_7d_every_open_us").size());

            // The next day (the last sending moved back a day) it is sent again.
            Prefs.putLong("key_new_404_grt_7d_us_last_open_date", System.currentTimeMillis() - DAY);
            splash.pause().stop();
            splash.restart().resume();
            assertEquals(2, events("grt_7d_every_open_us").size());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void leavingTheAppAddsTheTimeOfItsSessionToTheTotal() throws Exception {
        // Screens of earlier tests in this process may still count as started.
        Field started = App.class.getDeclaredField("activityCount");
        started.setAccessible(true);
        started.setInt(null, 0);
        long before = App.getTotalTime();

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(50);
        screen.pause().stop();

        assertTrue(App.getTotalTime() - before >= 50);
    }
}
