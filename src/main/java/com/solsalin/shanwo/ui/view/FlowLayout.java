/*
 * ViewGroup that places children left to right and wraps to a new row when the next child would
 * pass the right padding edge. Measuring and laying out share placeChildren. Measure runs it with
 * place false only to get the total height, then layout runs it with true at the final width.
 * FlowRadioGroup reuses the static helpers, and children must carry MarginLayoutParams, which the
 * generate methods supply.
 */
package com.solsalin.shanwo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(this, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is taken from the spec as given. The content height is then kept or limited by
        // resolveSize according to the parent's mode.
        setMeasuredDimension(width, resolveSize(placeChildren(this, width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(this, r - l, true);
    }

    static void measureChildren(ViewGroup group, int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Padding and margins are taken out of the offered space, so a MATCH_PARENT child
            // fills the inner width minus its margins.
            child.measure(getChildMeasureSpec(widthMeasureSpec, group.getPaddingLeft() + group.getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, group.getPaddingTop() + group.getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
        }
    }

    static int placeChildren(ViewGroup group, int width, boolean place) {
        int left = group.getPaddingLeft();
        int right = width - group.getPaddingRight();
        int x = left, y = group.getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            // The x > left check keeps a child wider than the row alone on its line instead of
            // wrapping before it. With an inner width of 100, children 60 and 50 wide land on rows
            // one and two.
            if (x > left && x + w > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            if (place) {
                int cl = x + lp.leftMargin, ct = y + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
        }
        // With no visible children this returns just the top and bottom padding.
        return y + rowHeight + group.getPaddingBottom();
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
