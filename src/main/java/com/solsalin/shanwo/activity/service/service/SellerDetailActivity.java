/*
 * Shows a service provider's store page with a header image, an avatar, four content sections
 * stacked in one scrolling column, and two tab bars that carry the same four titles. Tapping a tab
 * in either bar selects it in both bars and scrolls to the matching section. Scrolling shows the
 * second bar once the header has scrolled past, and moves the selected tab by one whenever the
 * current section leaves the visible range. initViews must look up the views before initData wires
 * up the fragments, the tabs and the scroll listener.
 */
package com.solsalin.shanwo.activity.service.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.fragment.service.seller.AllServiceFragment;
import com.solsalin.shanwo.fragment.service.seller.DealCasesFragment;
import com.solsalin.shanwo.fragment.service.seller.StoreHomeFragment;
import com.solsalin.shanwo.fragment.service.seller.StoreInfoFragment;
import com.solsalin.shanwo.ui.view.ObservableScrollView;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SellerDetailActivity extends BaseActivity implements OnTabSelectListener, ObservableScrollView.ScrollViewListener {
    private ImageView ivBg, ivAvatar;
    private ObservableScrollView scrollView;
    private RelativeLayout rlTablayout01;
    private LinearLayout llContent;
    private CommonTabLayout tabLayout01, tabLayout02;
    /**
     * One title per section, in the same order as the fragments added in initData and the children
     * of llContent.
     */
    private String[] titles = {"店铺首页", "全部服务", "成交案例", "店铺资料"};
    private List<Fragment> fragments;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_detail);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        ivBg = findViewById(R.id.iv_bg);
        llContent = findViewById(R.id.ll_content);
        tabLayout01 = findViewById(R.id.tl_01);
        tabLayout02 = findViewById(R.id.tl_02);
        scrollView = findViewById(R.id.sv);
        rlTablayout01 = findViewById(R.id.rl_tl);
        ivAvatar = findViewById(R.id.iv_avatar);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("服务商详情");

        ImageUtils.loadImage("http://placeimg.com/640/320/tech/5", ivBg);
        ImageUtils.loadImage("http://placeimg.com/100/100/tech/1", ivAvatar);
        fragments = new ArrayList<>();
        fragments.add(new StoreHomeFragment());
        fragments.add(new AllServiceFragment());
        fragments.add(new DealCasesFragment());
        fragments.add(new StoreInfoFragment());
        // Each fragment replaces into the llContent child at the same index, so llContent must
        // hold at least four children and each of them must have an id.
        for (int i = 0; i < fragments.size(); i++) {
            getSupportFragmentManager().beginTransaction().replace(llContent.getChildAt(i).getId(), fragments.get(i)).commit();
        }
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(getTabEntity(i));
        }
        // Both bars get the same entries and the same listener, so onTabSelect keeps them in step
        // whichever bar was tapped.
        tabLayout01.setTabData(tabEntities);
        tabLayout02.setTabData(tabEntities);
        tabLayout01.setOnTabSelectListener(this);
        tabLayout02.setOnTabSelectListener(this);
        scrollView.setScrollViewListener(this);
    }

    /**
     * The index is captured as final for the anonymous entry, and every tab uses the same pair of
     * icons.
     */
    private CustomTabEntity getTabEntity(final int index) {
        return new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return titles[index];
            }

            @Override
            public int getTabSelectedIcon() {
                return R.drawable.ic_tab_01_pre;
            }

            @Override
            public int getTabUnselectedIcon() {
                return R.drawable.ic_tab_01_nor;
            }
        };
    }

    @Override
    public void onTabSelect(int position) {
        tabLayout01.setCurrentTab(position);
        tabLayout02.setCurrentTab(position);
        View view = llContent.getChildAt(position);

        // The target is the section's y plus a 140 dp offset. If dip2px(140) gives 280 px and the
        // section sits at y 600, the view scrolls to 880.
        scrollView.scrollTo(0, (int) view.getY() + Utils.dip2px(140));
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The second tab bar appears only once the scroll offset reaches 150 dp and is removed
        // from layout below that.
        if (y >= Utils.dip2px(150)) {
            rlTablayout01.setVisibility(View.VISIBLE);
        } else {
            rlTablayout01.setVisibility(View.GONE);
        }
        int currTabIndex = tabLayout01.getCurrentTab();
        View currTabView = llContent.getChildAt(currTabIndex);
        // This is the current section's span in scroll coordinates, shifted by the same 150 dp.
        float currTabStartY = currTabView.getY() + Utils.dip2px(150);
        float currTabEndY = currTabStartY + currTabView.getMeasuredHeight();
        float currStartY = y;
        float currEndY = currStartY + scrollView.getMeasuredHeight();
        // The selection moves at most one tab per scroll event. It moves forward when the section
        // ends above the top of the visible area and back when it starts below the bottom. For
        // example, a section spanning 800 to 1200 with y at 1300 advances the tab by one.
        if (currTabEndY < currStartY) {
            tabLayout01.setCurrentTab(currTabIndex + 1);
            tabLayout02.setCurrentTab(currTabIndex + 1);
        } else if (currTabStartY > currEndY) {
            tabLayout01.setCurrentTab(currTabIndex - 1);
            tabLayout02.setCurrentTab(currTabIndex - 1);
        }
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, and only the hire button is handled here; it opens
        // HireSellerActivity.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_hire://雇佣
                Intent intent = new Intent(this, HireSellerActivity.class);
                startActivity(intent);
                break;
        }
    }

}
