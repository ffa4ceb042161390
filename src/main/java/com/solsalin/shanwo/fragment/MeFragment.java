/*
 * Builds the personal page once and keeps its root view for later calls. initViews must run before
 * initData, since the grid it looks up is the one addFunction fills from the me_function string
 * array. The fragment itself is the click listener for the settings and login buttons, so both
 * taps end in onClick, which opens the matching activity.
 */
package com.solsalin.shanwo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.me.LoginActivity;
import com.solsalin.shanwo.activity.me.SettingActivity;
import com.solsalin.shanwo.adapter.list.FunctionAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.ui.view.MyGridView;
import com.solsalin.shanwo.utils.Utils;

import java.util.Arrays;

public class MeFragment extends BaseFragment {

    private MyGridView myGridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is built only when no root exists yet; later calls return the cached root,
        // so views and adapter are not set up twice.
        if (getRootView() == null) {
            setRootView(R.layout.fragment_me);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        myGridView = (MyGridView)findViewById(R.id.gv);
        // Passing this routes both buttons' clicks into onClick below.
        findViewById(R.id.imb_setting).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        addFunction();
    }

    private void addFunction() {
        myGridView.setAdapter(new FunctionAdapter(getContext(), Arrays.asList(Utils.getStringArray(R.array.me_function))));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; any id other than these two falls through and
        // does nothing here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.imb_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.btn_login:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
        }


    }
}
