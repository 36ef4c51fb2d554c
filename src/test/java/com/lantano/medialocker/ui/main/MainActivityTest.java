/*
 * Drives MainActivity through its launch flows by following each screen it starts and handing the
 * results back. The first run goes through the tutorial, PIN creation and then the email screen.
 * Later runs ask for the stored PIN or pattern, and a forgotten code starts a service and closes
 * the app. The tests also check the settings and rate menu items, and that analytics sessions
 * follow the activity's lifecycle.
 */
package com.lantano.medialocker.ui.main;

import static com.lantano.medialocker.Screens.click;
import static com.lantano.medialocker.Screens.idle;
import static com.lantano.medialocker.Screens.next;
import static com.lantano.medialocker.Screens.open;
import static com.lantano.medialocker.Screens.returnResult;
import static com.lantano.medialocker.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.lantano.medialocker.R;
import com.lantano.medialocker.Screens;
import com.lantano.medialocker.commons.utils.CypherStringUtils;
import com.lantano.medialocker.services.ForgottenService;
import com.lantano.medialocker.ui.passcode.PassCodeActivity;
import com.lantano.medialocker.ui.preferences.PreferencesActivity;
import com.lantano.medialocker.ui.setEmail.SetEmailActivity;
import com.lantano.medialocker.ui.tutorial.TutorialActivity;

import haibison.android.lockpattern.LockPatternActivity;

import me.alexrs.prefs.lib.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Application-wide prefs; each test writes its starting state here before it starts the
     * activity.
     */
    private final Prefs prefs = Prefs.with(RuntimeEnvironment.getApplication());

    /**
     * A launcher intent with full setup, as when the user opens the app from the home screen.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /**
     * False until the pager has an adapter with exactly three pages.
     */
    private static boolean tabsOpen(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        return pager.getAdapter() != null && pager.getAdapter().getCount() == 3;
    }

    /**
     * Stores the PIN encoded the same way the app stores it and marks the tutorial as seen, so
     * start() goes straight to the PIN screen.
     */
    private void returningUserWithPin(String pin) {
        prefs.save("PREFS_TUTORIAL_VIEWED", true);
        prefs.save("PREFS_PASSCODE", CypherStringUtils.encodeString(pin));
    }

    @Test
    public void firstRunGoesTutorialPinCreationSetEmailTabs() {
        MainActivity main = start();
        assertFalse(tabsOpen(main));

        ShadowActivity.IntentForResult tutorialStart = next(main, TutorialActivity.class);
        TutorialActivity tutorial = open(tutorialStart, TutorialActivity.class);
        ViewPager pages = tutorial.findViewById(R.id.pager);
        // Jumps to page index 3, where the button is clicked to end the tutorial and finish it.
        pages.setCurrentItem(3);
        idle();
        click(tutorial, R.id.button);
        assertTrue(tutorial.isFinishing());
        returnResult(main, tutorialStart, tutorial);

        ShadowActivity.IntentForResult lockStart = next(main, PassCodeActivity.class);
        PassCodeActivity passCode = open(lockStart, PassCodeActivity.class);
        // Creating a PIN takes two rounds of the same four digits, each round confirmed; 1, 9, 9,
        // 0 gives the code 1990.
        for (int round = 0; round < 2; round++) {
            for (int id : new int[]{R.id.button_1, R.id.button_9, R.id.button_9, R.id.button_0}) {
                click(passCode, id);
            }
            click(passCode, R.id.button_confirm);
        }
        returnResult(main, lockStart, passCode);

        // Once the PIN is created the tabs open, and the email screen is started with unlock
        // format 1 and the typed code 1990.
        assertTrue(tabsOpen(main));
        Intent setEmail = shadowOf(main).getNextStartedActivity();
        assertEquals(SetEmailActivity.class.getName(), setEmail.getComponent().getClassName());
        assertEquals(1, setEmail.getIntExtra(SetEmailActivity.EXTRA_UNLOCK_FORMAT, -1));
        assertEquals("1990", setEmail.getStringExtra(SetEmailActivity.EXTRA_UNLOCK_CODE));

        // A second launch skips the tutorial and asks for the new PIN. The start is read from the
        // application, which records starts made by any activity.
        start();
        assertEquals(PassCodeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartsOpenOnlyOnTheRightPin() {
        returningUserWithPin("2580");
        MainActivity main = start();
        ShadowActivity.IntentForResult lockStart = next(main, PassCodeActivity.class);
        PassCodeActivity passCode = open(lockStart, PassCodeActivity.class);
        // The four digits of the stored PIN alone return the result; confirm is never pressed.
        for (int id : new int[]{R.id.button_2, R.id.button_5, R.id.button_8, R.id.button_0}) {
            click(passCode, id);
        }
        returnResult(main, lockStart, passCode);

        assertTrue(tabsOpen(main));
        assertFalse(main.isFinishing());
        // A returning user gets no email screen and no other start after unlocking.
        assertNull(shadowOf(main).getNextStartedActivity());

        MainActivity failed = start();
        ShadowActivity.IntentForResult failedStart = next(failed, PassCodeActivity.class);
        // The failed result is injected directly, and the activity finishes without showing the
        // tabs.
        shadowOf(failed).receiveResult(failedStart.intent, PassCodeActivity.RESULT_FAILED, new Intent());
        assertTrue(failed.isFinishing());
        assertFalse(tabsOpen(failed));
    }

    @Test
    public void forgotStartsTheForgottenServiceAndCloses() {
        returningUserWithPin("2580");
        prefs.save("PREFS_EMAIL", "me@example.com");
        MainActivity main = start();
        ShadowActivity.IntentForResult lockStart = next(main, PassCodeActivity.class);
        PassCodeActivity passCode = open(lockStart, PassCodeActivity.class);
        // Confirming with nothing typed opens a dialog. Its positive button ends the PIN screen
        // with a result that makes MainActivity start ForgottenService and finish.
        click(passCode, R.id.button_confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        returnResult(main, lockStart, passCode);

        assertEquals(ForgottenService.class.getName(), Screens.nextService(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void thePatternLockIsAskedForLockTypeZero() {
        prefs.save("PREFS_TUTORIAL_VIEWED", true);
        // Unlock method 0 selects the pattern lock, which is requested with the compare action.
        prefs.save("PREFS_UNLOCK_METHOD", 0);
        MainActivity main = start();
        ShadowActivity.IntentForResult lockStart = next(main, LockPatternActivity.class);
        assertEquals(LockPatternActivity.ACTION_COMPARE_PATTERN, lockStart.intent.getAction());
        // RESULT_OK from the pattern screen opens the tabs, just as a correct PIN does.
        shadowOf(main).receiveResult(lockStart.intent, Activity.RESULT_OK, new Intent());
        assertTrue(tabsOpen(main));

        MainActivity forgot = start();
        ShadowActivity.IntentForResult forgotStart = next(forgot, LockPatternActivity.class);
        LockPatternActivity forgotCheck = open(forgotStart, LockPatternActivity.class);
        // The view tagged forgot on the pattern screen leads to the same service start and closing
        // as the PIN screen's dialog.
        tap(forgotCheck, "forgot");
        returnResult(forgot, forgotStart, forgotCheck);
        assertEquals(ForgottenService.class.getName(), Screens.nextService(forgot).getComponent().getClassName());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void menuOpensSettingsAndRatesOnTheMarketElseTheWeb() {
        returningUserWithPin("2580");
        MainActivity main = start();

        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(PreferencesActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals(main.getString(R.string.market_link), shadowOf(main).getNextStartedActivity().getDataString());

        // From here on, startActivity fails for any intent that no activity resolves. Only the web
        // link is made resolvable, so the market link fails and rating falls back to the web link.
        shadowOf(main.getApplication()).checkActivities(true);
        ResolveInfo web = new ResolveInfo();
        web.activityInfo = new ActivityInfo();
        web.activityInfo.packageName = "browser";
        web.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.market_web_link))), web);
        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals(main.getString(R.string.market_web_link), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void analyticsSessionsFollowTheActivity() {
        returningUserWithPin("2580");
        // No intent is given; setup, pause and stop are enough to open and close one session.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();

        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            calls.append(item.msg).append('\n');
        }
        // The whole log is the failure message. init must come directly before a start and an end,
        // both named after the activity.
        assertTrue(calls.toString(), calls.toString().contains("init YOUR_FLURRY_API_KEY\n"
                + "onStartSession MainActivity\nonEndSession MainActivity\n"));
    }
}
