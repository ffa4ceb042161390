/*
 * Shows two message-entry rows in a LinearLayout by inflating item_message twice in initData. The
 * first row gets one title and a visible unread badge, and the second gets a different title with
 * its badge removed from the layout.
 */
package com.solsalin.shanwo.fragment.service.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseFragment;

/**
 * 消息页
 */
public class MessageFragment extends BaseFragment {


    private LinearLayout llMsg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_message);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        llMsg = (LinearLayout) findViewById(R.id.ll_msg);
    }

    @Override
    public void initData() {
        super.initData();
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each row has 2 raw pixels below it, and one params object serves both rows.
        params.bottomMargin = 2;
        for (int i = 0; i < 2; i++) {
            View v = inflate(R.layout.item_message);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            TextView tvMsg = v.findViewById(R.id.tv_unread);
            // GONE is used rather than INVISIBLE, so the hidden badge takes no space in the second
            // row.
            tvMsg.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            tvTitle.setText(i == 0 ? "消息通知" : "系统公告");
            llMsg.addView(v, params);
        }
    }
}
