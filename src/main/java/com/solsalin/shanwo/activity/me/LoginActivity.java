/*
 * Login screen with two tabs, a CommonLoginFragment and an SmsLoginFragment, shown in a pager
 * under a sliding tab strip. initData sets the title and an action label, then builds the fragment
 * list in the same order as titles so that indexes 0 and 1 line up. It hands both to the pager
 * adapter and attaches the tab strip last.
 */
package com.solsalin.shanwo.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.pager.CommonFragmentPagerAdapter;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.fragment.me.CommonLoginFragment;
import com.solsalin.shanwo.fragment.me.SmsLoginFragment;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private String[] titles = {"普通登录", "短信验证登录"};
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_aty_login);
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
        setMyTitle("登录");
        initAction("注册");
        fragments = new ArrayList<>();
        // The order here must match titles: the first title labels the first fragment.
        fragments.add(new CommonLoginFragment());
        fragments.add(new SmsLoginFragment());
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Attached after setAdapter so the strip can read the page titles.
        tabLayout.setViewPager(viewPager);
    }
}
