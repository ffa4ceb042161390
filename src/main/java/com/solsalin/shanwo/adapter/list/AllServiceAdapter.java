package com.solsalin.shanwo.adapter.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.bean.service.ServiceBean;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.StringUtils;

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
        ImageUtils.loadImage(item.image, (ImageView) rootView.findViewById(R.id.iv));
        ((TextView) rootView.findViewById(R.id.tv_desc)).setText(item.desc);
        ((TextView) rootView.findViewById(R.id.tv_price)).setText(StringUtils.getPriceHtml(String.valueOf(item.price)));
    }
}
