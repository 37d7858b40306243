package com.minovex.adsdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Load priorities per placement, as given to SdkConfig.
 */
public class PriorityRegistry {
    private static final PriorityRegistry INSTANCE = new PriorityRegistry();

    private final Map<String, Integer> priorities = new HashMap<>();
    private boolean logEnabled;

    public static PriorityRegistry getInstance() {
        return INSTANCE;
    }

    /** A null map leaves no priorities set. */
    public void configure(boolean logEnabled, Map<String, Integer> placementPriorities) {
        this.logEnabled = logEnabled;
        priorities.clear();
        if (placementPriorities != null) {
            priorities.putAll(placementPriorities);
        }
    }
}
