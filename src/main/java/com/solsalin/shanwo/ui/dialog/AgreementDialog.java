/*
 * Shows a small message dialog built from the shared alert layout, with the positive button and
 * the divider hidden from the start. Callers set the message and may add a negative button, which
 * reveals the divider and the cancel view together. The positive setters change only text and
 * click handling, so that button keeps the GONE visibility set here.
 */
package com.solsalin.shanwo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.utils.Utils;

public class AgreementDialog extends Dialog {

    private View rootView;
    private TextView tvOk;
    private TextView tvCancel;
    private TextView tvMessage;
    private View vLine;

    public AgreementDialog(Context context) {
        super(context, R.style.MyAlertDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The view is inflated with a null parent, so setContentView below supplies its layout
        // params; the minimum sizes keep a short message from shrinking the card below 170 by 120
        // dp.
        rootView = View.inflate(context, R.layout.dialog_alert, null);
        vLine = rootView.findViewById(R.id.v_line);
        tvMessage = rootView.findViewById(R.id.tv_message);
        tvOk = rootView.findViewById(R.id.tv_ok);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        rootView.setMinimumHeight(Utils.dip2px(120));
        rootView.setMinimumWidth((Utils.dip2px(170)));

        setContentView(rootView);

        vLine.setVisibility(View.GONE);
        tvOk.setVisibility(View.GONE);
        // This default handler only dismisses, and either setPositiveButton overload replaces it.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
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
     * The divider and cancel view are shown together so the two-button row keeps its separator.
     * The given listener replaces dismissal, so closing the dialog is left to that listener.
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
