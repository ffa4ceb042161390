/*
 * Assembles a service page from five sections added to containers in the inflated layout: a
 * banner, a function banner, a news ticker, a row of recommended services and a list of liked
 * items. initViews finds the four containers, then initData adds the sections in a fixed order.
 * That order matters because the two banners go into llRoot at given child indexes. The news
 * holder is kept so onDestroy can cancel it when the fragment is destroyed.
 */
package com.solsalin.shanwo.fragment.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.holder.AdvHolder;
import com.solsalin.shanwo.holder.FunctionAdvHolder;
import com.solsalin.shanwo.holder.ScrollableNewsHolder;
import com.solsalin.shanwo.utils.Utils;

import java.util.Arrays;

public class ServiceFragment extends BaseFragment {

    private LinearLayout llRoot;
    private LinearLayout llNews;
    private LinearLayout llService;
    private LinearLayout llLike;
    /**
     * Null until addNews has run; used only by onDestroy.
     */
    private ScrollableNewsHolder newsHolder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getRootView() == null) {
            setRootView(R.layout.fragment_service);
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its view was built, when addNews never
        // ran.
        if (newsHolder != null) {
            newsHolder.cancel();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        llNews = (LinearLayout) findViewById(R.id.ll_news);
        llService = (LinearLayout) findViewById(R.id.ll_service);
        llLike = (LinearLayout) findViewById(R.id.ll_like);

    }

    @Override
    public void initData() {
        super.initData();
        //广告栏
        addAdv();
        //功能广告栏
        addFunction();
        //消息栏
        addNews();
        //推荐服务
        addService();
        //猜你喜欢
        addLike();
    }

    private void addAdv() {
        // Built with a selector drawable and filled from a string array resource.
        AdvHolder holder = new AdvHolder(getContext(), R.drawable.sel_service_adv);
        holder.fillData(Arrays.asList(Utils.getStringArray(R.array.home_service_adv)));
        View advView = holder.getRootView();
        // Full width. Height is fixed at 200 dp, converted to pixels.
        advView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(200)));
        // Index 0 places the banner above every child declared in the layout.
        llRoot.addView(advView, 0);
    }

    private void addFunction() {
        FunctionAdvHolder holder = new FunctionAdvHolder(getContext(), R.drawable.sel_service_function);
        holder.fillData(Arrays.asList(Utils.getStringArray(R.array.home_service_function)));
        View advView = holder.getRootView();
        advView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dip2px(200)));
        // Index 2 counts the banner already at 0, so with layout children A and B the order
        // becomes banner, A, function, B. llRoot needs at least two children at this point, or
        // addView throws IndexOutOfBoundsException.
        llRoot.addView(advView, 2);
    }

    private void addNews() {
        // The same 50 dp value is given to the holder and used as the view's height below.
        ScrollableNewsHolder holder = new ScrollableNewsHolder(getContext(), Utils.dip2px( 50));
        holder.fillData(Arrays.asList(Utils.getStringArray(R.array.home_service_news)));
        View advView = holder.getRootView();
        advView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px( 50)));
        llNews.addView(advView);
        newsHolder = holder;
    }

    private void addService() {
        // Clearing first keeps a repeated call from adding duplicate cards.
        llService.removeAllViews();
        // One params object is shared by all three cards: each is 240 dp wide, fills the row's
        // height and has a 4 dp gap on its right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px( 240), LinearLayout.LayoutParams.MATCH_PARENT);
        params.rightMargin = Utils.dip2px( 4);
        for (int i = 0; i < 3; i++) {
            // No data is bound to the inflated card; it shows what the item layout itself defines.
            View itemView = inflate(R.layout.item_service_horizontal);
            llService.addView(itemView, params);
        }
    }

    private void addLike() {
        // Cleared like llService, then filled with ten full-width rows separated by a 1 dp bottom
        // margin.
        llLike.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Utils.dip2px( 1);
        for (int i = 0; i < 10; i++) {
            View itemView = inflate(R.layout.item_service_vertical);

            llLike.addView(itemView, params);
        }
    }
}
