/*
 * Builds a bottom-anchored, full-width picker in code, with a radio column on the left third and a
 * list of tappable rows on the right two thirds. The constructor fills both columns from string
 * array resources: the left gets one radio button per entry with one option checked, and the right
 * gets a row plus a white divider per entry. Tapping a right-hand row dismisses the dialog and
 * reports the row's position and text to the listener set through setOnItemClickListener, so that
 * listener has to be set before any row is tapped. The left-hand selection is never reported.
 */
package com.solsalin.shanwo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.utils.Utils;

public class CategoryDialog extends Dialog {

    private LinearLayout linearLayout;
    private int leftWidth;
    private int rightWidth;
    private RadioGroup radioGroup;
    private LinearLayout rootView;
    private OnItemClickListener onItemClickListener;

    public CategoryDialog(Context context) {
        super(context, R.style.MyAlertDialog);

        rootView = new LinearLayout(context);
        rootView.setBackgroundColor(Color.parseColor("#EDEEEF"));

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(Utils.dip2px(10), 0, 0, 0);

        radioGroup = new RadioGroup(context);
        radioGroup.setBackgroundColor(Color.WHITE);

        // The screen width is split into thirds with integer division; for example, 1080 px gives
        // 360 px for the radio column and 720 px for the row column.
        int widthDiv = Utils.getDisplay().getWidth() / 3;
        leftWidth = widthDiv * 1;
        rightWidth = widthDiv * 2;

        rootView.addView(radioGroup, new LinearLayout.LayoutParams(leftWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // This two-pixel gap lets the grey root background show as a separator between the two
        // columns.
        params.leftMargin = 2;
        rootView.addView(linearLayout, params);

        // A minimum width equal to the screen width stretches the dialog window edge to edge.
        rootView.setMinimumWidth(Utils.getDisplay().getWidth());

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimation);

        setContentView(rootView);

        // Both columns are filled once here. Each fill method clears its container first, so a
        // repeat call rebuilds the column instead of appending to it.
        testLeft();
        testRight();
    }

    private void testLeft() {
        radioGroup.removeAllViews();
        String[] texts = Utils.getStringArray(R.array.requirement_category);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // The one-pixel bottom margin lets the group's white background show between buttons as a
        // thin line.
        params.bottomMargin = 1;
        int padding = Utils.dip2px(12);
        for (int i = 0; i < texts.length; i++) {
            RadioButton rb = new RadioButton(getContext());
            rb.setBackgroundResource(R.drawable.sel_white2gray_check);
            rb.setTextColor(Utils.getColorState(R.color.textcolor2_2_primary_check));
            rb.setText(texts[i]);
            rb.setGravity(Gravity.CENTER);
            rb.setPadding(padding, padding, padding, padding);
            // An empty ColorDrawable replaces the radio circle, so each option shows only centred
            // text on its checked-state background.
            rb.setButtonDrawable(new ColorDrawable());
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            radioGroup.addView(rb, params);
        }
        // Checks the third option (index 2) by its view id. The array needs at least three entries
        // for getChildAt(2) to return a view.
        radioGroup.check(radioGroup.getChildAt(2).getId());
    }

    private void testRight() {
        linearLayout.removeAllViews();
        String[] texts = Utils.getStringArray(R.array.requirement_category_02);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = Utils.dip2px(12);
        for (int i = 0; i < texts.length; i++) {
            final TextView textView = new TextView(getContext());
            textView.setBackgroundColor(Color.parseColor("#EDEEEF"));
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(texts[i]);
            // The position is stored as a tag so the click handler can read it back as the item
            // index. Each row is followed by a divider, so row i is child 2*i of the column.
            textView.setTag(i);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Utils.getColorState(R.color.sel_textcolor_01));
            Drawable drawable = Utils.getDrawable(R.drawable.ic_small_arrow_right);
            // Compound drawables need explicit bounds, set here to the drawable's intrinsic size;
            // without them the arrow would not be drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            linearLayout.addView(textView, textParams);

            View line = new View(getContext());
            line.setBackgroundColor(Color.WHITE);
            linearLayout.addView(line, lineParams);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener is notified, so the listener
                    // runs while the dialog is already closing.
                    dismiss();
                    onItemClickListener.onItemClick((Integer) v.getTag(), textView.getText().toString());
                }
            });
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, String text);
    }

}
