/*
 * Shows the project submission result screen with a success title. Tapping the tv_ok view closes
 * it and returns to the previous screen.
 */
package com.solsalin.shanwo.activity.corporation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;

/**
 * 项目提交结果
 */
public class CommitResultActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_result);
        initViews();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("提交成功");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only tv_ok is handled here; other clicks get only the base handling already run above.
        switch (view.getId()) {
            case R.id.tv_ok:
                finish();
                break;
        }
    }
}
