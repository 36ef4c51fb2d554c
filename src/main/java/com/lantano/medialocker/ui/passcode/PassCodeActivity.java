/*
 * Shows a four-digit keypad that either creates a passcode in two rounds or checks one against the
 * encoded value kept in the PREFS_PASSCODE preference. The mode comes from the KEY_ACTION extra,
 * or, when that is absent, from whether a passcode is stored yet. State lives in the widgets:
 * tvPassword holds the typed digits, and the confirm button's label (continue, confirm or forgot)
 * selects which branch cancelConfirm takes and what digits does once four digits are in. The
 * caller learns the outcome from the result code: RESULT_OK, RESULT_FAILED after three wrong
 * tries, RESULT_FORGOT_PATTERN or RESULT_CANCELED.
 */
package com.lantano.medialocker.ui.passcode;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.utils.CypherStringUtils;

import me.alexrs.prefs.lib.Prefs;

public class PassCodeActivity extends AppCompatActivity {

    /**
     * Digits are disabled as soon as tvPassword reaches this length, which is also the moment a
     * code is judged.
     */
    private static final int PASSCODE_MAX_LENGTH = 4;
    public static final String KEY_ACTION = "KEY_ACTION";
    public static final String KEY_ACTION_CREATE = "KEY_ACTION_CREATE";
    public static final String KEY_ACTION_CHECK = "KEY_ACTION_CHECK";

    public static final String EXTRA_PASSCODE = "EXTRA_PASSCODE";

    private String action;

    @BindView(R.id.message) TextView message;
    @BindView(R.id.password) TextView tvPassword;
    @BindView(R.id.button_cancel) TextView buttonCancel;
    @BindView(R.id.button_confirm) TextView buttonConfirm;
    @BindView(R.id.button_1) Button button1;
    @BindView(R.id.button_2) Button button2;
    @BindView(R.id.button_3) Button button3;
    @BindView(R.id.button_4) Button button4;
    @BindView(R.id.button_5) Button button5;
    @BindView(R.id.button_6) Button button6;
    @BindView(R.id.button_7) Button button7;
    @BindView(R.id.button_8) Button button8;
    @BindView(R.id.button_9) Button button9;
    @BindView(R.id.button_0) Button button0;
    @BindView(R.id.button_backspace) ImageButton buttonBackspace;

    /**
     * Encoded passcode read from preferences in onCreate; empty means none has been created.
     */
    private String passwordPrefs = "";
    /**
     * First-round entry during creation, held only in memory until the second round is compared
     * with it.
     */
    private String passwordSaved = "";

    /**
     * Counts wrong entries in check mode; as a plain field it starts at zero for each new instance
     * of this screen.
     */
    private int passwordFailedAttempts = 0;
    private static final int PASSCODE_MAX_FAILED_ATTEMPTS = 3;

    public static final int RESULT_FAILED = 4;
    public static final int RESULT_FORGOT_PATTERN = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_passcode);

        ButterKnife.bind(this);

        passwordPrefs = Prefs.with(this).getString(
                "PREFS_PASSCODE",
                "");

        try {
            // A missing extras bundle makes this throw; the catch leaves action null so the
            // fallback below decides.
            action = getIntent().getExtras().getString(KEY_ACTION);
        } catch (Exception e){
        }

        if(action == null){
            // No stored passcode means there is nothing to check against, so creation is chosen.
            action = passwordPrefs.equalsIgnoreCase("") ? KEY_ACTION_CREATE : KEY_ACTION_CHECK;
        }

        if(action.equalsIgnoreCase(KEY_ACTION_CREATE)){
            message.setText(getString(R.string.text_create_first_step));
            buttonCancel.setVisibility(View.VISIBLE);
        }else{
            message.setText(getString(R.string.text_check_unlock));
            // In check mode the confirm button becomes the forgot-passcode entry and is enabled
            // right away.
            buttonConfirm.setText(getString(R.string.action_forgot));
            buttonConfirm.setEnabled(true);
        }

        setBackspaceEnabled(false);

    }

    @OnClick(R.id.button_confirm)
    public void cancelConfirm(Button button){

        // The button's current label, not a separate field, tells which step of the flow this
        // click belongs to.
        if (button.getText().toString().equalsIgnoreCase(getString(R.string.action_continue))) {

            // Continue ends round one: the typed code is kept, the field cleared and confirm
            // disabled until round two matches.
            passwordSaved = tvPassword.getText().toString();
            tvPassword.setText("");

            setDigitsEnabled(true);
            setBackspaceEnabled(false);

            message.setText(getString(R.string.text_create_second_step));
            buttonConfirm.setText(getString(R.string.action_confirm));
            buttonConfirm.setEnabled(false);

        }else if (button.getText().toString().equalsIgnoreCase(getString(R.string.action_confirm))) {

            // Only the encoded form is stored, while the caller receives the plain digits in
            // EXTRA_PASSCODE.
            Prefs.with(this).save(
                    "PREFS_PASSCODE",
                    CypherStringUtils.encodeString(tvPassword.getText().toString()));

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_PASSCODE, tvPassword.getText().toString());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();

        }else if(button.getText().toString().equalsIgnoreCase(getString(R.string.action_forgot))){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String emailPrefs = Prefs.with(this).getString(
                    "PREFS_EMAIL",
                    "");

            // With a saved email the user may confirm recovery, which ends with
            // RESULT_FORGOT_PATTERN and leaves the recovery to the caller; without one the dialog
            // only informs.
            if(!emailPrefs.equalsIgnoreCase("")){
                builder.setMessage(getString(R.string.recover_email_message))
                        .setTitle(getString(R.string.recover_email_title))
                        .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                setResult(RESULT_FORGOT_PATTERN, new Intent());
                                finish();
                            }
                        })
                        .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
            }else{
                builder.setMessage(getString(R.string.you_didnt_put_email_message))
                        .setTitle(getString(R.string.you_didint_put_email_title))
                        .setPositiveButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
            }

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @OnClick(R.id.button_cancel)
    public void cancelClick(Button button){
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6,
            R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_0})
    public void digits(Button button){

        // The digit comes from the button's tag; since digits are disabled once four characters
        // are in, input normally stops there.
        if(tvPassword.getText().length() < PASSCODE_MAX_LENGTH +1){
            tvPassword.setText(tvPassword.getText().toString() + button.getTag());
        }

        if(tvPassword.getText().length() >= PASSCODE_MAX_LENGTH){
            setDigitsEnabled(false);

            if(action.equals(KEY_ACTION_CREATE)) {

                // Round one: four digits just enable continue. Round two: confirm is enabled only
                // if the entry equals passwordSaved, so 1234 then 1243 turns red and stays
                // disabled.
                if (buttonConfirm.getText().toString().equalsIgnoreCase(getString(R.string.action_continue))) {
                    buttonConfirm.setEnabled(true);
                }else if (buttonConfirm.getText().toString().equalsIgnoreCase(getString(R.string.action_confirm))) {
                    if (passwordSaved.equals(tvPassword.getText().toString())) {
                        tvPassword.setTextColor(getResources().getColor(R.color.passcode_ok));
                        buttonConfirm.setEnabled(true);
                    } else {
                        tvPassword.setTextColor(getResources().getColor(R.color.passcode_wrong));
                        buttonConfirm.setEnabled(false);
                    }
                }

            } else if(action.equals(KEY_ACTION_CHECK)){

                // The typed code is encoded and compared with the stored encoded value, so the
                // check never needs the stored code in plain form.
                if(passwordPrefs.equals(CypherStringUtils.encodeString(tvPassword.getText().toString()))) {
                    tvPassword.setTextColor(getResources().getColor(R.color.passcode_ok));
                    buttonConfirm.setEnabled(false);

                    buttonBackspace.setVisibility(View.INVISIBLE);
                    setResult(RESULT_OK, new Intent());
                    finish();

                }else{
                    passwordFailedAttempts++;
                    // Tries 1 and 2 land here and reset after two seconds; on try 3 the count
                    // reaches 3 and the else branch finishes with RESULT_FAILED.
                    if(passwordFailedAttempts < PASSCODE_MAX_FAILED_ATTEMPTS) {
                        message.setText(getString(R.string.text_wrong_passcode));
                        tvPassword.setTextColor(getResources().getColor(R.color.passcode_wrong));
                        buttonBackspace.setVisibility(View.INVISIBLE);

                        // During the 2000 ms pause the digits stay disabled from above and
                        // backspace is hidden, so nothing can be typed until the reset runs.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                message.setText(getString(R.string.text_check_unlock));
                                tvPassword.setText("");
                                tvPassword.setTextColor(getResources().getColor(R.color.passcode_normal));
                                setDigitsEnabled(true);
                                setBackspaceEnabled(false);
                                buttonBackspace.setVisibility(View.VISIBLE);
                            }
                        }, 2000L);

                    }else{
                        message.setText(getString(R.string.text_wrong_passcode));
                        tvPassword.setTextColor(getResources().getColor(R.color.passcode_wrong));
                        buttonBackspace.setVisibility(View.INVISIBLE);

                        setResult(RESULT_FAILED, new Intent());
                        finish();
                    }

                }
            }
        }

        // Runs after every digit, so backspace becomes usable after the first one; in the
        // wrong-code branches it is enabled but still hidden.
        setBackspaceEnabled(true);
    }

    /**
     * Used both to stop input at four digits and to reopen it after a backspace or a failed-try
     * reset.
     */
    private void setDigitsEnabled(boolean state){
        button1.setEnabled(state);
        button2.setEnabled(state);
        button3.setEnabled(state);
        button4.setEnabled(state);
        button5.setEnabled(state);
        button6.setEnabled(state);
        button7.setEnabled(state);
        button8.setEnabled(state);
        button9.setEnabled(state);
        button0.setEnabled(state);
    }

    private void setBackspaceEnabled(boolean state){
        buttonBackspace.setEnabled(state);
    }

    @OnClick(R.id.button_backspace)
    public void backSpace(ImageButton button){

        if(tvPassword.getText().length() > 0) {
            // Drops the last digit; an empty field is left as is.
            tvPassword.setText(tvPassword.getText().toString().substring(0, tvPassword.getText().length() - 1));
        }

        if(action.equals(KEY_ACTION_CREATE)) {
            // In create mode any edit makes the code incomplete, so continue or confirm must be
            // earned again by reaching four digits.
            buttonConfirm.setEnabled(false);
        }

        // Clears the green or red match colour, since the shorter entry has not been judged.
        tvPassword.setTextColor(getResources().getColor(R.color.passcode_normal));

        setDigitsEnabled(true);

        // Backspace stays available until the field is empty, matching how onCreate starts it
        // disabled.
        if(tvPassword.getText().length() == 0){
            setBackspaceEnabled(false);
        }
    }
}
