// Stand-in for android-wheel's WheelView: only the members this app calls.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class WheelView extends LinearLayout {
    private final int itemHeight;
    private AbstractWheelAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private Drawable foreground;
    private GradientDrawable topShadow, bottomShadow;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Fixed at 40 dp per row in this stub; the library measures row height from the item views
        // the adapter returns.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        fillItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        fillItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps an out-of-range index to the nearest end here; the library ignores such an index
        // on a non-cyclic wheel.
        currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        fillItems();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        foreground = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public void setShadowColor(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    private void fillItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = currentItem - visibleItems / 2, n = 0; n < visibleItems; i++, n++) {
            View item = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i, null, this) : new View(getContext());
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int top = itemHeight * (visibleItems / 2);
        if (foreground != null) {
            foreground.setBounds(0, top, getWidth(), top + itemHeight);
            foreground.draw(canvas);
        }
        if (topShadow != null) {
            topShadow.setBounds(0, 0, getWidth(), top);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, top + itemHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else {
            // Jumps whole rows each time the finger passes a row height, with no fling or scroll
            // animation, unlike the library.
            int steps = (int) ((lastY - event.getY()) / itemHeight);
            if (steps != 0) {
                lastY -= steps * itemHeight;
                setCurrentItem(currentItem + steps);
            }
        }
        return true;
    }
}
