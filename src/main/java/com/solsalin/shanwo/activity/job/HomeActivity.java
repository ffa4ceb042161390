/*
 * Assembles the job home screen. initViews looks up the root container, list and flow layout.
 * initData then inserts a banner at the top, fills the flow layout with position labels and
 * attaches a list adapter over ten empty JobBean entries. Two routes lead onward: showList opens
 * ListActivity, and a click on tv_more, routed through the base onClick override, opens
 * CategoryActivity.
 */
package com.solsalin.shanwo.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.list.JobAdapter;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.bean.job.JobBean;
import com.solsalin.shanwo.holder.AdvHolder;
import com.solsalin.shanwo.ui.view.FlowLayout;
import com.solsalin.shanwo.ui.view.MyListView;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 职业界首页
 */
public class HomeActivity extends BaseActivity {

    private LinearLayout llRoot;
    private MyListView listView;
    private JobAdapter adapter;
    private FlowLayout flowLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_home);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        llRoot = findViewById(R.id.ll_root);
        listView = findViewById(R.id.lv);
        flowLayout = findViewById(R.id.fl);
    }

    @Override
    public void initData() {
        super.initData();
        addAdv();
        addPositions();

        // Ten default-constructed beans, so the list always shows ten rows, each rendered by
        // JobAdapter from an empty bean.
        List<JobBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new JobBean());
        }
        fillData(list);
    }


    /**
     * Same four-column scheme as CategoryActivity: width is (screen width - 28dp) / 4, and j
     * cycles gravity through left, center, center, right.
     */
    private void addPositions() {
        String[] positions = Utils.getStringArray(R.array.home_service_function);
        int width = (Utils.getDisplay().getWidth() - Utils.dip2px(28)) / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Utils.dip2px(10);
        int[] gravities = {Gravity.LEFT, Gravity.CENTER, Gravity.CENTER, Gravity.RIGHT};
        for (int i = 0, j = 0; i < positions.length; i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(Utils.getColorState(R.color.sel_textcolor_02));
            textView.setText(positions[i]);
            flowLayout.addView(textView, params);
            textView.setGravity(gravities[j]);
            if (++j == 4) {
                j = 0;
            }
        }
    }

    /**
     * Creates and attaches the adapter only on the first call; once adapter is set, later calls do
     * nothing, so a second list passed here is not shown.
     */
    private void fillData(List<JobBean> list) {
        if (adapter == null) {
            adapter = new JobAdapter(this, list);
            listView.setAdapter(adapter);
        }

    }

    /**
     * Builds the banner through AdvHolder with the string array as its data, fixes its height at
     * 200dp, and inserts it at index 0 so it sits above every view the layout already declares.
     */
    private void addAdv() {
        AdvHolder holder = new AdvHolder(getContext(), R.drawable.sel_service_adv);
        holder.fillData(Arrays.asList(Utils.getStringArray(R.array.home_service_adv)));
        View advView = holder.getRootView();
        advView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(200)));
        llRoot.addView(advView, 0);
    }


    /**
     * Public and taking a View, which fits an android:onClick attribute in the layout; nothing in
     * this class calls it directly.
     */
    public void showList(View view) {
        startActivity(new Intent(this, ListActivity.class));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_more:
                startActivity(new Intent(this, CategoryActivity.class));
                break;
        }
    }
}
