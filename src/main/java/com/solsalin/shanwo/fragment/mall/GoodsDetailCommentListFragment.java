/*
 * Shows a refreshable, paged list of goods comments in a RecyclerView. newInstance stores a type
 * string in the arguments, and onCreateView builds the root once through initViews then initData.
 * initData hands the swipe layout and recycler to BaseFragment's setup helpers. requestData waits
 * a second, stops the refresh spinner and passes ten empty CommentBean entries to fillData.
 * fillData creates the adapter on its first call and refreshes it afterwards, then tells it
 * whether more pages follow.
 */
package com.solsalin.shanwo.fragment.mall;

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

import com.chad.library.adapter.base.BaseViewHolder;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.mall.CommentBean;
import com.solsalin.shanwo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailCommentListFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the type string.
     */
    private static final String TYPE = "type";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Creating the fragment here keeps the type in its arguments, which Android restores when it
     * recreates the fragment.
     */
    public static GoodsDetailCommentListFragment newInstance(String type) {
        GoodsDetailCommentListFragment fragment = new GoodsDetailCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }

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
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    public void initData() {
        super.initData();
        initSwipeRefreshLayout(swipeRefreshLayout);
        // LinearLayoutManager built from a context alone lays rows out vertically.
        initRecyclerView(recyclerView, new LinearLayoutManager(getContext()), 2);
    }

    @Override
    public void requestData() {
        super.requestData();
        // The fake result is posted through the swipe layout, so it runs on the UI thread 1000 ms
        // later, with the spinner stopped before the list is filled.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                List<CommentBean> list = new ArrayList<>();
                // Exactly ten entries are built each time, so fillData always takes the
                // loadMoreComplete branch.
                for (int i = 0; i < 10; i++) {
                    list.add(new CommentBean());
                }
                fillData(list);
            }
        }, 1000);
    }

    private RecyclerBaseAdapter<CommentBean> adapter;

    private void fillData(List<CommentBean> list) {
        // The first call builds the adapter, attaches it and lets configQuickAdapter link it to
        // the recycler; later calls pass the new list to refresh instead.
        if (adapter == null) {
            adapter = new RecyclerBaseAdapter<CommentBean>(R.layout.item_goods_comment, list) {
                @Override
                protected void convert(BaseViewHolder helper, CommentBean item) {
                    LinearLayout ll = helper.getView(R.id.ll_images);
                    // Every row shows the first four children of ll_images with sample images 0 to
                    // 3. The item layout needs at least four ImageView children, or getChildAt
                    // returns null and setVisibility throws.
                    for (int i = 0; i < 4; i++) {
                        ImageView iv = (ImageView) ll.getChildAt(i);
                        iv.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage("http://placeimg.com/100/100/tech/" + i, iv);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
            configQuickAdapter(adapter, recyclerView);
        } else {
            adapter.refresh(false, list);
        }
        // A page shorter than ten ends paging; for example, 7 items call loadMoreEnd(true), while
        // 10 call loadMoreComplete so another page can be requested.
        if (list.size()<10){
            adapter.loadMoreEnd(true);
        }else {
            adapter.loadMoreComplete();
        }
    }

}
