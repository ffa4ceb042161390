/*
 * Login form holding a mobile field, a password field and buttons that clear each one.
 * onCreateView inflates the layout once, then runs initViews, which looks up the fields, before
 * initData, which makes this fragment the click listener for four views. onClick empties the
 * matching field for the two clear buttons and leaves every other click, including login and
 * forgot, to super.onClick alone.
 */
package com.solsalin.shanwo.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseFragment;

public class CommonLoginFragment extends BaseFragment {

    private EditText etMobile;
    private EditText etPwd;
    private ImageButton imbVisibility;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only while no root view exists, so returning to the fragment keeps the typed
        // mobile and password.
        if (getRootView() == null) {
            setRootView(R.layout.me_frg_login_common);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        imbVisibility = (ImageButton) findViewById(R.id.imb_pwd_visibility);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etPwd = (EditText) findViewById(R.id.et_pwd);
    }

    @Override
    public void initData() {
        super.initData();
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.imb_pwd_clear).setOnClickListener(this);
        findViewById(R.id.imb_mobile_clear).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick has already run for every id; this switch handles only the two clear
        // buttons.
        switch (v.getId()) {
            case R.id.imb_mobile_clear:
                etMobile.setText("");
                break;
            case R.id.imb_pwd_clear:
                etPwd.setText("");
                break;
            default:
                break;

        }
    }
}
