/*
 * Commercial rental home screen: initData puts an image banner at the top of the root layout and
 * fills a list with ten store entries, whose image URLs end in their index 0 to 9. Tapping any
 * list row opens the detail screen, and showList opens the full store list screen.
 */
package com.solsalin.shanwo.activity.service.rent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.list.RentStoreAdapter;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.bean.rent.RentStoreBean;
import com.solsalin.shanwo.holder.AdvHolder;
import com.solsalin.shanwo.ui.view.MyListView;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 租房
 */
public class RentActivity extends BaseActivity {

    private MyListView listView;
    private LinearLayout llRoot;


    private RentStoreAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent);
        // setContentView must come first so findViewById in initViews finds the views.
        initViews();
        initData();
    }


    @Override
    public void initViews() {
        super.initViews();

        llRoot = findViewById(R.id.ll_root);
        listView = findViewById(R.id.lv);

    }

    @Override
    public void initData() {
        super.initData();

        setMyTitle("商业出租");

        addAdv();

        List<RentStoreBean> beans = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            RentStoreBean bean = new RentStoreBean("http://placeimg.com/640/320/tech/" + i);
            beans.add(bean);
        }

        fillData(beans);
    }


    /**
     * Builds the adapter and attaches the row click listener only when no adapter exists yet, so
     * the first call shows the given data; the listener ignores the position and opens the same
     * detail screen for every row.
     */
    private void fillData(List<RentStoreBean> data) {

        if (adapter == null) {
            adapter = new RentStoreAdapter(this, data);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(RentActivity.this, RentDetailActivity.class);

                    startActivity(intent);

                }
            });
        }
    }

    private void addAdv() {
        AdvHolder holder = new AdvHolder(getContext(), R.drawable.sel_service_adv);
        holder.fillData(Arrays.asList(Utils.getStringArray(R.array.home_service_adv)));

        View view = holder.getRootView();
        // Gives the banner full width and a height of 200dp, converted to pixels for the screen
        // density by Utils.dip2px.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(200)));
        // Index 0 puts the banner before any child already in llRoot, so it sits at the top.
        llRoot.addView(view, 0);
    }




    /**
     * Public and taking a View, so it can be wired as a click handler; the view argument is not
     * used.
     */
    public void showList(View view) {
        startActivity(new Intent(RentActivity.this, RentListActivity.class));
    }

}
