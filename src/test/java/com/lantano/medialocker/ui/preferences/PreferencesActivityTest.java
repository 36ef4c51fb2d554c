/*
 * Checks the settings screen's lock-type preference: its summary, which of the PIN and pattern
 * entries are enabled, the PREFS_UNLOCK_METHOD value it writes, and the activities it starts after
 * a change. Each change is made by committing a value for action_lock_type to the default shared
 * preferences and idling. The test then takes the next started intent from the shadow, feeds a
 * result back with receiveResult, and expects SetEmailActivity to start with the unlock format and
 * code as extras. In the values used here, "1" and 1 mean PIN, and "0" and 0 mean pattern.
 */
package com.lantano.medialocker.ui.preferences;

import static com.lantano.medialocker.Screens.idle;
import static com.lantano.medialocker.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.lantano.medialocker.R;
import com.lantano.medialocker.ui.passcode.PassCodeActivity;
import com.lantano.medialocker.ui.setEmail.SetEmailActivity;

import haibison.android.lockpattern.LockPatternActivity;

import me.alexrs.prefs.lib.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    @Test
    public void startsOnPinAndShowsTheStoredEmail() {
        // Keeping the controller lets the test save an email after setup and then run pause and
        // resume before the summary is checked.
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        PreferencesActivity activity = controller.get();
        Prefs.with(activity).save("PREFS_EMAIL", "me@example.com");
        controller.pause().resume();

        // With no lock type stored, the screen shows PIN: the PIN entry is enabled, the pattern
        // entry is disabled, and unlock method 1 is written.
        assertEquals("PIN", activity.findPreference("action_lock_type").getSummary().toString());
        assertTrue(activity.findPreference("action_lock_pin").isEnabled());
        assertFalse(activity.findPreference("action_lock_pattern").isEnabled());
        assertEquals(1, Prefs.with(activity).getInt("PREFS_UNLOCK_METHOD", -1));
        assertEquals("me@example.com", activity.findPreference("action_lock_email").getSummary().toString());
        // isShown is true only if the toolbar and all of its ancestors are visible.
        assertTrue(((View) activity.findViewById(R.id.toolbar)).isShown());
    }

    @Test
    public void switchingToPatternCreatesOneThenOpensSetEmail() {
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();

        // commit writes synchronously, and idle then lets the screen's reaction to the changed key
        // run.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("action_lock_type", "0").commit();
        idle();
        assertEquals(0, Prefs.with(activity).getInt("PREFS_UNLOCK_METHOD", -1));
        assertEquals("Pattern", activity.findPreference("action_lock_type").getSummary().toString());

        // Choosing pattern starts the lock pattern library with its create action.
        Intent creator = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, creator.getAction());
        // The pattern activity really runs with that intent; tap draws cells 1, 2, 3, 6 and
        // confirms, twice, once to draw the pattern and once to repeat it.
        LockPatternActivity pattern = Robolectric.buildActivity(LockPatternActivity.class, creator).setup().get();
        tap(pattern, "1", "2", "3", "6", "confirm", "1", "2", "3", "6", "confirm");
        assertEquals(Activity.RESULT_OK, shadowOf(pattern).getResultCode());

        // The pattern activity's own result intent is passed back, and SetEmailActivity receives
        // format 0 and code "1236", the tapped cells joined as digits.
        shadowOf(activity).receiveResult(creator, Activity.RESULT_OK, shadowOf(pattern).getResultIntent());
        Intent setEmail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetEmailActivity.class.getName(), setEmail.getComponent().getClassName());
        assertEquals(0, setEmail.getIntExtra(SetEmailActivity.EXTRA_UNLOCK_FORMAT, -1));
        assertEquals("1236", setEmail.getStringExtra(SetEmailActivity.EXTRA_UNLOCK_CODE));
    }

    @Test
    public void switchingToPinCreatesOneThenOpensSetEmail() {
        // Seeding pattern before the screen is built makes it start with the pattern entry
        // enabled, so switching to PIN is a real change.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("action_lock_type", "0").commit();
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        assertTrue(activity.findPreference("action_lock_pattern").isEnabled());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("action_lock_type", "1").commit();
        idle();

        Intent creator = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassCodeActivity.class.getName(), creator.getComponent().getClassName());
        assertEquals(PassCodeActivity.KEY_ACTION_CREATE, creator.getStringExtra(PassCodeActivity.KEY_ACTION));
        // PassCodeActivity is not run here; its result is faked with an EXTRA_PASSCODE of 1357,
        // which must be forwarded as the unlock code with format 1.
        shadowOf(activity).receiveResult(creator, Activity.RESULT_OK,
                new Intent().putExtra(PassCodeActivity.EXTRA_PASSCODE, "1357"));
        Intent setEmail = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, setEmail.getIntExtra(SetEmailActivity.EXTRA_UNLOCK_FORMAT, -1));
        assertEquals("1357", setEmail.getStringExtra(SetEmailActivity.EXTRA_UNLOCK_CODE));
    }
}
