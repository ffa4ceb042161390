/*
 * Builds a store home page. After the layout is set, initData fills an AdvHolder banner from the
 * home_service_adv string array, using the seller indicator drawable, and inserts the banner at
 * the top of the root LinearLayout.
 */
package com.solsalin.shanwo.fragment.service.seller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.holder.AdvHolder;
import com.solsalin.shanwo.utils.Utils;

import java.util.Arrays;

/**
 * 商家主页
 */
public class StoreHomeFragment extends BaseFragment {


    private LinearLayout llRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_store_home);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
    }

    @Override
    public void initData() {
        super.initData();
        AdvHolder adv = new AdvHolder(getContext(),R.drawable.sel_indicator_seller);
        adv.fillData(Arrays.asList(Utils.getStringArray(R.array.home_service_adv)));
        View v = adv.getRootView();
        // The banner is full width and 150 dp tall, converted to pixels. The params are set before
        // addView, so the banner keeps this size inside llRoot.
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(150)));
        // Index 0 places the banner above every child that the layout already holds.
        llRoot.addView(v, 0);
    }
}
