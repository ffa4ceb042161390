/*
 * Shows a service's detail as three swipeable pages with a sliding tab strip bound to them, built
 * once in onCreate after the views are looked up.
 */
package com.solsalin.shanwo.activity.service.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.pager.CommonFragmentPagerAdapter;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.fragment.service.detail.CommentFragment;
import com.solsalin.shanwo.fragment.service.detail.DetailFragment;
import com.solsalin.shanwo.fragment.service.detail.ServiceFragment;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * These page titles go to the pager adapter, where position i names fragment i, so this array
     * and the fragment list must keep the same order and length.
     */
    private String[] titles={"服务","详情","评价"};
    private List<Fragment> fragments;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        initViews();
        initData();

    }

    @Override
    public void initViews() {
        super.initViews();
        viewPager=findViewById(R.id.vp);
        tabLayout=findViewById(R.id.tl);
    }

    @Override
    public void initData() {
        super.initData();
        fragments=new ArrayList<>();
        fragments.add(new ServiceFragment());
        fragments.add(new DetailFragment());
        fragments.add(new CommentFragment());
        // The pager gets its adapter before the strip is bound, so the strip can build its tabs
        // from the adapter's pages and titles.
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(),fragments,titles));
        tabLayout.setViewPager(viewPager);
    }
}
