/*
 * Shows a swipeable tutorial: onCreate attaches a PagerAdapter with PAGES_COUNT pages to the
 * pager, starts on the first page and links the image indicator to that pager. Leaving by the back
 * key or by the last page's button both save the viewed flag before the screen closes.
 */
package com.lantano.medialocker.ui.tutorial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ralsavan.imagepagerindicator.ImagePagerIndicator;
import com.lantano.medialocker.R;
import com.lantano.medialocker.ui.BaseActivity;
import com.lantano.medialocker.ui.tutorial.adapters.PagerAdapter;

import me.alexrs.prefs.lib.Prefs;

public class TutorialActivity extends BaseActivity {

    /**
     * Matches the four positions, 0 to 3, that TutorialFragment's switch fills in.
     */
    private static final int PAGES_COUNT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), PAGES_COUNT);
        // The views are looked up after super.onCreate, so the layout from getLayoutResource must
        // be in place by then.
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        ImagePagerIndicator imagePagerIndicator = (ImagePagerIndicator) findViewById(R.id.indicator);
        imagePagerIndicator.setViewPager(viewPager);
    }


    @Override
    protected boolean isSupportNavigateUp() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tutorial;
    }

    @Override
    protected int getTitleResource() {
        return R.string.activity_tutorial_title;
    }

    @Override
    public void onBackPressed() {
        setTutorialViewed();
        super.onBackPressed();
    }

    /**
     * Public so TutorialFragment's button can call it before finishing the activity.
     */
    public void setTutorialViewed() {
        Prefs.with(this).save("PREFS_TUTORIAL_VIEWED", true);
    }
}
