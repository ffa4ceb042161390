/*
 * Binds each GoodsBean into an item_goods cell. The image goes into iv, and the price, formatted
 * by StringUtils.getPriceHtml, goes into tv_price.
 */
package com.solsalin.shanwo.adapter.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.bean.mall.GoodsBean;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.StringUtils;

import java.util.List;

/**
 * 猜你喜欢
 */
public class LikeGoodsAdapter extends ListBaseAdapter<GoodsBean> {

    public LikeGoodsAdapter(Context context, List<GoodsBean> list) {
        super(context, list, R.layout.item_goods);
    }

    @Override
    protected void convert(View rootView, GoodsBean item) {
        ImageUtils.loadImage(item.image, rootView.findViewById(R.id.iv));
        ((TextView) rootView.findViewById(R.id.tv_price)).setText(StringUtils.getPriceHtml(item.price));
    }
}
