/*
 * Builds a three-page screen where a tab bar and a swipeable pager stay in step. onCreateView
 * inflates the layout once, then initViews looks up the two widgets and initData fills the pager
 * with three child fragments and the tab bar with three entries. The fragment listens to both
 * widgets: a swipe selects the matching tab in onPageSelected, and a tab tap moves the pager in
 * onTabSelect. initViews has to run before initData, because initData uses the views it sets.
 */
package com.solsalin.shanwo.fragment.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.pager.CommonFragmentPagerAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.fragment.mall.MallFragment;
import com.solsalin.shanwo.fragment.require.RequireFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnTabSelectListener {
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Held in the order service, mall, require; a page's position in this list is also its tab
     * index.
     */
    private List<Fragment> fragments;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept between calls, so when the view is asked for again the existing
        // hierarchy is returned and the widgets are not looked up or filled a second time.
        if (getRootView() == null) {
            setRootView(R.layout.fragment_home);
            initViews();
            initData();
        }
        return getRootView();
    }

    /**
     * Read by the pager adapter and by each tab entry by page position, so its order must follow
     * the fragments list.
     */
    private String[] titles = { "服务", "商城", "需求" };

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = (CommonTabLayout) findViewById(R.id.tl);
        viewPager = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public void initData() {
        super.initData();
        fragments = new ArrayList<>();
        fragments.add(new ServiceFragment());
        fragments.add(new MallFragment());
        fragments.add(new RequireFragment());
        //viewpager加载adapter
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        viewPager.addOnPageChangeListener(this);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // The count 3 matches the three fragments and three titles; a higher count would make
        // getTabEntityAt read past the end of titles.
        for (int i = 0; i < 3; i++) {
            tabEntities.add(getTabEntityAt(i));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(this);
    }

    /**
     * Each entry keeps its index and looks the title up when asked; every tab gets the same
     * selected and unselected icon pair.
     */
    private CustomTabEntity getTabEntityAt(final int index) {
        return new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return titles[index];
            }

            @Override
            public int getTabSelectedIcon() {
                return R.drawable.ic_tab_01_pre;
            }

            @Override
            public int getTabUnselectedIcon() {
                return R.drawable.ic_tab_01_nor;
            }
        };
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe to page 2 highlights tab 2, keeping the bar in step with the pager.
        tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelect(int position) {
        // The reverse direction: tapping tab 1 moves the pager to page 1.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
