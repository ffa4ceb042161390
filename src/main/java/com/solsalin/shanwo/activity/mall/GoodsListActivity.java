/*
 * Product listing screen with a two-column grid, pull-to-refresh and a filter drawer opened from
 * the right. initData styles the refresh view, sets up the grid and builds the filter panel from
 * the embedded JSON. requestData, invoked through BaseActivity, produces ten products after one
 * second, and fillData builds or refreshes the adapter. A tapped item opens GoodsDetailActivity
 * for a result. A SHOW_CART reply makes this screen pass the same code to its own caller and
 * finish, so the cart request travels up the activity chain.
 */
package com.solsalin.shanwo.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.bean.mall.GoodsBean;
import com.solsalin.shanwo.ui.divider.GridDividerItemDecoration;
import com.solsalin.shanwo.ui.view.FlowRadioGroup;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity {

    /**
     * Request code for the detail screen; onActivityResult acts only on replies carrying this
     * value.
     */
    private static final int START_DETAIL = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llFilter;
    private DrawerLayout drawerLayout;
    private RecyclerBaseAdapter<GoodsBean> adapter;

    /**
     * Filter definition: an array of objects, each with a title string and a content array of
     * strings. fillFilter turns every object into one collapsible section and every content string
     * into one selectable option.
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
        setContentView(R.layout.activity_goods_list);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recyclerview);
        llFilter = findViewById(R.id.ll_filter);
        drawerLayout = findViewById(R.id.dl);
    }

    @Override
    public void initData() {
        super.initData();

        // 10dp padding on all sides plus a white background, so the grid's outer edge matches the
        // 10dp white dividers added below.
        int padding = Utils.dip2px(10);
        swipeRefreshLayout.setBackgroundColor(Color.WHITE);
        swipeRefreshLayout.setPadding(padding, padding, padding, padding);

        initSwipeRefreshLayout(swipeRefreshLayout);
        // Two columns per row, with GridDividerItemDecoration drawing 10dp white gaps between
        // cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridDividerItemDecoration(Utils.dip2px(10), Color.WHITE));
        fillFilter();
    }

    /**
     * Clears llFilter first, so a repeated call rebuilds the panel instead of appending a second
     * copy. Parsing happens before any section is added, so if the JSON fails to parse, the
     * exception is printed and the panel stays empty.
     */
    private void fillFilter() {
        llFilter.removeAllViews();
        try {
            JSONArray array = new JSONArray(json);
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every option button is 80dp by 40dp, with 10dp to its right and below; one params
            // object is shared by all buttons.
            RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(Utils.dip2px(80), Utils.dip2px(40));
            rbParams.rightMargin = Utils.dip2px(10);
            rbParams.bottomMargin = Utils.dip2px(10);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                View itemView = inflate(R.layout.item_filter);
                llFilter.addView(itemView, itemParam);
                final TextView tvTitle = itemView.findViewById(R.id.tv_title);
                final ExpandableLayout expandableLayout = itemView.findViewById(R.id.el);
                FlowRadioGroup flowRadioGroup = itemView.findViewById(R.id.fl);
                tvTitle.setText(jsonObject.optString("title"));
                // Each title starts selected. Its first tap therefore deselects it and collapses
                // the section, and the second tap selects it and expands the section again.
                tvTitle.setSelected(true);
                JSONArray contentArr = jsonObject.optJSONArray("content");
                // Empties the group before adding options, so it holds only this entry's content
                // strings.
                flowRadioGroup.removeAllViews();
                for (int j = 0; j < contentArr.length(); j++) {
                    RadioButton radioButton = new RadioButton(getContext());
                    radioButton.setText(contentArr.optString(j));
                    radioButton.setTextColor(Utils.getColorState(R.color.textcolor4_2_primary_check));
                    // An empty ColorDrawable hides the radio circle, leaving the sel_filter
                    // background and the checked-state text colour to show which option is chosen.
                    radioButton.setButtonDrawable(new ColorDrawable());
                    radioButton.setBackgroundResource(R.drawable.sel_filter);
                    radioButton.setGravity(Gravity.CENTER);
                    flowRadioGroup.addView(radioButton, rbParams);
                }
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the title's selected state and then drives the ExpandableLayout
                        // from it, keeping title highlight and section expansion in step.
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
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_filter:
                // Opens the DrawerLayout's drawer anchored at the right edge.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        // postDelayed on the refresh view runs after 1000ms on the UI thread; the spinner is
        // cleared before the list is filled.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                List<GoodsBean> list = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    // Each bean's image address ends in its index, 0 through 9, so no two cells in
                    // a batch load the same picture.
                    list.add(new GoodsBean("http://placeimg.com/200/200/tech/" + i));
                }
                fillData(list);
            }
        }, 1000);


    }

    /**
     * Same create-once, refresh-later flow as ListActivity. Here convert also loads each item's
     * image into iv and writes its price into tv_price.
     */
    private void fillData(List<GoodsBean> list) {
        if (adapter == null) {
            adapter = new RecyclerBaseAdapter<GoodsBean>(R.layout.item_goods, list) {
                @Override
                protected void convert(BaseViewHolder helper, GoodsBean item) {
                    ImageUtils.loadImage(item.image, helper.getView(R.id.iv));
                    // Html.fromHtml renders the currency sign smaller than the amount, and
                    // item.price is concatenated as it is; a price of 99 becomes
                    // <small>￥</small><big>99</big>.
                    helper.setText(R.id.tv_price, Html.fromHtml("<small>￥</small><big>" + item.price + "</big>"));
                }
            };
            recyclerView.setAdapter(adapter);
            configQuickAdapter(adapter, recyclerView);
        } else {
            adapter.refresh(false, list);
        }
        // A batch under ten items ends load-more; a full batch of ten marks the load complete so
        // another can follow.
        if (list.size() < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }


    /**
     * Every item opens the same detail screen; no item data goes into the intent.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        startActivityForResult(new Intent(this, GoodsDetailActivity.class), START_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SHOW_CART coming back for START_DETAIL closes this screen and forwards the code.
        // Leaving the detail screen with back returns RESULT_CANCELED, so the list stays open.
        if (requestCode == START_DETAIL && resultCode == GoodsDetailActivity.SHOW_CART) {
            setResult(resultCode);
            finish();
        }
    }
}
