/*
 * A general confirm dialog built on the same alert layout, with an optional title. Unlike the
 * agreement variant, it leaves the positive button and divider at their layout visibility. A
 * message and up to two buttons are set before showing it, and each button setter installs either
 * the caller's listener or one that just dismisses.
 */
package com.solsalin.shanwo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.utils.Utils;

public class MyAlertDialog extends Dialog {

    private View rootView;
    private TextView tvOk;
    private TextView tvCancel;
    private TextView tvMessage;
    private View vLine;
    private TextView tvTitle;

    public MyAlertDialog(Context context) {
        super(context, R.style.MyAlertDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        rootView = View.inflate(context, R.layout.dialog_alert, null);
        vLine = rootView.findViewById(R.id.v_line);
        tvMessage = rootView.findViewById(R.id.tv_message);
        tvOk = rootView.findViewById(R.id.tv_ok);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvTitle = rootView.findViewById(R.id.tv_title);
        rootView.setMinimumHeight(Utils.dip2px(120));
        rootView.setMinimumWidth((Utils.dip2px(170)));

        setContentView(rootView);

        // Until setPositiveButton replaces it, tapping OK only dismisses the dialog.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        // A null or empty title hides the title view so the message is not pushed down by a blank
        // line; any other text shows it.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
    }


    public void setMessage(String msg) {
        tvMessage.setText(msg);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        tvOk.setText(text);
        tvOk.setOnClickListener(listener);
    }

    public void setPositiveButton(String text) {
        tvOk.setText(text);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The divider is revealed together with the cancel view. The caller's listener replaces
     * dismissal, so closing the dialog is left to that listener.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        vLine.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText(text);
        tvCancel.setOnClickListener(listener);
    }

    public void setNegativeButton(String text) {
        vLine.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText(text);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
