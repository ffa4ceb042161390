/*
 * Base for bottom-tab screens. Subclasses supply parallel titles and fragments, and initData
 * builds one tab per title and shows fragment 0. Tab taps and switchTab both go through
 * showFragmentAt. Each fragment is added to the container the first time it is shown and is only
 * shown or hidden after that, so its view and state survive tab switches. The screen title follows
 * the selected tab.
 */
package com.solsalin.shanwo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solsalin.shanwo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签页基类：每个标签一个 Fragment，首次显示时添加，之后只显示或隐藏
 */
public abstract class BaseTabActivity extends BaseActivity implements OnTabSelectListener {
    private CommonTabLayout tabLayout;
    private String[] titles;
    private List<Fragment> fragments;

    public abstract String[] getTitles();

    public abstract List<Fragment> getFragments();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = findViewById(R.id.tl);
    }

    @Override
    public void initData() {
        super.initData();
        titles = getTitles();
        // Fragments are paired with titles by index, so the list needs at least titles.length
        // entries.
        fragments = getFragments();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(getTabEntity(i));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(this);
        showFragmentAt(0);
    }

    /**
     * Every tab uses the same selected and unselected icons; only the title differs.
     */
    private CustomTabEntity getTabEntity(final int index) {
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

    /**
     * Updates the tab bar and the shown fragment together, for switches made from code.
     */
    public void switchTab(int index) {
        tabLayout.setCurrentTab(index);
        showFragmentAt(index);
    }

    private void showFragmentAt(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                // Adding only when the fragment is not yet added avoids a duplicate-add error on
                // later selections.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.container, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the add, show and hide at once, so isAdded is already true on the next
        // switch.
        transaction.commitNow();
        setMyTitle(titles[index]);
    }

    @Override
    public void onTabSelect(int position) {
        showFragmentAt(position);
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselect(int position) {

    }
}
