/*
 * Supplies tutorial pages to a ViewPager. The page count is fixed when the adapter is built, and
 * each page fragment is made from its position alone.
 */
package com.lantano.medialocker.ui.tutorial.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lantano.medialocker.ui.tutorial.fragments.tutorial.TutorialFragment;

/**
 * One TutorialFragment per page.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final int pagesCount;

    public PagerAdapter(FragmentManager fragmentManager, int pagesCount) {
        super(fragmentManager);
        this.pagesCount = pagesCount;
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for the position, so the
     * position is all a page needs.
     */
    @Override
    public Fragment getItem(int position) {
        return TutorialFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return pagesCount;
    }
}
