/*
 * Hire-a-seller form screen. Tapping tv_ok opens SetBudgetActivity to set the budget and deposit.
 */
package com.solsalin.shanwo.activity.service.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.require.SetBudgetActivity;
import com.solsalin.shanwo.base.BaseActivity;

/**
 * 雇佣服务商：填写需求后进入设置预算和定金
 */
public class HireSellerActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hire_seller);
        initViews();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("雇佣服务商");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_ok:
                // This screen is not finished, so back on the budget screen returns to the
                // filled-in form.
                startActivity(new Intent(this, SetBudgetActivity.class));
                break;
        }
    }
}
