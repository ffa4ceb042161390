/*
 * Purchase request form with an image strip. Tapping the upload view calls chooseImage with
 * CHOOSE_IMAGE. onImageChosen receives a bitmap and a base64 string, inflates a 70 dp tile showing
 * the bitmap, and inserts it at the front of the FlowLayout. Each tile's own remove view deletes
 * only that tile, so images can be added and removed in any order.
 */
package com.solsalin.shanwo.activity.require;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.ui.view.FlowLayout;
import com.solsalin.shanwo.utils.Utils;

public class ShopRequireActivity extends BaseActivity {
    /**
     * Request code passed to chooseImage.
     */
    private static final int CHOOSE_IMAGE = 0;
    private FlowLayout flImages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.require_aty_shop);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        flImages = findViewById(R.id.fl_images);
    }

    @Override
    public void initData() {
        super.initData();
        setMyTitle("采购需求");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_upload:
                chooseImage(CHOOSE_IMAGE);
                break;
        }
    }

    @Override
    public void onImageChosen(Bitmap bitmap, String base64) {
        super.onImageChosen(bitmap, base64);
        // itemView is final so the remove listener can refer to this particular tile.
        final View itemView = inflate(R.layout.item_picture);
        // New params on each call give every tile a 70 dp by 70 dp size in pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dip2px(70), Utils.dip2px(70));
        ImageView imageView = itemView.findViewById(R.id.iv);
        TextView textView = itemView.findViewById(R.id.tv);
        imageView.setImageBitmap(bitmap);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flImages.removeView(itemView);
            }
        });

        itemView.setLayoutParams(layoutParams);
        // Index 0 places the newest image before all earlier ones.
        flImages.addView(itemView, 0);
    }
}
