/*
 * Builds a service detail page from a layout and adds extra views to it. An image banner of fixed
 * height goes at the top of the root LinearLayout, and two comment rows go into the comment
 * container. onCreateView calls initViews before initData because the two add methods write into
 * the containers that initViews looks up.
 */
package com.solsalin.shanwo.fragment.service.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.holder.DetailAdvHolder;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务页
 */
public class ServiceFragment extends BaseFragment {

    private LinearLayout llRoot;
    private LinearLayout llComment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only while no root view exists, so the banner and rows are added once rather
        // than on every view creation.
        if (getRootView() == null) {
            setRootView(R.layout.fragment_service_detail_service);
            initViews();
            initData();
        }

        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
    }

    @Override
    public void initData() {
        super.initData();
        addAdv();
        addComment();
    }

    private void addAdv() {
        List<String> imgs = new ArrayList<>();
        // Five image addresses are built, with numeric suffixes 3 through 7.
        for (int i = 0; i < 5; i++) {
            imgs.add("http://placeimg.com/480/560/tech/" + (i + 3));
        }
        DetailAdvHolder holder = new DetailAdvHolder(getContext());
        holder.fillData(imgs);
        View view = holder.getRootView();
        // The banner height is fixed at 340 dp, converted to pixels.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(340)));
        // Index 0 places the banner ahead of every child that the layout already declares in
        // llRoot.
        llRoot.addView(holder.getRootView(), 0);
    }

    private void addComment() {
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin is 2 raw pixels, not converted from dp, and the same params object is passed
        // to both rows.
        params.topMargin = 2;
        for (int i = 0; i < 2; i++) {
            View v = inflate(R.layout.item_comment);
            llComment.addView(v, params);
        }
    }
}
