/*
 * Order list screen with five tabs, one per entry in titles, each backed by a new
 * OrderListFragment. initData builds the fragment list to the same length as titles and passes
 * both to CommonFragmentPagerAdapter. Only after that does it link the SlidingTabLayout to the
 * pager, because the tab strip builds its tabs from the pager's adapter.
 */
package com.solsalin.shanwo.activity.mall.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.pager.CommonFragmentPagerAdapter;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.fragment.mall.order.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private String[] titles = {"全部订单", "待付款", "待收货", "待评价", "退/换货"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order_list);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = findViewById(R.id.tl);
        viewPager = findViewById(R.id.vp);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("商城订单");
        List<Fragment> fragments = new ArrayList<>();
        // Looping over titles.length keeps the page count equal to the tab count, so adding a
        // title also adds a page.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(new OrderListFragment());
        }
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Must come after setAdapter, or the tab strip would find no pages to label.
        tabLayout.setViewPager(viewPager);
    }
}
