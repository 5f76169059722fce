/*
 * Stand-in for the Google Analytics v3 EasyTracker, which no package registry serves: one Tracker
 * for the app, which also reports screens as they start and stop.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {

    private static EasyTracker instance;

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        send(MapBuilder.createAppView(activity.getClass().getSimpleName(), "start").build());
    }

    public void activityStop(Activity activity) {
        send(MapBuilder.createAppView(activity.getClass().getSimpleName(), "stop").build());
    }
}
