/*
 * A step-by-step screen in which subclasses supply the fragments and their titles, and a ViewPager
 * shows the step at `index`. The next button moves forward, and the back button or system back
 * moves one step back, closing the activity from the first step. Each move updates the pager and
 * the screen title together through showFragment.
 */
package com.solsalin.shanwo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.pager.CommonFragmentPagerAdapter;

import java.util.List;

public abstract class BaseStepActivity extends BaseActivity {
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private String[] titles;
    /**
     * The current step, starting at the intent extra "index" (default 0).
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_step);
        // initViews is called only after setContentView, because it looks up the pager in that
        // layout.
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        viewPager = findViewById(R.id.vp);
        fragments = getFragments();
        titles = getTitles();
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // titles needs an entry for every step, and the starting index has to fall inside the
        // list, or titles[index] throws.
        index = getIntent().getIntExtra("index", 0);
        showFragment();
    }


    private void showFragment() {
        viewPager.setCurrentItem(index);
        setMyTitle(titles[index]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Stops at the last step. With three fragments, index goes 0, 1, 2 and then stays
                // at 2.
                if (index < fragments.size() - 1) {
                    index++;
                    showFragment();
                }
                break;
            case R.id.imb_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back at step 0 closes the activity instead of moving back.
        if (index > 0) {
            index--;
            showFragment();
        } else {
            finish();
        }
    }

    public abstract List<Fragment> getFragments();

    public abstract String[] getTitles();
}
