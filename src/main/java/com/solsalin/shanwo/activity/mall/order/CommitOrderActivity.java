/*
 * Order confirmation screen that fills its goods list with two inflated rows. The commit view
 * launches ChoosePayWayActivity for a result under RC_PAY. When that screen returns RESULT_OK,
 * onActivityResult finishes this one, so after payment the user is left on the order list the
 * payment screen opened. A back-pressed payment screen returns a different code and leaves this
 * screen open.
 */
package com.solsalin.shanwo.activity.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.utils.ImageUtils;

public class CommitOrderActivity extends BaseActivity {
    /**
     * onActivityResult matches this request code to recognise the payment screen's reply.
     */
    private static final int RC_PAY = 0;
    private LinearLayout llGoods;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_commit_order);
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
        setMyTitle("提交订单");
        addGoods();
    }

    /**
     * Appends two rows to llGoods, each loading a network image chosen by the loop index 0 or 1.
     * It does not clear the container first, so each call adds two more rows; here it runs once,
     * from initData.
     */
    private void addGoods() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // topMargin is in raw pixels, so each row sits 2 px below the previous one and the gap
        // acts as a divider.
        layoutParams.topMargin = 2;
        for (int i = 0; i < 2; i++) {
            View itemView = inflate(R.layout.item_mall_commit_order);
            ImageView imageView = itemView.findViewById(R.id.iv);
            ImageUtils.loadImage("http://placeimg.com/100/100/tech/" + i, imageView);
            // Both rows share the same LayoutParams instance.
            llGoods.addView(itemView, layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_commit_order:
                startActivityForResult(new Intent(this, ChoosePayWayActivity.class), RC_PAY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request codes other than RC_PAY fall through without action.
            case RC_PAY:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }
}
