/*
 * Builds a static category screen. initViews looks up the vertical container, then initData sets
 * the title and appends one inflated section per category. Each section has a heading and a
 * FlowLayout of labels, four to a row, whose gravity cycles so the outer columns hug the screen
 * edges. initViews must run before initData, because addCategory writes into the container that
 * initViews finds.
 */
package com.solsalin.shanwo.activity.job;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.ui.view.FlowLayout;
import com.solsalin.shanwo.utils.Utils;

public class CategoryActivity extends BaseActivity {

    private LinearLayout linearLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_activity_category);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        linearLayout = findViewById(R.id.ll);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("全部分类");
        addCategories();
    }

    /**
     * Sections are appended in call order, so this sequence is their top-to-bottom order on
     * screen.
     */
    private void addCategories() {
        addCategory("热门职位", Utils.getStringArray(R.array.home_service_function));
        addCategory("服务行业", Utils.getStringArray(R.array.home_service_function));
        addCategory("服务行业", Utils.getStringArray(R.array.home_service_function));
        addCategory("服务行业", Utils.getStringArray(R.array.home_service_function));
        addCategory("服务行业", Utils.getStringArray(R.array.home_service_function));
    }

    /**
     * Inflates one section, attaches it full width to the container with a 10dp gap below, sets
     * the heading, then adds one TextView per entry of val to the section's FlowLayout; an empty
     * array gives a heading with no labels.
     */
    private void addCategory(String key, String[] val) {
        View itemView = inflate(R.layout.job_item_category);
        FlowLayout flowLayout = itemView.findViewById(R.id.fl);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.bottomMargin = Utils.dip2px(10);
        linearLayout.addView(itemView, itemParams);
        tvTitle.setText(key);
        // Each label takes a quarter of the screen width less 28dp; on a 1080px screen at 3x
        // density that is (1080 - 84) / 4 = 249px.
        int width = (Utils.getDisplay().getWidth() - Utils.dip2px(28)) / 4;
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.bottomMargin = Utils.dip2px(10);
        // Indexed by column: j counts 0 to 3 and wraps, so labels 0, 4 and 8 align left, labels 3
        // and 7 align right, and the two middle columns are centered.
        int[] gravities = {Gravity.LEFT, Gravity.CENTER, Gravity.CENTER, Gravity.RIGHT};
        for (int i = 0, j = 0; i < val.length; i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(Utils.getColorState(R.color.sel_textcolor_02));
            textView.setText(val[i]);
            flowLayout.addView(textView, labelParams);
            textView.setGravity(gravities[j]);
            if (++j == 4) {
                j = 0;
            }
        }
    }
}
