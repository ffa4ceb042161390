/*
 * Builds the goods section of the detail page. initData first puts an image pager on top of
 * ll_root, then adds two sample comment rows to ll_comment. The pager comes from DetailAdvHolder
 * fed with five sample image addresses. Each comment row is inflated from item_goods_comment and
 * has its four image slots shown and loaded.
 */
package com.solsalin.shanwo.fragment.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.holder.DetailAdvHolder;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailGoodsFragment extends BaseFragment {


    private LinearLayout llRoot;
    private LinearLayout llComment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_goods_detail_goods);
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

    /**
     * 添加广告
     */
    private void addAdv() {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Adding 3 to i gives five addresses whose last path segments run from 3 to 7.
            images.add("http://placeimg.com/480/560/tech/" + (i + 3));
        }
        DetailAdvHolder holder = new DetailAdvHolder(getContext());
        holder.fillData(images);
        View advView = holder.getRootView();
        // The pager is given full width and a fixed height of 340dp.
        advView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(340)));
        // Index 0 puts the pager above everything ll_root already holds.
        llRoot.addView(holder.getRootView(), 0);
    }

    private void addComment() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 2 is in pixels, unlike the other sizes here, which go through dip2px.
        params.topMargin = 2;
        for (int i = 0; i < 2; i++) {
            // Two rows are inflated and share one params object. Each row's ll_images needs at
            // least four ImageView children, or getChildAt returns null and the loop throws.
            View view = inflate(R.layout.item_goods_comment);
            LinearLayout ll = view.findViewById(R.id.ll_images);
            for (int j = 0; j < 4; j++) {
                ImageView iv = (ImageView) ll.getChildAt(j);
                iv.setVisibility(View.VISIBLE);
                ImageUtils.loadImage("http://placeimg.com/100/100/tech/" + j, iv );
            }
            llComment.addView(view, params);
        }

    }
}
