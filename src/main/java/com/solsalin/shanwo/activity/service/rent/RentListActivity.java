/*
 * Store list screen built on a RecyclerView inside a SwipeRefreshLayout, both set up through
 * BaseActivity helpers in initData. requestData waits one second on the UI thread, stops the
 * refresh spinner and feeds ten generated stores to fillData. fillData creates the quick adapter
 * on first use and refreshes it afterwards. The list length decides whether more pages can load,
 * and tapping any row opens the seller detail screen.
 */
package com.solsalin.shanwo.activity.service.rent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.service.service.SellerDetailActivity;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.bean.rent.RentStoreBean;
import com.solsalin.shanwo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房
 */
public class RentListActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;


    private RecyclerBaseAdapter<RentStoreBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_list);
        initViews();
        initData();
    }


    @Override
    public void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.recyclerview);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void initData() {
        super.initData();

        setMyTitle("商铺列表");

        initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView(recyclerView, new LinearLayoutManager(getContext()),2);


    }


    @Override
    public void requestData() {
        super.requestData();
        // postDelayed runs the Runnable on the view's UI thread after 1000 ms, so the spinner and
        // adapter can be touched there directly.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);

                List<RentStoreBean> beans = new ArrayList<>();

                for (int i = 0; i < 10; i++) {
                    RentStoreBean bean = new RentStoreBean("http://placeimg.com/150/150/tech/" + i);
                    beans.add(bean);
                }

                fillData(beans);

            }
        }, 1000);
    }


    private void fillData(List<RentStoreBean> data) {

        if (adapter == null) {
            // Each row binds only its image, loading item.image into the R.id.iv view.
            adapter = new RecyclerBaseAdapter<RentStoreBean>(R.layout.item_rent_store, data) {

                @Override
                protected void convert(BaseViewHolder helper, RentStoreBean item) {

                    ImageUtils.loadImage(item.image, helper.getView(R.id.iv));

                }
            };

            recyclerView.setAdapter(adapter);

            configQuickAdapter(adapter, recyclerView);

        } else {
            adapter.refresh(false, data);
        }


        // Ten is the page size. A page of 10 keeps loading more open through loadMoreComplete,
        // while a page of 7 marks the end, and loadMoreEnd(true) hides the end footer. requestData
        // always builds 10, so here the complete branch runs.
        if (data.size() < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        // The position is not used; every row opens the same screen with no extras.
        Intent intent = new Intent(getContext(), SellerDetailActivity.class);

        startActivity(intent);

    }


}
