/*
 * Stand-in for the Flurry analytics SDK (an analytics service; the served versions lack
 * init(Context, String)). It keeps what it is given and logs it under the tag "FlurryAgent";
 * nothing is sent anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static String apiKey;
    private static boolean reportLocation;
    private static final List<String> events = new ArrayList<>();

    private FlurryAgent() {
    }

    public static synchronized void setReportLocation(boolean report) {
        reportLocation = report;
        Log.i(TAG, "setReportLocation " + report);
    }

    public static synchronized void init(Context context, String key) {
        apiKey = key;
        Log.i(TAG, "init " + key);
    }

    public static synchronized void onStartSession(Context context) {
        Log.i(TAG, "onStartSession " + context.getClass().getSimpleName());
    }

    public static synchronized void onEndSession(Context context) {
        Log.i(TAG, "onEndSession " + context.getClass().getSimpleName());
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
        String event = eventId + " " + new HashMap<>(parameters);
        events.add(event);
        Log.i(TAG, "logEvent " + event);
    }
}
