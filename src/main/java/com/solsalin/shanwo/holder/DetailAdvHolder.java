/*
 * Shows a list of image strings in a ViewPager with a text counter such as "2/5" that follows the
 * selected page; fillData stores the list size where onPageSelected can read it.
 */
package com.solsalin.shanwo.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.pager.CommonImagesPagerAdapter;
import com.solsalin.shanwo.utils.Utils;

import java.util.List;

public class DetailAdvHolder extends BaseHolder<List<String>> implements ViewPager.OnPageChangeListener {
    private Context context;
    private ViewPager viewPager;
    private TextView tvIndicator;

    public DetailAdvHolder(Context context) {
        super(Utils.inflate(context, R.layout.holder_detail_adv));
        this.context = context;
    }

    @Override
    public void initViews(View rootView) {
        viewPager = rootView.findViewById(R.id.vp);
        tvIndicator = rootView.findViewById(R.id.tv_indicator);

        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void fillData(List<String> list) {
        viewPager.setAdapter(new CommonImagesPagerAdapter(list));

        // The size lives in the view's tag, so onPageSelected needs fillData to have run first.
        tvIndicator.setTag(list.size());

        tvIndicator.setText(1 + "/" + list.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int size = (int) tvIndicator.getTag();
        // The modulo keeps the counter in range past the list end: with 4 images, position 5 shows
        // "2/4".
        tvIndicator.setText((position % size + 1) + "/" + size);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
