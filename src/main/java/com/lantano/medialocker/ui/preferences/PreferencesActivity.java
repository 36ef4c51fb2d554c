/*
 * Settings screen where the user picks the unlock type, a drawn pattern or a PIN, and then creates
 * that unlock code. setLockType mirrors the stored lock type into the summary, enables only the
 * matching setup entry, and copies the type into PREFS_UNLOCK_METHOD. After its first call from
 * onCreate, each later type change immediately launches the matching creator. A successful creator
 * result is passed on, with format number 0 or 1, to the email setup step. The change listener is
 * registered only between onResume and onPause.
 */
package com.lantano.medialocker.ui.preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.utils.AppUtils;
import com.lantano.medialocker.ui.BasePreferencesActivity;
import com.lantano.medialocker.ui.passcode.PassCodeActivity;

import haibison.android.lockpattern.LockPatternActivity;
import haibison.android.lockpattern.utils.AlpSettings;

import me.alexrs.prefs.lib.Prefs;

public class PreferencesActivity extends BasePreferencesActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    /**
     * Stays false until setLockType has run once, so the initial call from onCreate only refreshes
     * the UI and doesn't open a creator.
     */
    private boolean initialized = false;

    @Override
    protected int getPreferencesResource() {
        return R.xml.preferences;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_preferences;
    }

    @Override
    protected int getTitleResource() {
        return R.string.activity_preferences_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once with the stored value to set the summary and enabled states. initialized is
        // still false here, so nothing is launched.
        setLockType(
                PreferenceManager.getDefaultSharedPreferences(this),
                "action_lock_type");

        findPreference("action_lock_pattern").setOnPreferenceClickListener(this);
        findPreference("action_lock_pin").setOnPreferenceClickListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        // Changes to other keys on this screen don't affect the lock entries and are ignored.
        if (key.equalsIgnoreCase("action_lock_type")) {
            setLockType(sharedPreferences, key);
        }
    }

    private void setLockType(SharedPreferences sharedPreferences, final String key) {

        Preference lockType = findPreference(key);
        String[] lockTypes = getResources().getStringArray(R.array.action_lock_type_entries);
        // The stored value is an index into the entries array, so "1" selects lockTypes[1] as the
        // summary text.
        lockType.setSummary(lockTypes[Integer.valueOf(sharedPreferences.getString(key, ""))]);

        Preference lockTypePattern = findPreference("action_lock_pattern");
        // A value of "0" enables only the pattern entry and "1" only the PIN entry. A missing
        // value falls back to "0" for these two checks.
        lockTypePattern.setEnabled(sharedPreferences.getString(key, "0").equals("0"));

        Preference lockTypePIN = findPreference("action_lock_pin");
        lockTypePIN.setEnabled(sharedPreferences.getString(key, "0").equals("1"));

        // The same index is saved under PREFS_UNLOCK_METHOD, keeping that key in step with the
        // list preference.
        Prefs.with(this).save(
                "PREFS_UNLOCK_METHOD",
                Integer.valueOf(sharedPreferences.getString(key, "")));

        if (initialized) {
            // On a real change the user goes straight to creating a code of the new type, chosen
            // by which entry was just enabled.
            doOnPreferenceClick(lockTypePattern.isEnabled() ?
                    "action_lock_pattern" :
                    "action_lock_pin");
        }

        initialized = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so changes are handled only while this screen is
        // in front.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Re-read on every resume so an email saved elsewhere appears on return. The summary
        // string is shown when no email is stored.
        Preference actionEmail = findPreference("action_lock_email");
        actionEmail.setSummary(Prefs.with(this).getString(
                "PREFS_EMAIL",
                this.getString(R.string.preferences_email_registered_summary)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        doOnPreferenceClick(preference.getKey());
        return true;
    }

    public void doOnPreferenceClick(String key) {
        switch (key) {
            case "action_lock_pattern": {

                // Auto-save is switched on before launch so the lock pattern library stores the
                // pattern it creates.
                AlpSettings.Security.setAutoSavePattern(this, true);

                // Request code 11 routes the pattern result back into onActivityResult.
                LockPatternActivity.IntentBuilder.newPatternCreator(this)
                        .setTheme(R.style.Alp_42447968_Theme_Light)
                        .startForResult(this, 11);
                break;
            }
            case "action_lock_pin": {
                Intent intent = new Intent(this, PassCodeActivity.class);
                // Tells PassCodeActivity to create a new code. Its result comes back under request
                // code 21.
                intent.putExtra(PassCodeActivity.KEY_ACTION, PassCodeActivity.KEY_ACTION_CREATE);
                startActivityForResult(intent, 21);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each creator's result is acted on only for RESULT_OK. Any other result code opens
        // nothing.
        switch (requestCode) {
            case 11: {
                switch (resultCode) {
                    case RESULT_OK: {
                        // Passes format 0, the same index the lock type list uses for pattern,
                        // with the pattern as plain text.
                        AppUtils.startSetEmailActivity(
                                this,
                                0,
                                data.getExtras().getString(LockPatternActivity.EXTRA_PATTERN_PLAIN)
                        );
                        break;
                    }
                }
                break;
            }

            case 21: {
                switch (resultCode) {
                    case RESULT_OK: {
                        // Passes format 1, the PIN index, with the passcode returned by
                        // PassCodeActivity.
                        AppUtils.startSetEmailActivity(
                                this,
                                1,
                                data.getExtras().getString(PassCodeActivity.EXTRA_PASSCODE)
                        );
                        break;
                    }
                }
                break;
            }
        }
    }

}
