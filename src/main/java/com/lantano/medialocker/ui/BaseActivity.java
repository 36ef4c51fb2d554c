package com.lantano.medialocker.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantano.medialocker.R;

/**
 * Base for the screens with a toolbar: sets the layout, binds the views, and shows the toolbar as
 * the action bar with the screen's title and, where the screen wants it, the up arrow.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    protected abstract int getLayoutResource();

    protected abstract int getTitleResource();

    protected boolean isSupportNavigateUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResource());
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getTitleResource());
        getSupportActionBar().setDisplayHomeAsUpEnabled(isSupportNavigateUp());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
