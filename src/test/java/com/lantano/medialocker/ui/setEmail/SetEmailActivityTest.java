/*
 * Exercises the email screen against StubServer, which is started before each test. A test fills
 * both email fields, presses continue, and then waits with Screens.await on a condition: the
 * activity finishing, a dialog, a toast or a snackbar. The reply does not arrive within the click,
 * so each check has to wait. Results are read back from PREFS_EMAIL and PREFS_TOKEN in the app's
 * preferences, from toasts and dialog texts, and from the service intent the screen starts. Every
 * screen is started as if a PIN had been created, and uniqueEmail builds addresses from
 * System.nanoTime so that accounts registered on the server by different tests use different
 * addresses.
 */
package com.lantano.medialocker.ui.setEmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lantano.medialocker.R;
import com.lantano.medialocker.Screens;
import com.lantano.medialocker.StubServer;
import com.lantano.medialocker.services.ResetAccountService;

import me.alexrs.prefs.lib.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetEmailActivityTest {

    /**
     * Bound to the application rather than to a screen, so it can read values after each screen
     * has finished.
     */
    private final Prefs prefs = Prefs.with(RuntimeEnvironment.getApplication());

    @Before
    public void startServer() throws Exception {
        // Runs before every test; aNetworkFailureShowsItsMessage stops the server itself to make
        // the send fail.
        StubServer.start();
    }

    /** Starts the screen as after a PIN was created. */
    private static SetEmailActivity start(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetEmailActivity.class)
                .putExtra(SetEmailActivity.EXTRA_UNLOCK_FORMAT, 1)
                .putExtra(SetEmailActivity.EXTRA_UNLOCK_CODE, code);
        return Robolectric.buildActivity(SetEmailActivity.class, intent).setup().get();
    }

    private static void send(SetEmailActivity activity, String email, String confirmation) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.email_confirmation)).setText(confirmation);
        // Both fields are filled before the click, so the check on continue sees both values
        // together.
        activity.findViewById(R.id.button_continue).performClick();
        Screens.idle();
    }

    private static String uniqueEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    @Test
    public void registersThenChangesWithTheToken() throws Exception {
        String email = uniqueEmail();
        SetEmailActivity activity = start("1234");
        // The first send, with nothing stored, registers the email: the registered toast appears,
        // the email is stored, and a non-empty token is kept.
        send(activity, email, email);
        Screens.await(activity::isFinishing);

        assertEquals(activity.getString(R.string.text_user_registered_sucessfully), ShadowToast.getTextOfLatestToast());
        assertEquals(email, prefs.getString("PREFS_EMAIL", ""));
        String token = prefs.getString("PREFS_TOKEN", "");
        assertFalse(token.isEmpty());

        String newEmail = uniqueEmail();
        // A second screen opens with the stored email already filled in. Sending a new address is
        // an update: the update toast appears, the new email is stored, and the token stays
        // unchanged.
        SetEmailActivity again = start("5678");
        assertEquals(email, ((EditText) again.findViewById(R.id.email)).getText().toString());
        send(again, newEmail, newEmail);
        Screens.await(again::isFinishing);

        assertEquals(again.getString(R.string.text_user_data_update), ShadowToast.getTextOfLatestToast());
        assertEquals(newEmail, prefs.getString("PREFS_EMAIL", ""));
        assertEquals(token, prefs.getString("PREFS_TOKEN", ""));
    }

    @Test
    public void aTakenEmailAsksThenResetsTheAccount() throws Exception {
        String email = uniqueEmail();
        SetEmailActivity first = start("1234");
        send(first, email, email);
        Screens.await(first::isFinishing);
        // Clearing the email and token locally makes the next send look like a fresh registration
        // of an address the server already has.
        prefs.save("PREFS_EMAIL", "");
        prefs.save("PREFS_TOKEN", "");

        SetEmailActivity second = start("4321");
        send(second, email, email);
        // The taken address brings up the already-in-use dialog. Its positive button finishes the
        // screen and starts ResetAccountService with the email.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(second.getString(R.string.text_email_already_in_use_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(second.isFinishing());

        Intent reset = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ResetAccountService.class.getName(), reset.getComponent().getClassName());
        assertEquals(email, reset.getStringExtra(ResetAccountService.EXTRA_EMAIL));
        // The service is built and started directly with that intent; startCommand(0, 1) passes
        // flags 0 and start id 1.
        Robolectric.buildService(ResetAccountService.class, reset).create().startCommand(0, 1);
        // The service's toast text is the app name, then ": ", then the message, so the expected
        // string is built the same way.
        String sent = RuntimeEnvironment.getApplication().getString(R.string.app_name) + ": "
                + second.getString(R.string.text_email_sent);
        Screens.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // StubServer.log records outgoing mail, and this line shows the reset mail went to the
        // taken address.
        assertTrue(StubServer.log().contains("--- mail to " + email + ": Your MediaLocker account"));
        // Asked again, the server has no such account and refuses: no "sent".
        Robolectric.buildService(ResetAccountService.class, reset).create().startCommand(0, 1);
        String refused = RuntimeEnvironment.getApplication().getString(R.string.app_name) + ": "
                + second.getString(R.string.error_unknown_error);
        Screens.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));

        // After the reset, the same address registers again and is stored.
        SetEmailActivity third = start("4321");
        send(third, email, email);
        Screens.await(third::isFinishing);
        assertEquals(email, prefs.getString("PREFS_EMAIL", ""));
    }

    @Test
    public void eachCheckStopsTheSendWithItsError() {
        SetEmailActivity activity = start("1234");
        // Each row holds the email, the confirmation, which field should carry the error, and the
        // expected error text. The rows show that an empty or invalid email is reported before the
        // confirmation is checked. A mismatch is reported only when both fields are valid.
        String[][] cases = {
                {"", "a@example.com", "email", activity.getString(R.string.error_edittext_empty)},
                {"not an email", "a@example.com", "email", activity.getString(R.string.error_edittext_not_valid)},
                {"a@example.com", "", "confirmation", activity.getString(R.string.error_edittext_empty)},
                {"a@example.com", "a@", "confirmation", activity.getString(R.string.error_edittext_not_valid)},
                {"a@example.com", "b@example.com", "confirmation", activity.getString(R.string.error_emails_must_match)},
        };
        EditText email = activity.findViewById(R.id.email);
        EditText confirmation = activity.findViewById(R.id.email_confirmation);
        for (String[] c : cases) {
            // Errors are cleared between rows, so assertNull on the other field tests only the
            // current send.
            email.setError(null);
            confirmation.setError(null);
            send(activity, c[0], c[1]);
            EditText wrong = c[2].equals("email") ? email : confirmation;
            EditText right = wrong == email ? confirmation : email;
            assertEquals(c[3], wrong.getError().toString());
            assertNull(right.getError());
            // The field with the error also takes focus.
            assertTrue(wrong.hasFocus());
        }
        // No row reaches the server: no dialog has appeared and the screen is still open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNetworkFailureShowsItsMessage() throws Exception {
        // With the server stopped, the send fails and shows the network-error snackbar, found
        // through the design library's snackbar_text id. The screen stays open and no token is
        // stored.
        StubServer.stop();
        SetEmailActivity activity = start("1234");
        send(activity, "a@example.com", "a@example.com");

        Screens.await(() -> {
            TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
            return snackbar != null
                    && activity.getString(R.string.error_network_error).equals(snackbar.getText().toString());
        });
        assertFalse(activity.isFinishing());
        assertEquals("", prefs.getString("PREFS_TOKEN", ""));
    }

    @Test
    public void skipAsksFirst() {
        SetEmailActivity activity = start("1234");
        // Skip only asks at first; the screen finishes after the positive button is pressed.
        activity.findViewById(R.id.button_skip).performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(activity.isFinishing());
    }
}
