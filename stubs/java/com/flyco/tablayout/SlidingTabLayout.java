// Stand-in for FlycoTabLayout's SlidingTabLayout: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingTabLayout extends CommonTabLayout {
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The tabs are equal-width slots that never scroll. The library's SlidingTabLayout scrolls and
     * by default sizes each tab to its title.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabEntities = null;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(adapter.getPageTitle(i));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        setCurrentTab(viewPager.getCurrentItem());
    }

    @Override
    void onTabClick(int position) {
        super.onTabClick(position);
        viewPager.setCurrentItem(position);
    }
}
