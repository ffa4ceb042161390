/*
 * Builds the mall home page from top to bottom: a banner pager, a function grid, a single image
 * and a column of six images. initViews finds the views and keeps the host as a MallActivity.
 * initData then adds the four parts in order, with the banner put at index 0 of ll_root. Any
 * function cell opens GoodsListActivity for a result, and a SHOW_CART reply switches the host's
 * tab through the kept activity.
 */
package com.solsalin.shanwo.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.mall.GoodsDetailActivity;
import com.solsalin.shanwo.activity.mall.GoodsListActivity;
import com.solsalin.shanwo.activity.mall.MallActivity;
import com.solsalin.shanwo.adapter.list.FunctionAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.holder.AdvHolder;
import com.solsalin.shanwo.ui.view.MyGridView;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.Utils;

import java.util.Arrays;

public class MallFragment extends BaseFragment {

    private ImageView ivAdv01;
    private LinearLayout llRoot;
    private MyGridView gvFunction;
    private LinearLayout llAdv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_mall);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        gvFunction = (MyGridView) findViewById(R.id.gv);
        ivAdv01 = (ImageView) findViewById(R.id.iv_adv_01);
        llAdv = (LinearLayout) findViewById(R.id.ll_adv);
        // The cast means this fragment works only inside MallActivity; any other host throws
        // ClassCastException here.
        activity = (MallActivity) getActivity();
    }

    private MallActivity activity;
    @Override
    public void initData() {
        super.initData();
        addAdv();
        addFunction();
        addAdv01();
        addAdvList();
    }

    private void addAdv() {
        // The banner takes its image list from the home_mall_adv string array and a selector
        // drawable passed to the holder.
        AdvHolder holder = new AdvHolder(getContext(), R.drawable.sel_service_adv);
        holder.fillData(Arrays.asList(Utils.getStringArray(R.array.home_mall_adv)));
        View advView = holder.getRootView();
        advView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(200)));
        // Index 0 places the 200dp banner above everything ll_root already holds.
        llRoot.addView(advView, 0);
    }

    private void addFunction() {
        gvFunction.setAdapter(new FunctionAdapter(getContext(), Arrays.asList(Utils.getStringArray(R.array.home_mall_function))));
        gvFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every cell opens the same list screen whatever its position; RC_GOODS_LIST marks
                // the reply for onActivityResult.
                startActivityForResult(new Intent(getContext(), GoodsListActivity.class),RC_GOODS_LIST);
            }
        });
    }

    private void addAdv01() {
        ImageUtils.loadImage("http://placeimg.com/640/240/any/2", ivAdv01);
    }
    
    private void addAdvList(){
        // All six images share one params object: full width, 200dp tall, with 10dp below each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(200));
        params.bottomMargin = Utils.dip2px(10);
        // Each image is center-cropped and loaded from a sample address ending in its index, 0 to
        // 5.
        for (int i = 0; i < 6; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.loadImage("http://placeimg.com/560/320/tech/"+i,iv);
            llAdv.addView(iv,params);
        }
    }

    /**
     * Request code 1 belongs to this fragment; CategoryFragment uses 0 when it starts the same
     * list screen.
     */
    private static final int RC_GOODS_LIST = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches tab only when GoodsListActivity returns SHOW_CART for this request.
        if (requestCode == RC_GOODS_LIST && resultCode == GoodsDetailActivity.SHOW_CART){
            // Tab index 2 goes straight to MallActivity.switchTab, the same index CategoryFragment
            // uses for this result.
            activity.switchTab(2);
        }
    }
}
