/*
 * Checks the tutorial screen's pager and its ImagePagerIndicator dots. The first test uses the
 * activity's own four pages. The second swaps in a test adapter to see whether the dots follow
 * pages being removed and added, and the indicator being detached from and reattached to its
 * parent. Dots are compared by the identity of their backgrounds: the current dot's drawable
 * differs from the others. Pressing back sets PREFS_TUTORIAL_VIEWED and finishes the screen.
 */
package com.lantano.medialocker.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantano.medialocker.R;
import com.lantano.medialocker.Screens;
import com.ralsavan.imagepagerindicator.ImagePagerIndicator;

import me.alexrs.prefs.lib.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void fourPagesWithTheirDotsAndBackMarksItViewed() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        ImagePagerIndicator indicator = tutorial.findViewById(R.id.indicator);
        // There is one dot per page, and on start the first dot is current, so its background
        // differs from the second dot's.
        assertEquals(4, indicator.getChildCount());
        assertNotSame(indicator.getChildAt(0).getBackground(), indicator.getChildAt(1).getBackground());

        // After moving to the last page, dots 0 and 1 share a background and dot 3 differs from
        // dot 2.
        pager.setCurrentItem(3);
        Screens.idle();
        assertSame(indicator.getChildAt(0).getBackground(), indicator.getChildAt(1).getBackground());
        assertNotSame(indicator.getChildAt(3).getBackground(), indicator.getChildAt(2).getBackground());
        // Each page carries ARG_POSITION in its arguments; only position 3 shows its button and
        // holds the fourth message text.
        for (Fragment page : tutorial.getSupportFragmentManager().getFragments()) {
            boolean last = page.getArguments().getInt("ARG_POSITION") == 3;
            assertEquals(last ? View.VISIBLE : View.GONE, page.getView().findViewById(R.id.button).getVisibility());
            if (last) {
                assertEquals(tutorial.getString(R.string.tutorial_message4_a),
                        ((TextView) page.getView().findViewById(R.id.text1)).getText().toString());
            }
        }
        // Paging to the end alone does not mark the tutorial viewed; only back does.
        assertFalse(Prefs.with(tutorial).getBoolean("PREFS_TUTORIAL_VIEWED", false));

        tutorial.onBackPressed();
        assertTrue(Prefs.with(tutorial).getBoolean("PREFS_TUTORIAL_VIEWED", false));
        assertTrue(tutorial.isFinishing());
    }

    /** Pages that can be removed and added; a removed page's position is gone. */
    private static class Pages extends PagerAdapter {
        /**
         * List order is page order; the test edits the list directly and then calls
         * notifyDataSetChanged.
         */
        final List<View> views = new ArrayList<>();

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View object is added and returned, so isViewFromObject can compare by
            // identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE for a view that is no longer in the list makes the pager drop that
            // page, while a remaining view reports its current index. For example, with views [a,
            // b, c], removing c gives c POSITION_NONE while a and b stay at 0 and 1.
            return views.contains(object) ? views.indexOf(object) : POSITION_NONE;
        }
    }

    @Test
    public void theDotsFollowTheirPagerWhenBoundAgainPagesChangeAndTheViewComesBack() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        ImagePagerIndicator indicator = tutorial.findViewById(R.id.indicator);
        Pages pages = new Pages();
        for (int i = 0; i < 3; i++) {
            pages.views.add(new View(tutorial));
        }
        pager.setAdapter(pages);
        // The indicator is bound twice to the same pager; the later counts of 2 and then 3 show
        // the dots still follow that pager once.
        indicator.setViewPager(pager);
        indicator.setViewPager(pager);
        Screens.idle();
        // Page 2, the last of three, becomes current before it is removed.
        pager.setCurrentItem(2);
        Screens.idle();

        // The current last page goes: the pager selects page 1 before the dots are rebuilt.
        pages.views.remove(2);
        pages.notifyDataSetChanged();
        Screens.idle();
        // Two dots remain and their backgrounds differ, so one of them is marked current.
        assertEquals(2, indicator.getChildCount());
        assertNotSame(indicator.getChildAt(0).getBackground(), indicator.getChildAt(1).getBackground());

        // Away from the window and back, the dots still follow an added page, and it can go again.
        ViewGroup parent = (ViewGroup) indicator.getParent();
        // Removing and re-adding the indicator detaches it and attaches it again. The count of 3
        // is read straight after notifyDataSetChanged, with no idle in between.
        parent.removeView(indicator);
        parent.addView(indicator);
        pages.views.add(new View(tutorial));
        pages.notifyDataSetChanged();
        assertEquals(3, indicator.getChildCount());
        // The indicator is detached once more after it has followed the added page.
        parent.removeView(indicator);
    }
}
