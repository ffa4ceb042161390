/*
 * Property detail screen: after the layout is inflated, initData sets the title, inserts a
 * swipeable image banner of five image URLs into llContent, then appends one key/value row per
 * listed attribute into llDetail, in call order.
 */
package com.solsalin.shanwo.activity.service.rent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.holder.DetailAdvHolder;
import com.solsalin.shanwo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房
 */
public class RentDetailActivity extends BaseActivity {

    private LinearLayout llDetail;
    private LinearLayout llContent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_detail);
        initViews();
        initData();
    }


    @Override
    public void initViews() {
        super.initViews();

        llDetail = findViewById(R.id.ll_detail);
        llContent = findViewById(R.id.ll_content);

    }

    @Override
    public void initData() {
        super.initData();

        setMyTitle("详情");

        addAdv();

        addDetails();
    }


    private void addAdv() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Adding 3 to i gives URL suffixes 3 through 7 for the five images.
            data.add("http://placeimg.com/480/560/tech/" + (i + 3));
        }

        DetailAdvHolder holder = new DetailAdvHolder(getContext());
        holder.fillData(data);

        View view = holder.getRootView();
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(340)));
        // Index 1 places the banner after the first existing child of llContent; addView throws if
        // the layout holds no child yet.
        llContent.addView(holder.getRootView(), 1);


    }


    private void addDetails() {

        addDetail("面积", "36m²");
        addDetail("类型", "商业街卖场");
        addDetail("楼层", "2层");
        addDetail("朝向", "南北");
        addDetail("小区", "汇都国际");
        // A row with an empty key and value still takes a row and its 6dp bottom margin, between
        // the community and area rows.
        addDetail("", "");
        addDetail("区域", "昆明-西山区");


    }

    /**
     * Inflates one item_rent_detail row, sets its two texts and appends it at the end of llDetail,
     * full width and wrapping its height, with 6dp below it.
     */
    private void addDetail(String key, String value) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Utils.dip2px(6);

        View itemView = inflate(R.layout.item_rent_detail);

        TextView tvKey = itemView.findViewById(R.id.tv_key);
        TextView tvVal = itemView.findViewById(R.id.tv_value);


        tvKey.setText(key);
        tvVal.setText(value);

        llDetail.addView(itemView, params);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {


        }

    }
}
