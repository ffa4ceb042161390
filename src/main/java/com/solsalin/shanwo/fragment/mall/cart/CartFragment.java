/*
 * Shows the cart as a refreshable list in which tapping an item opens goods detail and the buy
 * button opens order submission. onCreateView inflates the layout and wires the views once.
 * requestData later fills the list: after a 1000 ms delay it turns off the refresh indicator,
 * wraps each entry of the R.array.filters string array in a CartBean, and hands the list to
 * fillData. fillData builds the adapter on its first call and refreshes it on later calls.
 */
package com.solsalin.shanwo.fragment.mall.cart;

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
import com.solsalin.shanwo.activity.mall.GoodsDetailActivity;
import com.solsalin.shanwo.activity.mall.order.CommitOrderActivity;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.mall.CartBean;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.StringUtils;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CartFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Stays null until the first fillData call, which uses that null check to choose between
     * creating the adapter and refreshing it.
     */
    private RecyclerBaseAdapter<CartBean> adapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across calls, so a later onCreateView returns the existing views
        // and does not repeat the lookups and setup in initViews and initData.
        if (getRootView() == null) {
            setRootView(R.layout.fragment_cart);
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
        // These helpers receive the fields set by initViews, so initData must run after initViews
        // or they would get null views.
        initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView(recyclerView, new LinearLayoutManager(getContext()), 2);
        findViewById(R.id.tv_buy).setOnClickListener(this);
    }

    @Override
    public void requestData() {
        super.requestData();
        // Delivery is deferred by 1000 ms on the refresh layout's message queue. The indicator is
        // switched off before the list is built, so it stops as soon as the delay ends.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                List<CartBean> list = new ArrayList<>();
                String[] urls = Utils.getStringArray(R.array.filters);
                for (String url : Arrays.asList(urls)) {
                    list.add(new CartBean(url));
                }
                fillData(list);
            }
        }, 1000);


    }

    private void fillData(List<CartBean> list) {
        if (adapter == null) {
            adapter = new RecyclerBaseAdapter<CartBean>(R.layout.item_cart, list) {


                @Override
                protected void convert(BaseViewHolder helper, CartBean item) {
                    ImageUtils.loadImage(item.image, helper.getView(R.id.iv));
                    helper.setText(R.id.tv_price, StringUtils.getPriceHtml(item.price));
                }


            };
            recyclerView.setAdapter(adapter);
            configQuickAdapter(adapter, recyclerView);
        } else {
            // Later calls give the new list to the existing adapter instead of building a new one,
            // so the setup done by configQuickAdapter is kept.
            adapter.refresh(false, list);
        }

        // A list shorter than 10 items ends load-more and hides the end footer through
        // loadMoreEnd(true). A list of 10 or more only marks the current load as finished, so
        // another can start. For example, a 7-entry array ends paging, while 12 entries leave it
        // open.
        if (list.size() < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; only tv_buy gets extra handling here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_buy:
                startActivity(new Intent(getContext(), CommitOrderActivity.class));
                break;
            default:
                break;
        }

    }
}
