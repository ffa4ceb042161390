/*
 * Binds each RentStoreBean into an item_rent_store row; only the image is loaded, into iv.
 */
package com.solsalin.shanwo.adapter.list;

import android.content.Context;
import android.view.View;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.bean.rent.RentStoreBean;
import com.solsalin.shanwo.utils.ImageUtils;

import java.util.List;

/**
 * 出租列表
 */
public class RentStoreAdapter extends ListBaseAdapter<RentStoreBean> {

    public RentStoreAdapter(Context context, List<RentStoreBean> list) {
        super(context, list, R.layout.item_rent_store);
    }

    @Override
    protected void convert(View rootView, RentStoreBean item) {
        ImageUtils.loadImage(item.image, rootView.findViewById(R.id.iv));
    }
}
