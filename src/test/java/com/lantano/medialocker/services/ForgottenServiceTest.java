/*
 * Runs the forgotten-code service against the local server. An address registered together with a
 * code gets a mail holding that code, and an address the server does not know yields the error
 * toast. Both answers arrive from other threads, so the test polls for the latest toast rather
 * than reading it once.
 */
package com.lantano.medialocker.services;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lantano.medialocker.R;
import com.lantano.medialocker.Screens;
import com.lantano.medialocker.StubServer;
import com.lantano.medialocker.network.RequestAPI;
import com.lantano.medialocker.network.RequestAPIListener;

import me.alexrs.prefs.lib.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgottenServiceTest {

    @Test
    public void asksTheServerToMailTheStoredCodeAndToastsItsAnswer() throws Exception {
        StubServer.start();
        Application application = RuntimeEnvironment.getApplication();
        // A '+' in the address must reach the server as typed.
        String email = "forgot+" + System.nanoTime() + "@example.com";
        // nanoTime makes the address new to the server on every run, and unique within its
        // appended log.
        Prefs.with(application).save("PREFS_EMAIL", email);
        Prefs.with(application).save("PREFS_UNLOCK_METHOD", 1);
        // A one-slot array lets the anonymous listener record success. If registration fails,
        // nothing is set and the await below fails with timed out.
        final boolean[] registered = {false};
        RequestAPI.getInstance().doRegister(email, "1", "2468", new RequestAPIListener() {
            public void onResponse(String response) {
                registered[0] = true;
            }

            public void onFailure() {
            }
        });
        Screens.await(() -> registered[0]);

        // Flags 0 and start id 1 give one plain start of the service, which works from the address
        // stored in prefs.
        Robolectric.buildService(ForgottenService.class, new Intent()).create().startCommand(0, 1);

        String sent = application.getString(R.string.app_name) + ": " + application.getString(R.string.text_email_sent);
        Screens.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // The logged mail line ties this address to the code 2468 that was registered above.
        assertTrue(StubServer.log().contains("--- mail to " + email + ": Your MediaLocker PIN\nYour PIN is 2468."));

        // An address the server does not know: it refuses, and no "sent" is shown.
        Prefs.with(application).save("PREFS_EMAIL", "unknown" + System.nanoTime() + "@example.com");
        Robolectric.buildService(ForgottenService.class, new Intent()).create().startCommand(0, 1);
        String refused = application.getString(R.string.app_name) + ": " + application.getString(R.string.error_unknown_error);
        Screens.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
    }
}
