/*
 * Checks that the analytics helper passes init, session start and end, and events on to the agent.
 * It does this by reading, in order, the messages the agent logged under its tag.
 */
package com.lantano.medialocker.commons.analitycs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import me.alexrs.prefs.lib.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    /**
     * Collects the messages logged under the agent's tag, in the order they were logged.
     */
    private static List<String> agentCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void initSessionAndEventsReachTheAgentWithTheCompany() {
        Application application = RuntimeEnvironment.getApplication();
        AnalyticsHelper analytics = new AnalyticsHelper();

        analytics.init(application);
        analytics.startSession(application);
        analytics.sendEvent(application, "Play_Video");
        // Saving the company between the two events shows it is read at each send: the first event
        // carries the default organic, and the second carries the saved value.
        Prefs.with(application).save("company", "acme");
        analytics.sendEvent(application, "Delete_Images");
        analytics.endSession(application);

        List<String> calls = agentCalls();
        // The assertions start at index 1, so the first entry logged under the tag is not checked.
        assertEquals("init YOUR_FLURRY_API_KEY", calls.get(1));
        assertEquals("onStartSession Application", calls.get(2));
        assertEquals("logEvent Play_Video {company=organic}", calls.get(3));
        assertEquals("logEvent Delete_Images {company=acme}", calls.get(4));
        assertEquals("onEndSession Application", calls.get(5));
    }
}
