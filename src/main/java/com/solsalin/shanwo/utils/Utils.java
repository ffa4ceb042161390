/*
 * Keeps one process-wide Context, stored by init, and reaches resources, the display, system
 * services and the app's version code through it. Most methods read that static field, so init
 * must run before them; until then it is null and they throw. runOnUIThread lets showToast be
 * called from any thread.
 */
package com.solsalin.shanwo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public class Utils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList getColorState(int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    public static String[] getStringArray(int id) {
        return context.getResources().getStringArray(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static Display getDisplay() {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Multiplies dp by the density and rounds: 10 dp at density 1.5 gives 15 px, while 3 dp gives
     * 4.5, rounded to 5.
     */
    public static int dip2px(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Uses the context passed in, not the stored one, so the inflated views take that context and
     * its theme.
     */
    public static View inflate(Context context, int layoutId) {
        return View.inflate(context, layoutId, null);
    }

    public static void showToast(final String text, final int duration) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }

    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this returns; from any other thread
        // it is queued on the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void callPhone(String number) {
        startNewTask(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void sendSms(String number) {
        startNewTask(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    private static void startNewTask(Intent intent) {
        // The stored context need not be an activity, and starting an activity from a non-activity
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getAppVersion() {
        try {
            // A missing package yields 0 as the version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
