/*
 * Offers two choices, shop and service, each shown as an image with a text label, plus a close
 * icon. The constructor loads both images from fixed remote addresses and routes all three clicks
 * to onClick. onClick calls the matching callback on the listener passed in and then dismisses,
 * while close only dismisses.
 */
package com.solsalin.shanwo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.Utils;

public class RequirementDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private ImageView ivService;
    private ImageView ivShop;
    private TextView tvService;
    private TextView tvShop;
    private ImageView ivClose;
    private OnClickListener listener;

    public RequirementDialog(Context context, OnClickListener listener) {
        super(context, R.style.MyAlertDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.listener = listener;
        rootView = View.inflate(context, R.layout.dialog_requirement, null);
        // The 01 views belong to the shop choice and the 02 views to the service choice, matching
        // the ids that onClick checks.
        ivShop = rootView.findViewById(R.id.iv_01);
        ivService = rootView.findViewById(R.id.iv_02);
        ivClose = rootView.findViewById(R.id.iv_close);
        tvShop = rootView.findViewById(R.id.tv_01);
        tvService = rootView.findViewById(R.id.tv_02);
        rootView.setMinimumHeight(Utils.dip2px(120));
        rootView.setMinimumWidth((Utils.dip2px(300)));

        setContentView(rootView);

        ImageUtils.loadImage("http://placeimg.com/640/320/tech/3", ivShop);
        ImageUtils.loadImage("http://placeimg.com/640/320/tech/4", ivService);
        tvShop.setOnClickListener(this);
        tvService.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two labels and the close icon have this listener, so tapping the images
        // themselves does nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_01:
                listener.onShopClick();
                dismiss();
                break;
            case R.id.tv_02:
                listener.onServiceClick();
                dismiss();
                break;
        }
    }

    public interface OnClickListener {

        void onShopClick();

        void onServiceClick();
    }
}
