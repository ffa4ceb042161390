/*
 * Shows a list of image strings in a ViewPager through CommonImagesPagerAdapter, with one
 * indicator dot per entry under it, and keeps the selected page's dot highlighted. initViews
 * registers the holder as the pager's page listener, fillData rebuilds the adapter and the dots,
 * and onPageSelected moves the highlight.
 */
package com.solsalin.shanwo.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.pager.CommonImagesPagerAdapter;
import com.solsalin.shanwo.utils.Utils;

import java.util.List;

/**
 * 广告的holder
 */
public class AdvHolder extends BaseHolder<List<String>> implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private LinearLayout llPoints;
    private Context context;
    private int drawableRes;

    /**
     * initViews runs inside the super call, before context and drawableRes are set, so only
     * fillData, which runs later, may use them.
     */
    public AdvHolder(Context context, int drawableRes) {
        super(Utils.inflate(context, R.layout.holder_adv));
        this.context = context;
        this.drawableRes = drawableRes;
    }

    @Override
    public void initViews(View rootView) {
        viewPager = rootView.findViewById(R.id.vp);
        llPoints = rootView.findViewById(R.id.ll_points);

        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void fillData(List<String> list) {
        viewPager.setAdapter(new CommonImagesPagerAdapter(list));

        //设置指示点
        llPoints.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.rightMargin = Utils.dip2px(10);

        for (int i = 0; i < list.size(); i++) {
            ImageView point = new ImageView(context);
            // A new adapter starts at page 0, so the first dot starts selected.
            point.setSelected(i == 0);
            // Every dot gets the same background; only the selected flag tells the current one
            // apart.
            point.setBackgroundResource(drawableRes);
            llPoints.addView(point, layoutParams);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < llPoints.getChildCount(); i++) {
            // The modulo maps positions past the list size back onto a dot: with 3 dots, position
            // 4 selects dot 1.
            llPoints.getChildAt(i).setSelected(i == position % llPoints.getChildCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
