/*
 * Builds the chosen activity through its full lifecycle and lets about four seconds pass, both on
 * the wall clock and on the paused main looper. It then prints the visible text of the window and
 * of any showing dialog, and saves each as a PNG. Last, it prints the next activity the screen
 * asked to start.
 */
package com.solsalin.shanwo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: runs the app under Robolectric (the README's start command), not a test of its own.
 * -Dactivity=activity.MainActivity02 names the screen (a class under com.solsalin.shanwo); the picture is drawn
 * where the start command turns on Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The property is relative to the app package: activity.X loads
        // com.solsalin.shanwo.activity.X. asSubclass throws ClassCastException if that class is
        // not an Activity.
        String name = System.getProperty("activity", "activity.MainActivity02");
        Class<? extends Activity> type = Class.forName("com.solsalin.shanwo." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Each round sleeps 100 ms so background threads can deliver their results, then runs 100
        // ms of looper time so posted and delayed tasks execute. Forty rounds give about 4 s of
        // each.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("== screen: " + type.getName());
        print(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), "target/start.png");
        // Only the newest dialog is dumped, and only while it is still showing; a dismissed one is
        // skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), "target/start-dialog.png");
        }
        // Prints null when the screen started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("== next started intent: " + next);
    }

    /**
     * Walks the tree depth first and prints non-empty texts in child order; a view that is not
     * VISIBLE hides its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        // A view never laid out has zero size, and createBitmap rejects zero dimensions, so such a
        // view is first measured at exactly 480 px wide and at most 800 px tall.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + path);
    }
}
