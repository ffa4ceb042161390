/*
 * Shows a pull-to-refresh list of service images and opens a seller detail screen when a row is
 * tapped. initData sets up the refresh layout and the RecyclerView through base-class helpers.
 * requestData posts a task that, after one second, stops the spinner, builds ten items and hands
 * them to fillData. fillData builds the adapter on the first batch with the horizontal item
 * layout, refreshes it on later batches and then reports whether more pages may follow.
 */
package com.solsalin.shanwo.fragment.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.service.service.SellerDetailActivity;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.service.ProductBean;
import com.solsalin.shanwo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceListFragment extends BaseFragment {

    private RecyclerBaseAdapter<ProductBean> adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup happens once; a later call returns the kept root view unchanged.
        if (getRootView() == null) {
            setRootView(R.layout.fragment_service_list);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    public void initData() {
        super.initData();

        //设置SwipeRefreshLayout的初始状态
        initSwipeRefreshLayout(swipeRefreshLayout);

        //设置RecyclerView的基础配置，LayoutManager，分割线等
        initRecyclerView(recyclerView, new LinearLayoutManager(getContext()), 2);
    }

    /**
    * 请求数据
    * */
    @Override
    public void requestData() {
        super.requestData();
        //简单模拟一次网络请求
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                List<ProductBean> list = new ArrayList<>();
                // Ten items are made, each with the loop index 0 to 9 at the end of its image
                // path.
                for (int i = 0; i < 10; i++) {
                    ProductBean productBean = new ProductBean();
                    productBean.image = "http://placeimg.com/150/150/tech/" + i;
                    list.add(productBean);
                }
                //给RecyclerView填充数据
                fillData(list);
            }
        }, 1000);
    }

    private void fillData(List<ProductBean> list) {
        // The first batch creates, attaches and configures the adapter; any later batch reuses it
        // and passes the new list to refresh with false.
        if (adapter == null) {
            adapter = new RecyclerBaseAdapter<ProductBean>(R.layout.item_service_horizontal, list) {
                @Override
                protected void convert(BaseViewHolder helper, ProductBean item) {
                    // Only the image is bound, into the view with id iv.
                    ImageUtils.loadImage(item.image, helper.getView(R.id.iv));
                }
            };
            recyclerView.setAdapter(adapter);
            //对recyclerview进行必要设置
            configQuickAdapter(adapter, recyclerView);
        } else {
            adapter.refresh(false, list);
        }
        // Under 10 items marks the last page via loadMoreEnd(true); exactly 10 calls
        // loadMoreComplete, which is the path taken for every batch built in requestData.
        if (list.size() < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The position is not passed on, so every row opens the same seller screen.
        Intent intent = new Intent(getContext(), SellerDetailActivity.class);
        startActivity(intent);
    }
}
