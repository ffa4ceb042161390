/*
 * Builds a horizontal quantity stepper in code: a minus label, a divider, the number, a second
 * divider and a plus label. The count lives in currentNum and starts at 1. Plus raises it with no
 * upper bound. Minus lowers it only while it is above 1. Each click that changes the count
 * refreshes the number label and then notifies the optional QuantityChangeListener, so a listener
 * can read getNum() and see the new value.
 */
package com.solsalin.shanwo.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.utils.Utils;

public class QuantityView extends LinearLayout {

    private TextView tvMinus, tvPlus, tvNum;
    private int verticalPadding;
    private int horizontalPadding;
    private ColorStateList colorEnable;
    private ColorStateList colorDisable;
    /**
     * Only the minus click handler enforces the floor of 1; setNum(int) stores any value it is
     * given.
     */
    private int currentNum=1;


    public void setQuantityChangeListener(QuantityChangeListener listener) {
        this.listener = listener;
    }

    private QuantityChangeListener listener;


    /**
     * The one- and two-argument constructors both delegate here, so init() runs exactly once
     * however the view is created.
     */
    public QuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public QuantityView(Context context) {
        this(context,null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init() {
        // 5 dp top and bottom, 10 dp left and right, converted to pixels.
        verticalPadding = Utils.dip2px(5);
        horizontalPadding = Utils.dip2px(10);
        colorEnable = Utils.getColorState(R.color.sel_textcolor_02);
        colorDisable = Utils.getColorState(R.color.sel_textcolor_04);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.shape_corner2_stroke_gray);

        /*减号*/
        tvMinus = new TextView(getContext());
        tvMinus.setClickable(true);
        // Only the minus label gets vertical padding; the number and plus labels use zero top and
        // bottom padding.
        tvMinus.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tvMinus.setTextColor(colorDisable);
        tvMinus.setText("—");
        tvMinus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(tvMinus);


        /*分割线*/
        addLine();


        /*数字*/
        tvNum = new TextView(getContext());
        tvNum.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        tvNum.setTextColor(Utils.getColor(R.color.textcolor_02));
        // tvNum must already exist here, because setNum() writes straight into it.
        setNum();
        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(tvNum);


        /*分割线*/
        addLine();


        /*加号*/
        tvPlus = new TextView(getContext());
        tvPlus.setClickable(true);
        tvPlus.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        tvPlus.setTextColor(colorEnable);
        tvPlus.setText("+");
        tvPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(tvPlus);


        // Increment first, then redraw, then notify, so the listener sees the updated count
        // through getNum().
        tvPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentNum++;
                setNum();
                if (listener!=null)listener.onQuantiyIncrease();
            }
        });

        tvMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At a count of 1 the click is ignored and no callback fires. At 3 it becomes 2
                // and onQuantiyReduce is called.
                if (currentNum > 1) {
                    currentNum--;
                    setNum();
                    if (listener!=null)listener.onQuantiyReduce();
                }

            }
        });

    }


    /**
     * Shows currentNum as decimal text; for example, 12 becomes "12".
     */
    private void setNum() {
        tvNum.setText(String.valueOf(currentNum));
    }

    public int getNum() {
        return currentNum;
    }


    private void addLine() {
        // The divider is 1 dp wide and fills the row's height, minus a 1 dp margin at the top and
        // bottom.
        LayoutParams params = new LayoutParams(Utils.dip2px(1), LayoutParams.MATCH_PARENT);
        params.topMargin = Utils.dip2px(1);
        params.bottomMargin = Utils.dip2px(1);
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#ebebeb"));
        addView(view, params);
    }


    /**
     * Sets the count directly for callers. Unlike the button handlers, it does not call the
     * listener.
     */
    public void setNum(int num) {
        currentNum = num;
        tvNum.setText(String.valueOf(num));
    }



    public interface QuantityChangeListener{

        void onQuantiyIncrease();

        void onQuantiyReduce();

    }

}
