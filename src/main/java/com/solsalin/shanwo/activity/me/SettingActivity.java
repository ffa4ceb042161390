/*
 * Settings screen whose logout entry wipes everything saved through getSpUtils and then closes the
 * screen.
 */
package com.solsalin.shanwo.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;

/**
 * 设置：退出登录清除保存的用户数据并关闭
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("设置");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_logout:
                // Clearing runs before finish, so the saved user data is already gone when the
                // previous screen comes back.
                getSpUtils().clear();
                finish();
                break;
        }
    }
}
