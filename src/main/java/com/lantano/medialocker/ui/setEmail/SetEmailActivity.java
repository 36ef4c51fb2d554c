/*
 * Collects and confirms an email address and sends it to the server, together with the unlock
 * format and code this screen was opened with. With no saved token it registers a new user and
 * stores the returned token. With a token it updates that user's data instead. Both success paths
 * save the email and close the screen with a toast. A reply carrying the already-exists code
 * offers to start ResetAccountService for that address, and leaving without a saved email, by skip
 * or back, asks for confirmation first.
 */
package com.lantano.medialocker.ui.setEmail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.utils.TextUtils;
import com.lantano.medialocker.network.RequestAPI;
import com.lantano.medialocker.network.RequestAPIListener;
import com.lantano.medialocker.network.RequestConstants;
import com.lantano.medialocker.network.ResponseHelper;
import com.lantano.medialocker.network.responses.ResponseRegister;
import com.lantano.medialocker.services.ResetAccountService;
import com.lantano.medialocker.ui.BaseActivity;

import me.alexrs.prefs.lib.Prefs;

public class SetEmailActivity extends BaseActivity {

    /**
     * Server message value meaning the email is already registered. It is compared
     * case-insensitively against the response message.
     */
    private static final String ERROR_USER_ALREADY_EXIST = "106";
    public static final String EXTRA_UNLOCK_FORMAT = "EXTRA_UNLOCK_FORMAT";
    public static final String EXTRA_UNLOCK_CODE = "EXTRA_UNLOCK_CODE";

    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.email_confirmation)
    EditText emailConfirmation;

    @BindView(R.id.main_content)
    LinearLayout mainContent;

    /**
     * Unlock format constant and code sent with every request. Both stay null if the extras can't
     * be read.
     */
    private String format;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception while reading the extras, such as absent extras, is swallowed, leaving
        // format and code unset.
        try {
            // A format of 0 is the pattern; any other value is the passcode.
            format = getIntent().getExtras().getInt(EXTRA_UNLOCK_FORMAT) == 0 ?
                    RequestConstants.FORMAT_PATTERN : RequestConstants.FORMAT_PASSCODE;
            code = getIntent().getExtras().getString(EXTRA_UNLOCK_CODE);
        } catch (Exception e) {/* nothing todo */}

        // Prefills the saved email so it can be edited, or leaves the field empty when none is
        // stored.
        email.setText(Prefs.with(getApplicationContext()).getString("PREFS_EMAIL", ""));

        // The keyboard Done action on the confirmation field submits, like the continue button.
        // Other actions return false and get default handling.
        emailConfirmation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    send();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_put_email;
    }

    @Override
    protected int getTitleResource() {
        return R.string.activity_get_email_title;
    }

    @Override
    protected boolean isSupportNavigateUp() {
        return false;
    }

    @OnClick(R.id.button_skip)
    void buttonSkip() {
        showNoRegistrationDialog();
    }

    @OnClick(R.id.button_continue)
    void buttonSave() {
        send();
    }

    private void send() {

        TextUtils.hideSoftKeyboard(this);

        final String emailString = email.getText().toString().trim();
        String emailConfirmationString = emailConfirmation.getText().toString().trim();

        if (emailString.equalsIgnoreCase("")) {
            email.setError(getString(R.string.error_edittext_empty));
            email.requestFocus();
        } else if (!TextUtils.isEmailValid(emailString)) {
            email.setError(getString(R.string.error_edittext_not_valid));
            email.requestFocus();
        } else if (emailConfirmationString.equalsIgnoreCase("")) {
            emailConfirmation.setError(getString(R.string.error_edittext_empty));
            emailConfirmation.requestFocus();
        } else if (!TextUtils.isEmailValid(emailConfirmationString)) {
            emailConfirmation.setError(getString(R.string.error_edittext_not_valid));
            emailConfirmation.requestFocus();
        } else if (!emailString.equals(emailConfirmationString)) {
            emailConfirmation.setError(getString(R.string.error_emails_must_match));
            emailConfirmation.requestFocus();
        } else {

            // Non-cancellable. Each callback branch either dismisses it or ends the screen.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.text_sending));
            progressDialog.setCancelable(false);
            progressDialog.show();

            try {

                // An empty token means no earlier registration has stored one, so this registers.
                // Otherwise the token is used to update.
                String token = Prefs.with(this).getString("PREFS_TOKEN", "");

                if (token.equalsIgnoreCase("")) {

                    RequestAPI.getInstance().doRegister(emailString, format, code, new RequestAPIListener() {

                        @Override
                        public void onFailure() {
                            showSnackBar(getString(R.string.error_network_error));
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response) {
                            ResponseRegister responseRegister = ResponseHelper.getInstance().parseRegister(response);

                            if (responseRegister.isOK()) {

                                Prefs.with(SetEmailActivity.this).save("PREFS_EMAIL", emailString);
                                // Saving the token here sends later submissions down the
                                // doChangePass branch.
                                Prefs.with(SetEmailActivity.this).save("PREFS_TOKEN", responseRegister.getToken());

                                // On success the screen closes through showToastThenFinish.
                                showToastThenFinish(getString(R.string.text_user_registered_sucessfully));

                            } else if (responseRegister.getMsg().equalsIgnoreCase(ERROR_USER_ALREADY_EXIST)) {
                                // The dialog lets the user reset the account tied to this email.
                                progressDialog.dismiss();
                                showAlreadyExistDialog(emailString);
                            } else {
                                showSnackBar(getString(R.string.error_unknown_error));
                                progressDialog.dismiss();
                            }
                        }
                    });

                } else {

                    // The update sends the stored token with the new email, format and code. The
                    // stored token is not changed afterwards.
                    RequestAPI.getInstance().doChangePass(token, emailString, format, code, new RequestAPIListener() {

                        @Override
                        public void onFailure() {
                            showSnackBar(getString(R.string.error_network_error));
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response) {

                            // The update reply is parsed with the same register parser, so the
                            // same three outcomes apply.
                            ResponseRegister responseRegister = ResponseHelper.getInstance().parseRegister(response);

                            if (responseRegister.isOK()) {

                                Prefs.with(SetEmailActivity.this).save("PREFS_EMAIL", emailString);
                                showToastThenFinish(getString(R.string.text_user_data_update));

                            } else if (responseRegister.getMsg().equalsIgnoreCase(ERROR_USER_ALREADY_EXIST)) {
                                progressDialog.dismiss();
                                showAlreadyExistDialog(emailString);
                            } else {
                                showSnackBar(getString(R.string.error_unknown_error));
                                progressDialog.dismiss();
                            }
                        }
                    });
                }

            } catch (Exception e) {
                // If starting the request throws, the dialog closes and the form stays open with
                // no message.
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Posted to the UI thread so it works whichever thread the request callback runs on.
     */
    private void showAlreadyExistDialog(final String emailString) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(SetEmailActivity.this);
                builder.setMessage(getString(R.string.text_email_already_in_use_message))
                        .setTitle(getString(R.string.text_email_already_in_use))
                        .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Yes hands the email to ResetAccountService and closes this
                                // screen without saving anything.
                                Intent intent = new Intent(SetEmailActivity.this, ResetAccountService.class);
                                Bundle bundle = new Bundle();
                                bundle.putString(ResetAccountService.EXTRA_EMAIL, emailString);
                                intent.putExtras(bundle);

                                startService(intent);
                                finish();
                            }
                        })
                        .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Posted to the UI thread for the same reason, because it is called from request callbacks.
     */
    private void showToastThenFinish(final String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SetEmailActivity.this, message, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void showSnackBar(String message) {
        Snackbar snackbar = Snackbar.make(mainContent, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // Back leaves directly only once an email has been saved. Otherwise it asks first, like
        // the skip button.
        if (Prefs.with(this).getString("PREFS_EMAIL", "").equalsIgnoreCase(""))
            showNoRegistrationDialog();
        else
            super.onBackPressed();
    }

    /**
     * Yes closes the screen without saving. No dismisses the dialog and leaves the form as it was.
     */
    private void showNoRegistrationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.text_are_you_sure_put_email_message))
                .setTitle(getString(R.string.text_are_you_sure_question))
                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
