/*
 * Stacks three child fragments (goods, detail and like sections) inside one observable scroll view
 * and keeps the host GoodsDetailActivity's tab in step with the scroll position. initData places
 * each fragment into the matching child container of llContent and registers this as the scroll
 * listener. The activity can jump to a section through scrollToFragmentAt, and onScrollChanged
 * calls switchTab back on the activity as the user scrolls.
 */
package com.solsalin.shanwo.fragment.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.mall.GoodsDetailActivity;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.ui.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFragment extends BaseFragment implements ObservableScrollView.ScrollViewListener {


    private ObservableScrollView scrollView;
    private LinearLayout llContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_goods_detail);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        scrollView = (ObservableScrollView) findViewById(R.id.sv);
    }

    private GoodsDetailActivity activity;
    private List<Fragment> fragments;
    @Override
    public void initData() {
        super.initData();
        // The host must be a GoodsDetailActivity; onScrollChanged calls it directly.
        activity = (GoodsDetailActivity) getActivity();
        fragments = new ArrayList<>();
        fragments.add(new GoodsDetailGoodsFragment());
        fragments.add(new GoodsDetailDetailFragment());
        fragments.add(new GoodsDetailLikeFragment());
        for (int i = 0; i < fragments.size(); i++) {
            // Child i of llContent is the container for fragment i, so llContent needs at least
            // three children with ids. getFragmentManager is the host activity's manager, and each
            // fragment gets its own committed transaction.
            getFragmentManager().beginTransaction().replace(llContent.getChildAt(i).getId(), fragments.get(i)).commit();
        }
        scrollView.setScrollViewListener(this);
    }

    public void scrollToFragmentAt(int index) {
        // The section's Y inside llContent is used as the scroll offset, so this is meaningful
        // only after layout.
        scrollView.scrollTo(0, (int) llContent.getChildAt(index).getY());
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Past the first section's height the tab is 1, and while the viewport's bottom is above
        // the second section's top it is 0. Otherwise nothing changes. For example, with a 2000px
        // first section and a 1200px viewport, y=2100 gives tab 1, y=500 gives tab 0 (1700<2000),
        // and y=900 leaves the tab as is.
        if (y > llContent.getChildAt(0).getMeasuredHeight()) {
            activity.switchTab(1);
        } else if (scrollView.getMeasuredHeight() + y < llContent.getChildAt(1).getY()){
            activity.switchTab(0);
        }
    }
}
