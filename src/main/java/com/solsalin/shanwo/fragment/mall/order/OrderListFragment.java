/*
 * Lists mall orders in a refreshable list. Each row shows one goods image, a struck-through
 * earlier price and a details link. After a 1000 ms delay, requestData builds ten OrderBean
 * objects, each from an image URL ending in its index 0 to 9, and passes them to fillData.
 * fillData creates and attaches the adapter on first use and refreshes it on later calls. Tapping
 * a row's goods view opens goods detail; tapping its detail text opens order detail.
 */
package com.solsalin.shanwo.fragment.mall.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.mall.GoodsDetailActivity;
import com.solsalin.shanwo.activity.mall.order.OrderDetailActivity;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.mall.OrderBean;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Null until the first fillData call; that null check decides between creating the adapter and
     * refreshing it.
     */
    private RecyclerBaseAdapter<OrderBean> adapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.layout_recycler);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void initData() {
        super.initData();
        initSwipeRefreshLayout(swipeRefreshLayout);
        // The third argument here is 10 dp converted to pixels with Utils.dip2px, where the cart
        // list passes a raw 2.
        initRecyclerView(recyclerView, new LinearLayoutManager(getContext()), Utils.dip2px(10));

    }

    @Override
    public void requestData() {
        super.requestData();
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                List<OrderBean> list = new ArrayList<>();
                // Exactly ten items are built, which decides the load-more branch taken in
                // fillData.
                for (int i = 0; i < 10; i++) {
                    list.add(new OrderBean("http://placeimg.com/150/150/tech/" + i));
                }
                fillData(list);
            }
        }, 1000);


    }

    private void fillData(List<OrderBean> list) {
        if (adapter == null) {
            adapter = new RecyclerBaseAdapter<OrderBean>(R.layout.item_mall_order, list) {


                @Override
                protected void convert(BaseViewHolder helper, OrderBean item) {
                    // Row views are recycled, so the goods container is emptied before each bind.
                    // Otherwise every rebind would append another goods view to the ones left by
                    // the previously bound order.
                    LinearLayout linearLayout = helper.getView(R.id.ll_goods);
                    linearLayout.removeAllViews();
                    // Each bind inflates one fresh goods view per order, so each row has exactly
                    // one goods view after binding.
                    View itemView = inflate(R.layout.item_mall_order_goods);
                    ImageView ivGoods = itemView.findViewById(R.id.iv);
                    ImageUtils.loadImage(item.image, ivGoods);
                    // Full width, height fitted to the content.
                    linearLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The click opens GoodsDetailActivity without saying which goods or order was
                    // tapped.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), GoodsDetailActivity.class));
                        }
                    });
                    TextView tvPrice = helper.getView(R.id.tv_price_before);
                    // OR-ing the strike-through flag keeps the other paint flags, and repeated
                    // binds on a recycled view change nothing further.
                    tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    TextView textView = helper.getView(R.id.tv_detail);
                    // Each bind replaces the previous listener on the recycled view; it opens
                    // OrderDetailActivity with no extras.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), OrderDetailActivity.class));
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            configQuickAdapter(adapter, recyclerView);
        } else {
            adapter.refresh(false, list);
        }

        // With the ten items from requestData, 10 < 10 is false, so loading more stays open. Only
        // a list of nine or fewer would end it and hide the footer.
        if (list.size() < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }


}
