/*
 * Order detail screen that fills its goods container with two rows, each with a network image and
 * an earlier price drawn struck through. Setup follows the same order as the other screens:
 * setContentView, then initViews to bind the container, then initData to set the title and add the
 * goods.
 */
package com.solsalin.shanwo.activity.mall.order;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.utils.ImageUtils;

public class OrderDetailActivity extends BaseActivity {
    private LinearLayout llGoods;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order_detail);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        llGoods = findViewById(R.id.ll_goods);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("订单详情");
        addGoods();
    }

    /**
     * Clears llGoods before adding, so a repeated call replaces the rows instead of duplicating
     * them. The loop index 0 or 1 picks a different image for each row.
     */
    private void addGoods() {
        llGoods.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Raw 2 px gap between stacked rows.
        layoutParams.topMargin = 2;
        for (int i = 0; i < 2; i++) {
            View itemView = inflate(R.layout.item_mall_order_goods);
            ImageView imageView = itemView.findViewById(R.id.iv);
            ImageUtils.loadImage("http://placeimg.com/100/100/tech/" + i, imageView);
            TextView tvPriceBefore = itemView.findViewById(R.id.tv_price_before);
            // Adds strike-through to the paint flags, so the pre-discount price is drawn crossed out.
            tvPriceBefore.setPaintFlags(tvPriceBefore.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            llGoods.addView(itemView, layoutParams);
        }
    }
}
