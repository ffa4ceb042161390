/*
 * Grid spacing for a RecyclerView using a GridLayoutManager. getItemOffsets splits each horizontal
 * gap of width space across columns and adds a top gap from the second row on. onDraw paints those
 * gaps in the given color.
 */
package com.solsalin.shanwo.ui.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private Paint paint = new Paint();
    private Rect bounds = new Rect();

    public GridDividerItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // With 3 spans and space 9, columns get left and right offsets of 0 and 6, 3 and 3, then 6
        // and 0. Every gap between neighbours is 9, and each cell loses the same 6.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Rows are counted by adapter position, so items below spanCount are treated as the first
        // row and get no top gap.
        outRect.top = parent.getChildAdapterPosition(view) >= spanCount ? space : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // bounds covers the child plus its offsets and margins. The three rects fill the left,
            // right and top strips around the child.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
        }
    }
}
