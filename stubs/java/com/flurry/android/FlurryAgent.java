/*
 * Stand-in for the Flurry analytics SDK (an analytics service; the served versions lack
 * init(Context, String)). It logs what it is given under the tag "FlurryAgent";
 * nothing is sent anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static synchronized void setReportLocation(boolean report) {
        Log.i(TAG, "setReportLocation " + report);
    }

    public static synchronized void init(Context context, String key) {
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
        Log.i(TAG, "logEvent " + event);
    }
}
