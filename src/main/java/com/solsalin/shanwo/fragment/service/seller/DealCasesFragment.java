/*
 * Shows ten sample deal cases as item_case rows appended to ll_root, each with an image and a
 * title. initData builds the beans and fillData inflates one row per bean. Because the root view
 * is created only once, the rows are added only once.
 */
package com.solsalin.shanwo.fragment.service.seller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.service.CaseBean;
import com.solsalin.shanwo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交案例
 */
public class DealCasesFragment extends BaseFragment {

    private LinearLayout llRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_deal_cases);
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
        List<CaseBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CaseBean bean = new CaseBean();
            bean.image = "http://placeimg.com/200/150/arch/" + i;
            // Titles count from 1 to 10, while the image paths use i from 0 to 9.
            bean.title = "成交案例" + (i + 1);
            list.add(bean);
        }
        fillData(list);
    }

    private void fillData(List<CaseBean> list) {
        for (CaseBean bean : list) {
            View v = inflate(R.layout.item_case);
            // Each row is newly inflated, so its iv and tv_title belong to this bean alone.
            ImageUtils.loadImage(bean.image, v.findViewById(R.id.iv));
            ((TextView) v.findViewById(R.id.tv_title)).setText(bean.title);
            // Rows go after any children already in ll_root, in list order.
            llRoot.addView(v);
        }
    }
}
