/*
 * Login form with mobile and SMS code fields, each with a clear button that empties its field. The
 * root view is built only once, and later onCreateView calls return the same view. So views are
 * looked up and listeners are attached only the first time.
 */
package com.solsalin.shanwo.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseFragment;

/**
 * Mobile and SMS code login form.
 */
public class SmsLoginFragment extends BaseFragment {

    private EditText etMobile;
    private EditText etCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.me_frg_login_sms);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
    }

    @Override
    public void initData() {
        super.initData();
        // Both buttons report to this fragment, whose onClick tells them apart by view id.
        findViewById(R.id.imb_mobile_clear).setOnClickListener(this);
        findViewById(R.id.imb_code_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imb_mobile_clear:
                // This clears only the field text; no other state is reset.
                etMobile.setText("");
                break;
            case R.id.imb_code_clear:
                etCode.setText("");
                break;
        }
    }
}
