/*
 * Asks the server to send password recovery mail for the stored email each time the service is
 * started. It reads the email and the unlock method from preferences, maps the method to a format
 * code, and posts a recoveryPass request. The asynchronous reply becomes a toast reporting either
 * the sent mail or an error.
 */
package com.lantano.medialocker.services;

import android.content.Intent;

import com.lantano.medialocker.R;
import com.lantano.medialocker.network.RequestAPI;
import com.lantano.medialocker.network.RequestAPIListener;
import com.lantano.medialocker.network.RequestConstants;
import com.lantano.medialocker.network.ResponseHelper;

import me.alexrs.prefs.lib.Prefs;

public class ForgottenService extends BaseService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Exceptions while starting the request are dropped, so no toast appears in that case.
        try {
            // Stored email.
            String userEmail = Prefs.with(getApplicationContext()).getString("PREFS_EMAIL", "");
            // Unlock method 0 is the pattern; anything else is the passcode.
            String formatLock = Prefs.with(getApplicationContext()).getInt("PREFS_UNLOCK_METHOD", 1) == 0 ?
                    RequestConstants.FORMAT_PATTERN : RequestConstants.FORMAT_PASSCODE;

            // Execute server recoveryPass method send info.
            RequestAPI.getInstance().doRecoveryPass(userEmail, formatLock, new RequestAPIListener() {
                @Override
                public void onFailure() {
                    // Reached only when the request could not complete, not when the server
                    // replies with an error.
                    showToast(getString(R.string.app_name) + ": " + getString(R.string.error_network_error));
                }

                @Override
                public void onResponse(String responseString) {
                    // Only an OK status means the server sent the email.
                    showToast(getString(R.string.app_name) + ": " + getString(
                            ResponseHelper.getInstance().parseRegister(responseString).isOK()
                                    ? R.string.text_email_sent : R.string.error_unknown_error));
                }
            });
        }catch (Exception ex) {

        }

        return super.onStartCommand(intent, flags, startId);
    }
}
