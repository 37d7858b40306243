/*
 * Checks that logging SesStart puts one event into AnalyticsSink, named "ses_start", with the
 * session id and start type under ses_id and start_type, and with an empty platforms set.
 */
package com.drarania.analyze.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarania.analyze.AnalyticsSink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventTest {
    @Test
    public void loggedEventReachesTheSinkWithItsNameAndParameters() {
        // Cleared first, so events logged earlier in the process don't break the count of one.
        AnalyticsSink.clear();

        new SesStart().setSesId("session-1").setStartType("background").log();

        List<AnalyticsSink.Event> events = AnalyticsSink.getEvents();
        assertEquals(1, events.size());
        AnalyticsSink.Event event = events.get(0);
        assertEquals("ses_start", event.name);
        assertEquals("session-1", event.params.getString("ses_id"));
        assertEquals("background", event.params.getString("start_type"));
        assertTrue(event.platforms.isEmpty());
    }
}
