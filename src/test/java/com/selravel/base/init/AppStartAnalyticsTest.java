package com.selravel.base.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.TextUtils;

import com.drarania.analyze.AnalyticsSink;
import com.selravel.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * App.onCreate sets up analytics (AnalyticsInit), and the first screen of the app opens a session.
 * NATIVE graphics gives this class a sandbox of its own: the app's foreground count and session
 * are process-wide, and other tests leave activities started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartAnalyticsTest {

    private static List<AnalyticsSink.Event> sessionStarts() {
        List<AnalyticsSink.Event> starts = new ArrayList<>();
        for (AnalyticsSink.Event event : AnalyticsSink.getEvents()) {
            if ("ses_start".equals(event.name)) starts.add(event);
        }
        return starts;
    }

    @Test
    public void startingTheAppLogsOneSessionStartWithItsSessionId() {
        AnalyticsSink.clear();

        Robolectric.buildActivity(SplashActivity.class).setup();

        List<AnalyticsSink.Event> starts = sessionStarts();
        assertEquals(1, starts.size());
        assertFalse(TextUtils.isEmpty(starts.get(0).params.getString("ses_id")));
        assertEquals("normal", starts.get(0).params.getString("start_type"));

        // A second screen while the app is in the foreground is the same session.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, sessionStarts().size());
    }
}
