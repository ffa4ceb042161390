/*
 * Deposit screen that displays the budget and book values passed as string extras by
 * SetBudgetActivity. initData reads both once, after initViews has bound the two TextViews. A
 * missing extra yields null, which TextView shows as empty text.
 */
package com.solsalin.shanwo.activity.require;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;

public class DepositActivity extends BaseActivity {
    private TextView tvBudget;
    private TextView tvBook;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.require_aty_deposit);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvBudget = findViewById(R.id.tv_budget);
        tvBook = findViewById(R.id.tv_book);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("托管定金");
        tvBudget.setText(getIntent().getStringExtra("budget"));
        tvBook.setText(getIntent().getStringExtra("book"));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

        }
    }
}
