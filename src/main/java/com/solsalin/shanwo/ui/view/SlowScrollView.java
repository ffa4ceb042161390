/*
 * Adds smoothScrollToSlow, which uses an ObjectAnimator to move scrollX and scrollY together from
 * their current values to the target over duration milliseconds.
 */
package com.solsalin.shanwo.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可慢速滚动的ScrollView
 */
public class SlowScrollView extends ScrollView {

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothScrollToSlow(int x, int y, int duration) {
        ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofInt("scrollX", x),
                PropertyValuesHolder.ofInt("scrollY", y)).setDuration(duration).start();
    }
}
