package com.lantano.medialocker.services;

import android.content.Intent;

import com.lantano.medialocker.R;
import com.lantano.medialocker.network.RequestAPI;
import com.lantano.medialocker.network.RequestAPIListener;
import com.lantano.medialocker.network.ResponseHelper;

/**
 * Asks the server to send account recovery mail for an email passed in the start intent, then
 * shows a toast saying whether the server accepted the request. The request runs asynchronously
 * through RequestAPI, and the reply is parsed with the register parser to read its status.
 */
public class ResetAccountService extends BaseService {

    /**
     * The key string is "EXTRA_MAIL", not the constant's name, so senders must use this constant.
     */
    public static final String EXTRA_EMAIL = "EXTRA_MAIL";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Exceptions while sending are swallowed, which leaves the user with no toast.
        try {
            String userDeletedEmail = intent.getStringExtra(EXTRA_EMAIL);

            // The email that we send is the one passed in, not the stored one.
            RequestAPI.getInstance().doRecoveryAccount(userDeletedEmail, new RequestAPIListener() {
                @Override
                public void onFailure() {
                    // Shown only for transport failures; a reply with a non-OK status takes the
                    // branch below.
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
