/*
 * Shows a list of comments in a RecyclerView under a pull-to-refresh layout. onCreateView builds
 * the view tree once, then initViews looks up the two widgets and initData sets up their spacing
 * and refresh behaviour through BaseFragment helpers. requestData waits one second and then hands
 * a list of ten CommentBean objects to fillData, which creates the adapter on first use and
 * refreshes it afterwards.
 */
package com.solsalin.shanwo.fragment.service.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.service.CommentBean;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentFragment extends BaseFragment {

    /**
     * Set in initViews and used by requestData and fillData, so those two must run only after
     * onCreateView has built the view.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Stays null until the first fillData call; whether it is null decides between creating the
     * adapter and refreshing it.
     */
    private RecyclerBaseAdapter<CommentBean> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across calls, so setup runs only the first time and later calls
        // return the same tree with its state.
        if (getRootView() == null) {
            setRootView(R.layout.fragment_service_detail_comment);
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

        initRecyclerView(recyclerView, new LinearLayoutManager(getContext()), Utils.dip2px(6));
        initSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public void requestData() {
        super.requestData();
        // The posted task runs on the main thread after 1000 ms, so stopping the spinner and
        // touching the adapter inside it happen on the UI thread.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                List<CommentBean> list = new ArrayList<>();
                for (int i = 0; i < 10; i++) {

                    list.add(new CommentBean());
                }

                fillData(list);
            }
        }, 1000);

    }


    private void fillData(List<CommentBean> list) {
        if (adapter == null) {
            adapter = new RecyclerBaseAdapter<CommentBean>(R.layout.item_comment, list) {
                @Override
                protected void convert(BaseViewHolder helper, CommentBean item) {

                }
            };
            recyclerView.setAdapter(adapter);
            // configQuickAdapter is called only after the adapter is attached to the RecyclerView,
            // and it receives both of them.
            configQuickAdapter(adapter, recyclerView);
        } else {
            adapter.refresh(false, list);
        }

        // requestData always builds ten items, so loadMoreComplete runs. A list of, say, 7 items
        // would call loadMoreEnd(true), which marks that no more pages remain and hides the end
        // footer.
        if (list.size() < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

}
