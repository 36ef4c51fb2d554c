package com.lantano.medialocker.ui.viewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantano.medialocker.R;
import com.lantano.medialocker.ui.BaseActivity;
import com.lantano.medialocker.ui.viewer.fragments.PhotoViewFragment;

import java.io.File;
import java.util.List;

/**
 * Pages through the images handed over in EXTRA_FILES (a Gson list of File), starting at
 * EXTRA_POSITION.
 */
public class ViewerActivity extends BaseActivity {

    public static final String EXTRA_FILES = "EXTRA_FILES";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";

    @BindView(R.id.container)
    ViewPager hackyViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final List<File> files = new Gson().fromJson(getIntent().getStringExtra(EXTRA_FILES),
                new TypeToken<List<File>>() {}.getType());

        hackyViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Gson does not restore File's transient prefix length, so the File is rebuilt
                // from its path; else getAbsolutePath() resolves it against the working directory.
                return PhotoViewFragment.newInstance(new File(files.get(position).getPath()));
            }

            @Override
            public int getCount() {
                return files.size();
            }
        });
        hackyViewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_viewer;
    }

    @Override
    protected int getTitleResource() {
        return R.string.activity_viewer_title;
    }
}
