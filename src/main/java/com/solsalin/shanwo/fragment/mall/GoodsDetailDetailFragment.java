/*
 * Keeps DetailFragment's image filling but inflates the goods detail layout, which must also
 * contain ll_root.
 */
package com.solsalin.shanwo.fragment.mall;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.fragment.service.detail.DetailFragment;

/**
 * 商品详情
 */
public class GoodsDetailDetailFragment extends DetailFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail_detail;
    }
}
