package com.lantano.medialocker.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;

import com.lantano.medialocker.R;

/**
 * Base for the settings screens: the layout with its own toolbar and title, then the preferences.
 */
public abstract class BasePreferencesActivity extends PreferenceActivity {

    protected abstract int getPreferencesResource();

    protected abstract int getLayoutResource();

    protected abstract int getTitleResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResource());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleResource());

        addPreferencesFromResource(getPreferencesResource());
    }
}
