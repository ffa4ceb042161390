/*
 * Shows one product across three tabs backed by two fragments. Tab 2 swaps in the comment list.
 * Tabs 0 and 1 show GoodsDetailFragment and then ask it to scroll to the matching section. Tapping
 * tv_cart returns SHOW_CART and closes the screen; GoodsListActivity checks for that code and
 * closes as well. initData must run after initViews, since it sets tab data on the CommonTabLayout
 * found there.
 */
package com.solsalin.shanwo.activity.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.fragment.mall.GoodsDetailCommentListFragment;
import com.solsalin.shanwo.fragment.mall.GoodsDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements OnTabSelectListener {

    /**
     * Result code sent back when the user asks for the cart; GoodsListActivity.onActivityResult
     * compares against it.
     */
    public static final int SHOW_CART = 10010;

    private CommonTabLayout tabLayout;

    private String[] titles = {"商品", "详情", "评价"};
    /**
     * Two fragments serve three tab titles, so tab positions are mapped to fragment indices in
     * onTabSelect rather than used directly.
     */
    private List<Fragment> fragments;
    private GoodsDetailFragment goodsDetailFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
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
        fragments = new ArrayList<>();
        goodsDetailFragment = new GoodsDetailFragment();
        fragments.add(goodsDetailFragment);
        fragments.add(new GoodsDetailCommentListFragment());
        // The first fragment goes into the container before any tab is tapped, so the screen has
        // content from the start.
        showFragmentAt(0);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(getTabEntity(i));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(this);
    }

    /**
     * Tabs have no icons: both icon getters return 0, and the title is read from titles at the
     * captured index.
     */
    private CustomTabEntity getTabEntity(final int index) {
        return new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return titles[index];
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        };
    }

    /**
     * Only moves the tab strip's selection; it does not itself call showFragmentAt.
     */
    public void switchTab(int index) {
        tabLayout.setCurrentTab(index);
    }

    /**
     * replace removes whatever fragment the container holds, so switching away and back recreates
     * the fragment's view; commit schedules the transaction rather than running it immediately.
     */
    private void showFragmentAt(int index) {
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container, fragments.get(index))
                .commit();
    }


    @Override
    public void onTabSelect(final int position) {
        if (position == 2) {
            showFragmentAt(1);
        } else {
            showFragmentAt(0);
            // The 100ms delay gives the scheduled replace time to attach GoodsDetailFragment
            // before scrollToFragmentAt runs; selecting tab 1, for example, shows fragment 0 and
            // then scrolls it to section 1.
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goodsDetailFragment.scrollToFragmentAt(position);
                }
            }, 100);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cart:
                setResult(SHOW_CART);
                finish();
                break;
        }
    }
}
