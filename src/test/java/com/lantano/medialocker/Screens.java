package com.lantano.medialocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Follows the app from screen to screen as Android would: opens the activity a screen started
 * and hands its result back.
 */
public final class Screens {

    public static ShadowActivity.IntentForResult next(Activity from, Class<?> expected) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    public static <T extends Activity> T open(ShadowActivity.IntentForResult started, Class<T> type) {
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    public static void returnResult(Activity to, ShadowActivity.IntentForResult started, Activity from) {
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void tap(Activity activity, String... tags) {
        for (String tag : tags) {
            activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held on the row for a second, then lifted, as touch events to its list. */
    public static void longPress(View row) {
        longPress((ViewGroup) row.getParent(), row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** A finger held at (x, y) of the list for a second, then lifted. */
    public static void longPress(ViewGroup list, float x, float y) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static Intent nextService(Activity activity) {
        return shadowOf(activity.getApplication()).getNextStartedService();
    }

    /** Idles the main looper until the condition holds, for at most five seconds (for the app's other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }
}
