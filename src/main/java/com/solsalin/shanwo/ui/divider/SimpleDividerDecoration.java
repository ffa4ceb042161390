/*
 * Draws a divider in the linecolor color, dividerHeight tall, under each list item. getItemOffsets
 * reserves that space below each child, and onDraw fills it across the parent's width inside its
 * padding.
 */
package com.solsalin.shanwo.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solsalin.shanwo.R;

/**
 * 列表分割线
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Paint paint = new Paint();

    public SimpleDividerDecoration(Context context, int dividerHeight) {
        this.dividerHeight = dividerHeight;
        paint.setColor(ContextCompat.getColor(context, R.color.linecolor));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider starts below the child's bottom margin, which is where the reserved
            // offset begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
