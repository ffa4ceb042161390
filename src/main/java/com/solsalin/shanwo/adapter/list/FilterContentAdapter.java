/*
 * Fills the filter panel's right-hand content. Each FilterContentBean gets an item_function cell,
 * and only its image is loaded into iv.
 */
package com.solsalin.shanwo.adapter.list;

import android.content.Context;
import android.view.View;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.bean.FilterContentBean;
import com.solsalin.shanwo.utils.ImageUtils;

import java.util.List;

/**
 * 筛选右侧内容
 */
public class FilterContentAdapter extends ListBaseAdapter<FilterContentBean> {

    public FilterContentAdapter(Context context, List<FilterContentBean> list) {
        super(context, list, R.layout.item_function);
    }

    @Override
    protected void convert(View rootView, FilterContentBean item) {
        ImageUtils.loadImage(item.image, rootView.findViewById(R.id.iv));
    }
}
