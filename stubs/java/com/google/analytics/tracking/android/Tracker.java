/*
 * Stand-in for the Google Analytics v3 Tracker, which no package registry serves. Hits are not
 * sent anywhere: each one is written to Android's log.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> hit) {
        Log.i("Analytics", String.valueOf(hit));
    }
}
