/*
 * Lists products and service providers as two tabbed pages, and builds a filter panel inside a
 * side drawer from a JSON string held in the class. The JSON is an array of categories, each with
 * a title and a content array of option labels. fillFilter turns each category into a header that
 * expands or collapses a flowing group of option buttons. initViews must run before initData,
 * because the tabs and fillFilter use the views it looks up. Clicking the filter button opens the
 * drawer from the right.
 */
package com.solsalin.shanwo.activity.service.service;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.pager.CommonFragmentPagerAdapter;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.fragment.service.ProductListFragment;
import com.solsalin.shanwo.fragment.service.ServiceListFragment;
import com.solsalin.shanwo.ui.view.FlowRadioGroup;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private String[] titles = {"产品", "服务商"};
    /**
     * Filter data as a JSON array in which each object has a title string and a content array of
     * labels; here there are seven categories with six labels each.
     */
    private String json = "[{\n" +
            "\t\t\"title\": \"企业服务\",\n" +
            "\t\t\"content\": [\"工商注册\", \"代理记账\", \"商标注册\", \"商标购买\", \"专利申请\", \"知识产权\"]\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"title\": \"法律服务\",\n" +
            "\t\t\"content\": [\"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\"]\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"title\": \"软件开发\",\n" +
            "\t\t\"content\": [\"网站建设\", \"APP开发\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\"]\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"title\": \"品牌活动\",\n" +
            "\t\t\"content\": [\"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\"]\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"title\": \"影视制作\",\n" +
            "\t\t\"content\": [\"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\"]\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"title\": \"营销推广\",\n" +
            "\t\t\"content\": [\"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\"]\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"title\": \"装修服务\",\n" +
            "\t\t\"content\": [\"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\", \"品牌活动\"]\n" +
            "\t}\n" +
            "]";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = findViewById(R.id.tl);
        viewPager = findViewById(R.id.vp);
        llFilter = findViewById(R.id.ll_filter);
        drawerLayout = findViewById(R.id.dl);
    }

    @Override
    public void initData() {
        super.initData();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ProductListFragment());
        fragments.add(new ServiceListFragment());
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
        fillFilter();
    }
    /**
     * These fields are set in initViews even though they are declared down here, and Java field
     * order does not affect that.
     */
    private LinearLayout llFilter;
    private DrawerLayout drawerLayout;
    private void fillFilter() {
        // Clearing the panel first means a repeat call rebuilds it rather than appending a second
        // copy of every category.
        llFilter.removeAllViews();
        try {
            JSONArray array = new JSONArray(json);
            // The layout params are built once and shared. Each category item fills the width, and
            // each option button is 80 by 40 dp with 10 dp of margin to its right and below it.
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(Utils.dip2px(80), Utils.dip2px(40));
            rbParams.rightMargin = Utils.dip2px(10);
            rbParams.bottomMargin = Utils.dip2px(10);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                View itemView = inflate(R.layout.item_filter);

                llFilter.addView(itemView, itemParam);
                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                final ExpandableLayout expandableLayout = itemView.findViewById(R.id.el);
                final FlowRadioGroup flowRadioGroup = itemView.findViewById(R.id.fl);
                tvTitle.setText(jsonObject.optString("title"));
                // Headers start selected, so the first tap on a header clears the selection and
                // collapses its section.
                tvTitle.setSelected(true);
                JSONArray contentArr = jsonObject.optJSONArray("content");
                // The group is emptied before filling so that only this category's labels end up
                // in it.
                flowRadioGroup.removeAllViews();
                for (int j = 0; j < contentArr.length(); j++) {
                    RadioButton radioButton = new RadioButton(getContext());
                    radioButton.setText(contentArr.optString(j));
                    radioButton.setTextColor(Utils.getColorState(R.color.textcolor4_2_primary_check));
                    // An empty ColorDrawable replaces the radio circle, so the checked state shows
                    // only through the background selector and the colour state list on the text.
                    radioButton.setButtonDrawable(new ColorDrawable());
                    radioButton.setBackgroundResource(R.drawable.sel_filter);
                    radioButton.setGravity(Gravity.CENTER);
                    flowRadioGroup.addView(radioButton, rbParams);
                }
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggling the selected flag changes the header's look and also decides
                        // whether the section expands or collapses.
                        view.setSelected(!view.isSelected());
                        if (view.isSelected()) {
                            expandableLayout.expand();
                        } else {
                            expandableLayout.collapse();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // Malformed JSON stops the loop at the failing entry, and any items already added stay
            // in the panel while the error is only printed.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_filter://筛选
                // The filter drawer slides in from the right edge of the screen.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
        }
    }
}
