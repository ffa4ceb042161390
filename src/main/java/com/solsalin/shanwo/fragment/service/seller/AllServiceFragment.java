/*
 * Shows service tiles in a two-column MyGridView. The grid is built in code and used directly as
 * the fragment's root view, with no layout resource. initData makes ten ServiceBean items, each
 * holding only an image address, and fillData binds them to the grid through AllServiceAdapter.
 */
package com.solsalin.shanwo.fragment.service.seller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsalin.shanwo.adapter.list.AllServiceAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.service.ServiceBean;
import com.solsalin.shanwo.ui.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有服务
 */
public class AllServiceFragment extends BaseFragment {

    private AllServiceAdapter adapter;
    private MyGridView myGridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            // The grid is created only on the first onCreateView call. Ten items in two columns
            // give five rows.
            myGridView = new MyGridView(getContext());
            myGridView.setNumColumns(2);
            setRootView(myGridView);

            initViews();
            initData();
        }

        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void initData() {
        super.initData();
        List<ServiceBean> list = new ArrayList<>();
        for(int i =0;i<10;i++){
            ServiceBean bean = new ServiceBean();
            // Each bean gets an image address ending in its index 0 to 9; no other field is set
            // here.
            bean.image = "http://placeimg.com/320/320/tech/"+i;
            list.add(bean);
        }

        fillData(list);
    }

    private void fillData(List<ServiceBean> list){
        // Only the first call creates and attaches the adapter. A later call, once an adapter
        // exists, ignores the new list and leaves the grid unchanged.
        if(adapter == null){
            adapter = new AllServiceAdapter(getContext(),list);
            myGridView.setAdapter(adapter);
        }
    }
}
