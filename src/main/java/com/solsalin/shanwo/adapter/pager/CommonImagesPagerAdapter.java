/*
 * Endless image carousel. It reports Integer.MAX_VALUE pages when any URL exists and maps each
 * page to a URL by position modulo the list size. Each page gets a new ImageView that is removed
 * again in destroyItem.
 */
package com.solsalin.shanwo.adapter.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsalin.shanwo.utils.ImageUtils;

import java.util.List;

/**
 * 图片轮播通用PagerAdapter，页面循环，第position页显示第position % size张
 */
public class CommonImagesPagerAdapter extends PagerAdapter {
    private List<String> urls;

    public CommonImagesPagerAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // Returning 0 for an empty list also keeps instantiateItem from taking a modulo by zero.
        return urls.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 3 urls, page 7 loads urls.get(7 % 3), which is urls.get(1).
        ImageUtils.loadImage(urls.get(position % urls.size()), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
