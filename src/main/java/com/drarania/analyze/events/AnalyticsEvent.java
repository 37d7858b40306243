package com.drarania.analyze.events;

import android.os.Bundle;

import com.drarania.analyze.AnalyticsSink;
import com.drarania.analyze.Platform;

/**
 * Base of every event here: an event name and the Bundle its setters fill. log hands both to the
 * analytics service. Events built without platforms go wherever the service sends by default.
 */
public class AnalyticsEvent {
    protected final String name;
    protected final Bundle bundle;
    private Platform[] platforms = new Platform[0];
    private double value;

    public AnalyticsEvent(String name, Bundle bundle) {
        this.name = name;
        this.bundle = bundle;
    }

    public void log() {
        AnalyticsSink.receive(name, bundle, value, platforms);
    }

    /**
     * For events that have no class of their own: a name, an optional Bundle, the platforms to
     * send to and a value.
     */
    public static class Builder {
        private final String name;
        private Bundle params;
        private Platform[] platforms = new Platform[0];
        private double value;

        public Builder(String name) {
            this.name = name;
        }

        public Builder setParams(Bundle params) {
            this.params = params;
            return this;
        }

        public Builder setPlatforms(Platform... platforms) {
            this.platforms = platforms;
            return this;
        }

        public Builder setValue(double value) {
            this.value = value;
            return this;
        }

        public AnalyticsEvent build() {
            AnalyticsEvent event = new AnalyticsEvent(name, params);
            event.platforms = platforms;
            event.value = value;
            return event;
        }
    }
}
