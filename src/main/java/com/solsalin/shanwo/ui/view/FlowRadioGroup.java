/*
 * RadioGroup that lays its buttons out in FlowLayout's wrapping rows, reusing its measure and
 * place helpers. RadioGroup's LayoutParams extend MarginLayoutParams, so the helpers' casts hold.
 */
package com.solsalin.shanwo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 流式布局的RadioGroup
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlowLayout.measureChildren(this, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(FlowLayout.placeChildren(this, width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.placeChildren(this, r - l, true);
    }
}
