/*
 * Shows a detail screen: initData sets the title and appends three inflated job rows to the
 * positions container. initViews must run first so that the container exists when addPositions
 * appends to it.
 */
package com.solsalin.shanwo.activity.job;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.utils.Utils;

public class DetailActivity extends BaseActivity {

    private LinearLayout llPositions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_activity_detail);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        llPositions = findViewById(R.id.ll_positions);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("职位详情");
        addPositions();
    }

    /**
     * Adds exactly three identical full-width rows with a 10dp bottom margin; no data is bound
     * into them, so they show the item layout as it is declared.
     */
    private void addPositions() {
        for (int i = 0; i < 3; i++) {
            View itemView = inflate(R.layout.item_job);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = Utils.dip2px(10);
            llPositions.addView(itemView, params);

        }
    }
}
