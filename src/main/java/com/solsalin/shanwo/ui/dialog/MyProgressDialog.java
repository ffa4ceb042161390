/*
 * Shows a small progress dialog from the progress layout, sized to a 60 by 60 dp content box, and
 * setMessage changes its single text line.
 */
package com.solsalin.shanwo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.utils.Utils;

public class MyProgressDialog extends Dialog {

    private View rootView;

    public MyProgressDialog(Context context) {
        super(context, R.style.MyProgressDialog);
        rootView = View.inflate(context, R.layout.dialog_progress, null);
        tvAlert = rootView.findViewById(R.id.tv_alert);
        setContentView(rootView, new LinearLayoutCompat.LayoutParams(Utils.dip2px(60), Utils.dip2px(60)));
    }

    /**
     * This field is assigned in the constructor, so setMessage works on any constructed instance.
     */
    private TextView tvAlert;

    public void setMessage(String text) {
        tvAlert.setText(text);
    }
}
