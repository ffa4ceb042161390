/*
 * Shows a bottom-anchored dialog holding one WheelView filled by the caller's adapter. Tapping
 * commit passes the wheel's current item index to the optional OnSelectedListener and then
 * dismisses the dialog. Tapping cancel dismisses it without any callback.
 */
package com.solsalin.shanwo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.View;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.utils.Utils;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class WheelDialog extends Dialog implements View.OnClickListener {


    private OnSelectedListener listener;



    public void setSelectedListener(OnSelectedListener listener){

        this.listener = listener;

    }

    private WheelView wheelView;

    public WheelDialog(@NonNull Context context, AbstractWheelAdapter adapter) {
        super(context, R.style.MyAlertDialog);
        View view = View.inflate(context,R.layout.dialog_wheelview,null);
        wheelView = view.findViewById(R.id.wv);
        view.findViewById(R.id.tv_commit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);


        initWheelView(wheelView);
        // The wheel starts on index 0 whatever adapter is supplied, so a commit with no scrolling
        // reports 0.
        wheelView.setCurrentItem(0);
        wheelView.setViewAdapter(adapter);

        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.DialogAnimation);

        // The content is as wide as the display and only as tall as its children need, which
        // together with the bottom gravity makes it a full-width bottom sheet.
        setContentView(view,new LinearLayoutCompat.LayoutParams(Utils.getDisplay().getWidth(), LinearLayoutCompat.LayoutParams.WRAP_CONTENT));



    }


    @Override
    public void onClick(View view) {


        switch (view.getId())
        {
            case R.id.tv_commit:

                // The listener is optional; without one, commit acts like cancel.
                if (listener!=null) listener.onSelected(wheelView.getCurrentItem());
                dismiss();


                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }


    }




    private void initWheelView(WheelView wv){


        // Five rows are visible at once, so two rows show above and two below the centred
        // selection.
        wv.setVisibleItems(5);
        wv.setWheelBackground(R.drawable.common_wheel_bg_holo);
        wv.setWheelForeground(R.drawable.common_wheel_val_holo);
        // The shadow fades from opaque white through half-transparent white to fully transparent
        // white toward the centre.
        wv.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);

    }

    public interface OnSelectedListener{

        public void onSelected(int currentItem);
    }
}
