/*
 * Gives BaseTabActivity the four mall tabs, home, category, cart and me, which it turns into the
 * bottom tab bar and fragment container.
 */
package com.solsalin.shanwo.activity.mall;

import android.support.v4.app.Fragment;

import com.solsalin.shanwo.base.BaseTabActivity;
import com.solsalin.shanwo.fragment.MeFragment;
import com.solsalin.shanwo.fragment.mall.CategoryFragment;
import com.solsalin.shanwo.fragment.mall.cart.CartFragment;
import com.solsalin.shanwo.fragment.service.HomeFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 商城：首页 / 分类 / 购物车 / 我的
 */
public class MallActivity extends BaseTabActivity {

    @Override
    public String[] getTitles() {
        return new String[]{"首页", "分类", "购物车", "我的"};
    }

    @Override
    public List<Fragment> getFragments() {
        // Order must match getTitles, since tab i shows fragment i under titles[i].
        return Arrays.asList(new HomeFragment(), new CategoryFragment(), new CartFragment(), new MeFragment());
    }
}
