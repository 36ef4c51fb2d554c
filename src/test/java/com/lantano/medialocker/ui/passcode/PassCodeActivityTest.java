/*
 * Drives the passcode screen under Robolectric by clicking its digit, backspace and confirm
 * buttons, then checks its text colours, messages, result code, result extra and stored
 * preference. The helpers set up the activity from an intent, click a view and then run
 * Screens.idle so the next step sees what the click caused, and type digits by looking up each
 * button's id from its name. The tests share state through the app's preferences: the check and
 * forgot tests store an encoded code under PREFS_PASSCODE before starting the screen, and the
 * create test reads the stored code back.
 */
package com.lantano.medialocker.ui.passcode;

import static com.lantano.medialocker.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.utils.CypherStringUtils;

import java.time.Duration;

import me.alexrs.prefs.lib.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PassCodeActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * first click.
     */
    private static PassCodeActivity start(Intent intent) {
        return Robolectric.buildActivity(PassCodeActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        // Every click is followed by Screens.idle, so callers of click and type never need to idle
        // themselves.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // Maps each character to an id named button_<char>; for example '7' looks up
            // R.id.button_7. getIdentifier returns 0 when no such id exists, so only characters
            // that have a matching button can be typed.
            int id = activity.getResources().getIdentifier("button_" + digit, "id", activity.getPackageName());
            click(activity, id);
        }
    }

    private static int passwordColor(Activity activity) {
        return ((TextView) activity.findViewById(R.id.password)).getCurrentTextColor();
    }

    private static int color(int id) {
        // Resolves a colour resource to its ARGB int, so it can be compared with the TextView's
        // getCurrentTextColor.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void createAsksTwiceColoursTheMatchAndStoresTheHash() {
        // Create mode: enter a code, confirm it, then enter the same code again.
        PassCodeActivity activity = start(new Intent().putExtra(PassCodeActivity.KEY_ACTION, PassCodeActivity.KEY_ACTION_CREATE));
        TextView confirm = activity.findViewById(R.id.button_confirm);

        type(activity, "1234");
        // Four digits are enough to enable confirm.
        assertTrue(confirm.isEnabled());
        click(activity, R.id.button_confirm);
        // After the first confirm the button's label becomes the confirm string, which marks the
        // repeat step.
        assertEquals(activity.getString(R.string.action_confirm), confirm.getText().toString());

        // A repeat that differs only in its last digit turns the text the wrong colour and
        // disables confirm.
        type(activity, "1235");
        assertEquals(color(R.color.passcode_wrong), passwordColor(activity));
        assertFalse(confirm.isEnabled());

        // Backspace leaves 123, which is expected in the normal colour; adding 4 completes a full
        // match, which is shown in the ok colour.
        click(activity, R.id.button_backspace);
        assertEquals(color(R.color.passcode_normal), passwordColor(activity));
        type(activity, "4");
        assertEquals(color(R.color.passcode_ok), passwordColor(activity));
        click(activity, R.id.button_confirm);

        // Confirming a match returns RESULT_OK with the plain code as an extra, while the
        // preference holds CypherStringUtils.encodeString of the code rather than the digits.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1234", shadowOf(activity).getResultIntent().getStringExtra(PassCodeActivity.EXTRA_PASSCODE));
        assertEquals(CypherStringUtils.encodeString("1234"),
                Prefs.with(activity).getString("PREFS_PASSCODE", ""));
    }

    @Test
    public void checkOpensOnTheStoredCode() {
        // Storing encodeString("2468") matches what create writes, and with no action in the
        // intent the screen checks against that stored code.
        Prefs.with(RuntimeEnvironment.getApplication()).save("PREFS_PASSCODE", CypherStringUtils.encodeString("2468"));
        PassCodeActivity activity = start(new Intent());

        // There is no confirm click: four correct digits alone finish the screen with RESULT_OK.
        type(activity, "2468");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void checkClearsAWrongCodeAfterTwoSecondsAndFailsOnTheThird() {
        Prefs.with(RuntimeEnvironment.getApplication()).save("PREFS_PASSCODE", CypherStringUtils.encodeString("2468"));
        PassCodeActivity activity = start(new Intent());
        TextView password = activity.findViewById(R.id.password);
        TextView message = activity.findViewById(R.id.message);

        // The first two wrong codes each show the wrong-passcode message, disable the digit
        // buttons, and after 2000 ms clear the field and restore the unlock prompt without
        // finishing.
        for (int attempt = 1; attempt <= 2; attempt++) {
            type(activity, "1111");
            assertEquals(activity.getString(R.string.text_wrong_passcode), message.getText().toString());
            assertFalse(activity.findViewById(R.id.button_1).isEnabled());
            // idleFor advances the paused main looper's clock, so the delayed reset runs without
            // waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals("", password.getText().toString());
            assertEquals(activity.getString(R.string.text_check_unlock), message.getText().toString());
            assertFalse(activity.isFinishing());
        }

        // The third wrong code finishes the screen with RESULT_FAILED.
        type(activity, "1111");
        assertTrue(activity.isFinishing());
        assertEquals(PassCodeActivity.RESULT_FAILED, shadowOf(activity).getResultCode());
    }

    @Test
    public void forgotAsksWhenAnEmailIsStoredAndExplainsWhenNot() {
        Prefs prefs = Prefs.with(RuntimeEnvironment.getApplication());
        prefs.save("PREFS_PASSCODE", CypherStringUtils.encodeString("2468"));
        PassCodeActivity activity = start(new Intent());

        // In check mode the confirm button acts as forgot. With no PREFS_EMAIL stored, the dialog
        // explains that no email was set, and its positive button leaves the screen open.
        click(activity, R.id.button_confirm);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.you_didnt_put_email_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // Once an email is stored, the same button shows the recover dialog, and its positive
        // button sets RESULT_FORGOT_PATTERN.
        prefs.save("PREFS_EMAIL", "user@example.com");
        click(activity, R.id.button_confirm);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.recover_email_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(PassCodeActivity.RESULT_FORGOT_PATTERN, shadowOf(activity).getResultCode());
    }
}
