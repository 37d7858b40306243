// Stands in for the maker's analytics service: keeps every event handed to it, in order, for a run or a test to read.
package com.drarania.analyze;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AnalyticsSink {
    public static final class Event {
        public final String name;
        /** A copy of the Bundle as it was when the event was logged; null when none was given. */
        public final Bundle params;
        public final double value;
        /** Empty when the event named none. */
        public final List<Platform> platforms;

        Event(String name, Bundle params, double value, List<Platform> platforms) {
            this.name = name;
            this.params = params;
            this.value = value;
            this.platforms = platforms;
        }
    }

    private static final List<Event> events = new ArrayList<>();

    private AnalyticsSink() {
    }

    public static synchronized void receive(String name, Bundle params, double value, Platform[] platforms) {
        Bundle copy = params == null ? null : new Bundle(params);
        List<Platform> platformList = platforms == null ? Collections.<Platform>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(Arrays.asList(platforms)));
        events.add(new Event(name, copy, value, platformList));
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized void clear() {
        events.clear();
    }
}
