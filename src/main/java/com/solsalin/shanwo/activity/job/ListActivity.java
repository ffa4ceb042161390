/*
 * Lists job postings in a RecyclerView with pull-to-refresh. initData hands both views to
 * BaseActivity helpers. requestData, invoked through the base class, waits one second, stops the
 * spinner and passes ten empty JobBean items to fillData. fillData builds the adapter once and
 * refreshes it on later calls. Tapping any row opens DetailActivity.
 */
package com.solsalin.shanwo.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.bean.job.JobBean;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerBaseAdapter<JobBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_activity_list);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recyclerview);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("招聘职位");
        initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView(recyclerView, new LinearLayoutManager(getContext()), Utils.dip2px(10));
    }

    @Override
    public void requestData() {
        super.requestData();
        // postDelayed on the refresh view runs the callback on the UI thread after 1000ms, so the
        // adapter can be touched directly inside run.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                List<JobBean> list = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    list.add(new JobBean());
                }
                fillData(list);
            }
        }, 1000);


    }

    /**
     * The first call creates an adapter over item_job rows with an empty convert, attaches it, and
     * lets configQuickAdapter wire it to the RecyclerView; later calls go through refresh(false,
     * list) instead.
     */
    private void fillData(List<JobBean> list) {
        if (adapter == null) {
            adapter = new RecyclerBaseAdapter<JobBean>(R.layout.item_job, list) {
                @Override
                protected void convert(BaseViewHolder helper, JobBean item) {

                }
            };
            recyclerView.setAdapter(adapter);
            configQuickAdapter(adapter, recyclerView);
        } else {
            adapter.refresh(false, list);
        }
        // A batch under ten items ends load-more; exactly ten marks the current load complete so
        // another can follow. requestData always sends ten, so the else branch is the one taken.
        if (list.size() < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Every row opens the same DetailActivity; neither position nor item data goes into the
     * intent.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Intent intent = new Intent(getContext(), DetailActivity.class);
        startActivity(intent);
    }
}
