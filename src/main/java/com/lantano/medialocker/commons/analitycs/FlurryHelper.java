package com.lantano.medialocker.commons.analitycs;

import android.app.Application;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import me.alexrs.prefs.lib.Prefs;

/**
 * Holds no state of its own. Every call goes straight to the static FlurryAgent, so any instance
 * behaves the same.
 */
public class FlurryHelper implements BaseHelper {

    /**
     * Method to call each time you want to send an Event to an Analytics server.
     * @param action_key Action that will be recorded.
     */
    public void sendEvent(Context context, String action_key) {
        // Every event carries a company parameter read from preferences. It falls back to organic
        // when nothing was stored.
        Map<String,String> eventMap = new HashMap<>();
        eventMap.put("company", Prefs.with(context).getString("company", "organic"));
        FlurryAgent.logEvent(action_key, eventMap);
    }

    /**
     * Method to initialize the Analytics server or library.
     * @param application
     */
    public void init(Application application) {
        FlurryAgent.setReportLocation(true);
        FlurryAgent.init(application, "YOUR_FLURRY_API_KEY");
    }

    /**
     * Starts the analytics session.
     * @param context
     */
    public void startSession(Context context) {
        // Each startSession should be paired with an endSession on the same context.
        FlurryAgent.onStartSession(context);
    }

    /**
     * Ends the analytics session.
     * @param context
     */
    public void endSession(Context context) {
        FlurryAgent.onEndSession(context);
    }
}
