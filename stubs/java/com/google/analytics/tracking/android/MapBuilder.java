/*
 * Stand-in for the Google Analytics v3 MapBuilder, which no package registry serves: builds a hit
 * as a map of its fields.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> fields = new HashMap<String, String>();

    private MapBuilder put(String key, Object value) {
        if (value != null) {
            fields.put(key, String.valueOf(value));
        }
        return this;
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().put("type", "event").put("category", category)
                .put("action", action).put("label", label).put("value", value);
    }

    public static MapBuilder createTiming(String category, Long millis, String name, String label) {
        return new MapBuilder().put("type", "timing").put("category", category)
                .put("millis", millis).put("name", name).put("label", label);
    }

    /**
     * Unlike the GA v3 MapBuilder, whose createAppView is public and takes no arguments, this one
     * is package-private and stores a screen and state.
     */
    static MapBuilder createAppView(String screen, String state) {
        return new MapBuilder().put("type", "appview").put("screen", screen).put("state", state);
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(fields);
    }
}
