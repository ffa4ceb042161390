/*
 * A bottom-anchored list of text buttons built from a string array, with a cancel button below it.
 * setItems rebuilds the list and places a thin divider between items; each item reports its index
 * and text to the item listener and then dismisses. The cancel button dismisses first and then
 * calls the cancel listener. Both listeners are optional and are checked for null before use.
 */
package com.solsalin.shanwo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.utils.Utils;

/**
 * 单选对话框
 */

public class SingleChoiceDialog extends Dialog {

    private View rootView;
    private Button btnCancel;
    private LinearLayout llItems;
    private SingleChoiceDialog.OnItemClickListener onItemClickListener;
    private OnCancelClickListener onCancelClickListener;

    public SingleChoiceDialog(Context context) {
        super(context, R.style.MyAlertDialog);
        rootView = View.inflate(context, R.layout.dialog_singlechoice, null);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        llItems = rootView.findViewById(R.id.ll_items);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCancelClickListener != null)
                    onCancelClickListener.onCancelClick();
            }
        });

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimation);

        setContentView(rootView);
    }

    public void setItems(final String[] items) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(1));
        // Clearing the list first means a second setItems call replaces the items instead of
        // appending to them; an empty array leaves the list empty.
        llItems.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            Button button = new Button(getContext());
            // A transparent background removes the default button frame, so the items look like
            // plain rows.
            button.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            button.setText(items[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The index in the tag lets the handler look up the text in the items array captured
            // by the listener; for example, tapping the third button reports 2 and items[2].
            button.setTag(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    // The item listener is called before dismiss, the reverse of the order used by
                    // the cancel button.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(pos, items[pos]);
                    dismiss();
                }
            });
            llItems.addView(button);

            View line = new View(getContext());
            // Black at alpha 22 of 255 (about 9 percent) draws a faint grey line.
            line.setBackgroundColor(Color.argb(22, 0, 0, 0));
            llItems.addView(line, params);
        }
        // drop the trailing divider after the last item
        if (llItems.getChildCount() > 0)
            llItems.removeViewAt(llItems.getChildCount() - 1);
    }

    public void setOnItemClickListener(SingleChoiceDialog.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, String text);
    }

    @Override
    public void show() {
        super.show();

    }
}
