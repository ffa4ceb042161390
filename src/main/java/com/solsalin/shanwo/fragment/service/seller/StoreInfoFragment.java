/*
 * Builds a store detail page and fills two containers after the layout is set. addType puts
 * fifteen fixed-size category labels into a FlowLayout, and addComment inflates three comment rows
 * into a LinearLayout. The label widths and margins are computed so the labels fall into groups of
 * four.
 */
package com.solsalin.shanwo.fragment.service.seller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.ui.view.FlowLayout;
import com.solsalin.shanwo.utils.Utils;

/**
 * 商家详情-商家页
 */
public class StoreInfoFragment extends BaseFragment {

    private FlowLayout flowLayout;
    private LinearLayout llComment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_seller_detail_store_info);
            initViews();
            initData();
        }

        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        flowLayout = (FlowLayout) findViewById(R.id.fl);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
    }

    @Override
    public void initData() {
        super.initData();
        addType();
        addComment();
    }

    private void addType() {
        // width is the display width minus 70 dp, split into four equal cells. If the screen is 1080
        // px and dip2px(70) is 210, then width is 870 and each cell is 870 / 4 = 217 px.
        int width = Utils.getDisplay().getWidth() - Utils.dip2px(70);
        // Fifteen labels form groups of 4, 4, 4 and 3.
        for (int i = 0; i < 15; i++) {
            // each item needs its own params so the margins differ per item
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(width / 4, Utils.dip2px(30));
            // Every fourth label (i = 3, 7 and 11) is the last of its group and gets no right
            // margin; all the others get 10 dp.
            int rm = (i + 1) % 4 == 0 ? 0 : Utils.dip2px(10);
            // Only the first four labels (i = 0 to 3) have no top margin; from i = 4 on, each
            // label gets 10 dp above it.
            int tm = i < 4 ? 0 : Utils.dip2px(10);
            params.rightMargin = rm;
            params.topMargin = tm;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            // Every label uses the same bordered background and the same text.
            tv.setBackgroundResource(R.drawable.rect_linecolor);
            tv.setText("主营类目");
            flowLayout.addView(tv, params);
        }
    }

    private void addComment() {
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each of the three rows has 2 raw pixels below it, and one params object is shared by all
        // of them.
        params.bottomMargin = 2;
        for (int i = 0; i < 3; i++) {
            View v = inflate(R.layout.item_comment);
            llComment.addView(v, params);
        }
    }
}
