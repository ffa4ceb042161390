/*
 * Shows news lines as a vertical ticker: each string becomes a fixed-height row in a scroll view,
 * and every three seconds a Timer makes a Handler step to the next row, wrapping back to the top.
 * The next row's index lives in the LinearLayout's tag.
 */
package com.solsalin.shanwo.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.ui.view.SlowScrollView;
import com.solsalin.shanwo.utils.Utils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滑动的新闻的Holder
 */
public class ScrollableNewsHolder extends BaseHolder<List<String>> {
    private Context context;

    private final static int SCROLL = 0;
    private int height;
    private SlowScrollView scrollView;
    private LinearLayout linearLayout;
    private long delayMills = 3000;

    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves the view work to the
     * Handler.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(SCROLL);
        }
    };
    /**
     * Handles messages on the thread that built the holder, which must be the UI thread for the
     * scrolling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skipping an empty layout also avoids a modulo by zero below.
            if (msg.what == SCROLL && linearLayout.getChildCount() > 0) {
                int tag = (int) linearLayout.getTag();

                if (tag == 0) {
                    scrollView.scrollTo(0, 0);
                } else {
                    scrollView.smoothScrollToSlow(0, height * tag, 1000);
                }
                // With 3 rows the tag runs 0, 1, 2, 0: row 0 jumps straight to the top, while rows
                // 1 and 2 scroll to height and 2 × height.
                linearLayout.setTag((tag + 1) % linearLayout.getChildCount());
            }
        }
    };
    private Timer timer = null;

    public ScrollableNewsHolder(Context context, int height) {
        super(Utils.inflate(context, R.layout.holder_news));
        this.context = context;
        this.height = height;


    }

    @Override
    public void initViews(View rootView) {
        scrollView = rootView.findViewById(R.id.sv);
        linearLayout = rootView.findViewById(R.id.ll);
    }

    @Override
    public void fillData(List<String> list) {
        linearLayout.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height
        );

        int padding = Utils.dip2px(14);

        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(list.get(i));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(padding, 0, padding, 0);
            linearLayout.addView(textView, layoutParams);
        }

        linearLayout.setTag(0);

        // Only one timer is ever made, so refills just reset the index; after cancel the timer
        // stays set and fillData does not restart it.
        if (timer == null) {
            timer = new Timer();

            timer.schedule(timerTask, delayMills, delayMills);
        }
    }

    /**
     * Stops the rotation for good; the screen that shows the holder calls it when it is destroyed.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

}
