/*
 * Fills the like section's grid with ten sample GoodsBean entries through LikeGoodsAdapter.
 * onCreateView builds the root once, and initViews must find the grid before initData creates the
 * list and hands it to fillData.
 */
package com.solsalin.shanwo.fragment.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.list.LikeGoodsAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.mall.GoodsBean;
import com.solsalin.shanwo.ui.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailLikeFragment extends BaseFragment {


    private MyGridView gridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_goods_detail_like);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        gridView = (MyGridView) findViewById(R.id.gv);
    }

    @Override
    public void initData() {
        super.initData();
        List<GoodsBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Each sample image address ends in its index, 0 to 9.
            list.add(new GoodsBean("http://placeimg.com/200/200/tech/"+i));
        }
        fillData(list);
    }

    private LikeGoodsAdapter adapter;

    private void fillData(List<GoodsBean> list) {
        // The adapter is set only on the first call; while it exists, a later list is not applied.
        if (adapter == null) {
            adapter = new LikeGoodsAdapter(getContext(), list);
            gridView.setAdapter(adapter);
        }
    }
}
