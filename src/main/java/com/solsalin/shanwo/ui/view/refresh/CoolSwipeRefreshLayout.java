/*
 * mRefreshing tracks the refresh state. It is set to true when a pull starts the wrapped listener,
 * and it takes whatever value is passed to setRefreshing.
 */
package com.solsalin.shanwo.ui.view.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh that pulls only while refreshable is true; setEnabled sets refreshable. Its
 * initializer runs after the super constructor's setEnabled(true), so it starts false.
 */
public class CoolSwipeRefreshLayout extends SwipeRefreshLayout {

    public boolean mRefreshing;
    public boolean refreshable = false;

    public CoolSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshStyle(int style) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The base enabled flag is left alone, so refreshable alone decides whether a pull starts,
        // through canChildScrollUp.
        refreshable = enabled;
    }

    @Override
    public boolean canChildScrollUp() {
        // Reporting that the child can still scroll up makes the base layout ignore the pull
        // gesture.
        return !refreshable || super.canChildScrollUp();
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshing = true;
                // The flag is set before the caller's listener runs, so it already reads true
                // inside onRefresh.
                listener.onRefresh();
            }
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        super.setRefreshing(refreshing);
    }
}
