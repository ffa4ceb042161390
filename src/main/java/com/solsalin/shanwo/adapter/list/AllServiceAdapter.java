/*
 * Binds each ServiceBean into an item_goods cell; only the item's image is loaded, into the iv
 * view.
 */
package com.solsalin.shanwo.adapter.list;

import android.content.Context;
import android.view.View;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.bean.service.ServiceBean;
import com.solsalin.shanwo.utils.ImageUtils;

import java.util.List;

/**
 * 店铺所有服务
 */
public class AllServiceAdapter extends ListBaseAdapter<ServiceBean> {

    public AllServiceAdapter(Context context, List<ServiceBean> list) {
        super(context, list, R.layout.item_goods);
    }

    @Override
    protected void convert(View rootView, ServiceBean item) {
        ImageUtils.loadImage(item.image, rootView.findViewById(R.id.iv));
    }
}
