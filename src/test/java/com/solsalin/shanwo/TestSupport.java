package com.solsalin.shanwo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers the screen tests share: idling the paused main looper, finding views by their text, checking a timer is cancelled and opening the next screen. */
public class TestSupport {

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (OkHttp answers come from another thread). */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMillis + " ms");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** The first visible view under root whose text equals text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text under root; fails when there is none. */
    public static void clickText(View root, String text) {
        TextView view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        idle();
    }

    /** The fragment of type that a or one of its fragments has added; fails when there is none. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        T found = fragment(a.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError(type.getSimpleName() + " not added");
        return found;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Fails unless timer has been cancelled: a cancelled Timer refuses new tasks. */
    public static void assertCancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 1);
            fail("the timer outlives the screen");
        } catch (IllegalStateException cancelled) {
        }
    }

    /** Sets up the screen that from started last, after checking that it is of type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
