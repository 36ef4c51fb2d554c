package com.lantano.medialocker.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lantano.medialocker.R;
import com.lantano.medialocker.Screens;
import com.ralsavan.imagepagerindicator.ImagePagerIndicator;

import me.alexrs.prefs.lib.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void fourPagesWithTheirDotsAndBackMarksItViewed() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        ImagePagerIndicator indicator = tutorial.findViewById(R.id.indicator);
        assertEquals(4, indicator.getChildCount());
        assertNotSame(indicator.getChildAt(0).getBackground(), indicator.getChildAt(1).getBackground());

        pager.setCurrentItem(3);
        Screens.idle();
        assertSame(indicator.getChildAt(0).getBackground(), indicator.getChildAt(1).getBackground());
        assertNotSame(indicator.getChildAt(3).getBackground(), indicator.getChildAt(2).getBackground());
        for (Fragment page : tutorial.getSupportFragmentManager().getFragments()) {
            boolean last = page.getArguments().getInt("ARG_POSITION") == 3;
            assertEquals(last ? View.VISIBLE : View.GONE, page.getView().findViewById(R.id.button).getVisibility());
            if (last) {
                assertEquals(tutorial.getString(R.string.tutorial_message4_a),
                        ((TextView) page.getView().findViewById(R.id.text1)).getText().toString());
            }
        }
        assertFalse(Prefs.with(tutorial).getBoolean("PREFS_TUTORIAL_VIEWED", false));

        tutorial.onBackPressed();
        assertTrue(Prefs.with(tutorial).getBoolean("PREFS_TUTORIAL_VIEWED", false));
        assertTrue(tutorial.isFinishing());
    }
}
