/*
 * Simulates a payment step: tapping the pay view shows a progress dialog. One second later the
 * dialog is dismissed, a toast appears, the order list is opened, and this screen finishes with
 * RESULT_OK. CommitOrderActivity, which started this screen for a result, reads that code and
 * finishes as well. onCreate binds views in initViews before initData sets the title.
 */
package com.solsalin.shanwo.activity.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.utils.Utils;

public class ChoosePayWayActivity extends BaseActivity {
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_choose_pay_way);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        radioGroup = findViewById(R.id.rg);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("选择支付方式");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_pay:
                showProgressDialog();
                // postDelayed on the radio group's handler runs the callback on the UI thread
                // after 1000 ms, so it can dismiss the dialog and start activities from there.
                radioGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Utils.showToast("支付成功", Toast.LENGTH_SHORT);
                        startActivity(new Intent(ChoosePayWayActivity.this, OrderListActivity.class));
                        // setResult has to come before finish, or the caller would not receive
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);
                break;
        }
    }
}
