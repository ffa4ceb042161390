/*
 * Builds the mall category screen: a banner image, a left column of radio-button filters and a
 * grid of content items. onCreateView builds the root once, initViews finds the views and keeps
 * the host as a MallActivity, and initData loads the banner, adds the filters and turns the
 * filters string array into grid entries. Tapping any grid item opens GoodsListActivity for a
 * result, and onActivityResult uses the kept activity to switch the host's tab. The request code
 * ties that result back to this fragment.
 */
package com.solsalin.shanwo.fragment.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.mall.GoodsDetailActivity;
import com.solsalin.shanwo.activity.mall.GoodsListActivity;
import com.solsalin.shanwo.activity.mall.MallActivity;
import com.solsalin.shanwo.adapter.list.FilterContentAdapter;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.bean.FilterContentBean;
import com.solsalin.shanwo.ui.view.MyGridView;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryFragment extends BaseFragment {


    private RadioGroup rgFilter;
    private ImageView imageView;
    private MyGridView gridView;

    private MallActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_category);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        rgFilter = (RadioGroup) findViewById(R.id.rg_filter);
        imageView = (ImageView) findViewById(R.id.iv);
        gridView = (MyGridView) findViewById(R.id.gv);
        // The cast means this fragment works only inside MallActivity; any other host throws
        // ClassCastException here. The reference is kept for onActivityResult.
        activity = (MallActivity) getActivity();
    }

    @Override
    public void initData() {
        super.initData();
        // The banner is loaded by ImageUtils from a fixed remote address before the filters and
        // grid are built.
        ImageUtils.loadImage("http://img30.360buyimg.com/mcoss/jfs/t14743/292/279117506/48503/9b7d9f2c/5a28ea97N36cb4d16.jpg", imageView);
        fillFilters();
        List<FilterContentBean> list = new ArrayList<>();
        // Each string of the filters array becomes one bean, with that string as its image; an
        // empty array gives an empty grid.
        for (String image : Arrays.asList(Utils.getStringArray(R.array.filters))) {
            list.add(new FilterContentBean(image));
        }
        fillContent(list);
    }

    /**
     * 装配筛选器
     */
    private void fillFilters() {
        // One params object is shared by all buttons (full width, 40dp tall) and another by all
        // dividers (1px tall, 10dp side margins).
        RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40));
        RadioGroup.LayoutParams lineParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.leftMargin = Utils.dip2px(10);
        lineParams.rightMargin = Utils.dip2px(10);
        // Ten identical buttons are added, each followed by a divider, so the group ends with
        // twenty children: buttons at even indices, dividers at odd ones.
        for (int i = 0; i < 10; i++) {
            RadioButton rb = new RadioButton(getContext());
            rb.setGravity(Gravity.CENTER);
            rb.setText("一级分类");
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            rb.setBackgroundResource(R.drawable.sel_fileter_bg);
            // An empty ColorDrawable replaces the radio circle, so only the background and text
            // color show the checked state.
            rb.setButtonDrawable(new ColorDrawable());
            rb.setTextColor(Utils.getColorState(R.color.textcolor2_2_primary_check));
            Drawable drawable = Utils.getDrawable(R.drawable.sel_fileter_line);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its intrinsic size before it is placed left of the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rb.setCompoundDrawables(drawable, null, null, null);
            rgFilter.addView(rb, rbParams);
            View view = new View(getContext());
            view.setBackgroundColor(Color.parseColor("#eeeeee"));
            rgFilter.addView(view, lineParams);
        }
        // Child 0 is the first button, since dividers sit at odd indices. RadioGroup gives added
        // RadioButtons a generated id when they have none, which is what makes getId usable here.
        rgFilter.check(rgFilter.getChildAt(0).getId());
    }

    /**
     * 装配筛选内容
     */
    private void fillContent(List<FilterContentBean> list) {
        // The adapter and click listener are created only on the first call; while an adapter
        // exists, a later list is not applied.
        if (adapter == null) {
            adapter = new FilterContentAdapter(getContext(), list);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every item opens the same list screen whatever its position; the request
                    // code lets onActivityResult recognise the reply.
                    startActivityForResult(new Intent(getContext(), GoodsListActivity.class), RC_GOODS_LIST);
                }
            });
        }
    }
    private FilterContentAdapter adapter;

    /**
     * Request code 0 belongs to this fragment; MallFragment uses 1 when it starts the same list
     * screen.
     */
    private static final int RC_GOODS_LIST = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches tab only when GoodsListActivity returns SHOW_CART for this request.
        if (requestCode == RC_GOODS_LIST && resultCode == GoodsDetailActivity.SHOW_CART){
            // Tab index 2 goes straight to MallActivity.switchTab, the same index MallFragment
            // uses for this result.
            activity.switchTab(2);
        }
    }
}
