/*
 * Shows a pull-to-refresh list of discover entries, each with an image, a title and a description.
 * initViews looks up the widgets and initData configures refresh and list spacing. requestData
 * then delivers a page after one second, and fillData builds the adapter or refreshes it. Tapping
 * an entry opens the discover detail screen.
 */
package com.solsalin.shanwo.fragment.service.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.service.discover.DiscoverDetailActivity;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.DiscoverBean;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页
 */
public class DiscoverFragment extends BaseFragment {

    private RadioGroup rg;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private RecyclerBaseAdapter<DiscoverBean> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and initialises; later calls reuse the stored root view.
        if (getRootView() == null) {
            setRootView(R.layout.fragment_discover);
            initViews();
            initData();
        }


        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        rg = (RadioGroup) findViewById(R.id.rg);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    public void initData() {
        super.initData();
        initSwipeRefreshLayout(swipeRefreshLayout);
        // The RecyclerView gets a linear layout and 4 dp of spacing converted to pixels; the same
        // helper in the comment list uses 6 dp.
        initRecyclerView(recyclerView, new LinearLayoutManager(getContext()), Utils.dip2px(4));
    }

    @Override
    public void requestData() {
        super.requestData();
        // After one second the spinner stops, and ten DiscoverBean items go to fillData. Each item
        // has an image address ending in its index 0 to 9 and shares the same title and
        // description.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                List<DiscoverBean> list = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    String url = "http://placeimg.com/640/320/tech/" + i;
                    String title = "2017最后一份不分手榜单";
                    String desc = "不因送礼而撕x，不因买礼而剁手。最实用的榜单，还有精致衣橱独家优惠哦";
                    list.add(new DiscoverBean(url, title, desc));
                }
                fillData(list);
            }
        }, 1000);

    }

    private void fillData(List<DiscoverBean> list) {
        if (adapter == null) {
            // For each row, convert binds the item's title and description to their TextViews and
            // loads its image into iv through ImageUtils.
            adapter = new RecyclerBaseAdapter<DiscoverBean>(R.layout.item_discover, list) {
                @Override
                protected void convert(BaseViewHolder helper, DiscoverBean item) {
                    helper.setText(R.id.tv_title, item.title);
                    helper.setText(R.id.tv_desc, item.desc);
                    ImageUtils.loadImage(item.image,
                            helper.getView(R.id.iv));
                }
            };
            recyclerView.setAdapter(adapter);

            configQuickAdapter(adapter, recyclerView);
        } else {
            // On later loads the existing adapter is kept, and refresh(false, list) receives the
            // new page.
            adapter.refresh(false, list);
        }

        // Ten items fall through to loadMoreComplete. A shorter page calls loadMoreEnd(true),
        // which ends paging with the end footer hidden.
        if (list.size() < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Intent intent = new Intent(getContext(), DiscoverDetailActivity.class);
        startActivity(intent);
    }
}
