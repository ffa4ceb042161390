/*
 * Detail page that stacks five images into ll_root, each full width and 240 dp tall. Its layout is
 * inflated only on the first onCreateView. Subclasses change the layout through getLayoutId and
 * keep the same filling.
 */
package com.solsalin.shanwo.fragment.service.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseFragment;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.Utils;

/**
 * 详情页
 */
public class DetailFragment extends BaseFragment {

    private LinearLayout llRoot;

    /**
     * Override point. Any layout returned must contain a LinearLayout with id ll_root, because
     * initViews casts it to one.
     */
    protected int getLayoutId() {
        return R.layout.fragment_service_detail_detail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this guard, a recreated view would run initData again and append five more
        // images.
        if (getRootView() == null) {
            setRootView(getLayoutId());
            initViews();
            initData();
        }
        return getRootView();
    }

    @Override
    public void initViews() {
        super.initViews();
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
    }

    @Override
    public void initData() {
        super.initData();
        // One params object is shared by all five images; Utils.dip2px turns 240 dp into pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(240));
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.loadImage("http://placeimg.com/640/480/tech/" + i, iv);
            llRoot.addView(iv, params);
        }
    }
}
