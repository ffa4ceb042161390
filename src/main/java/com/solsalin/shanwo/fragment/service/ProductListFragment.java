/*
 * Shows a pull-to-refresh list of product images and opens a detail screen when a row is tapped.
 * initData prepares the refresh layout and the RecyclerView through base-class helpers.
 * requestData posts a task that, one second later, stops the refresh spinner, builds ten items and
 * passes them to fillData. fillData creates the adapter on the first batch and refreshes it on
 * later ones, then tells the adapter whether more pages may follow.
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
import com.solsalin.shanwo.activity.service.service.ServiceDetailActivity;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.service.ProductBean;
import com.solsalin.shanwo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment {

    private RecyclerBaseAdapter<ProductBean> adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up and set up only on the first call; later calls return the kept root
        // view.
        if (getRootView() == null) {
            setRootView(R.layout.fragment_product_list);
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
                // Items differ only by the index 0 to 9 appended to the image path.
                for (int i = 0; i < 10; i++) {
                    ProductBean productBean = new ProductBean();
                    productBean.image = "http://placeimg.com/200/200/tech/" + i;
                    list.add(productBean);
                }
                //给RecyclerView填充数据
                fillData(list);
            }
        }, 1000);
    }

    private void fillData(List<ProductBean> list) {
        // On the first batch the adapter is built around this list, attached and configured once
        // through configQuickAdapter; later batches reuse it and go through refresh with false as
        // its first argument.
        if (adapter == null) {
            adapter = new RecyclerBaseAdapter<ProductBean>(R.layout.item_service_vertical, list) {
                @Override
                protected void convert(BaseViewHolder helper, ProductBean item) {
                    // Each row binds only the image, into the view with id iv.
                    ImageUtils.loadImage(item.image, helper.getView(R.id.iv));
                }
            };
            recyclerView.setAdapter(adapter);
            //对recyclerview进行必要设置
            configQuickAdapter(adapter, recyclerView);
        } else {
            adapter.refresh(false, list);
        }
        // A batch shorter than 10 is taken as the last page and ends load-more with
        // loadMoreEnd(true); a full batch of 10 calls loadMoreComplete so another page can be
        // asked for. Each batch built in requestData has exactly 10 items, so the else branch
        // runs.
        if (list.size() < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The tapped position is not put into the intent, so each row opens the same detail
        // screen.
        Intent intent = new Intent(getContext(), ServiceDetailActivity.class);
        startActivity(intent);
    }
}
