/*
 * Budget entry form. When the confirm view is tapped, the current text of both fields is sent to
 * DepositActivity as the "budget" and "book" extras. Nothing is validated, so an empty field
 * arrives as an empty string.
 */
package com.solsalin.shanwo.activity.require;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;

public class SetBudgetActivity extends BaseActivity {
    private EditText etBudget;
    private EditText etBook;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.require_aty_set_budget);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        etBook = findViewById(R.id.et_book);
        etBudget = findViewById(R.id.et_budget);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("设置预算和定金");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Both fields are read at tap time, so the next screen gets whatever they hold at that
            // moment.
            case R.id.tv_ok:
                // This screen stays on the back stack.
                startActivity(new Intent(this, DepositActivity.class)
                        .putExtra("budget", etBudget.getText().toString())
                        .putExtra("book", etBook.getText().toString()));
                break;
        }
    }
}
