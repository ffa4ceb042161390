/*
 * Draws a full white ring with a primary-colour arc over it. Each setter stores its value and
 * invalidates, so the next onDraw works out the sweep from the current pair.
 */
package com.solsalin.shanwo.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solsalin.shanwo.R;

/**
 * A ring whose arc, from the top clockwise, shows progress out of maxProgress.
 */
public class CustomCircleProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int maxProgress = 100;
    private int progress;

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Six dp in pixels: at density 2 the stroke is 12 px.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so the oval is inset by half of it; with a 12
        // px stroke, a 100 px view gets an oval from 6 to 94.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(Color.WHITE);
        canvas.drawOval(oval, paint);
        // A max of zero or less skips the arc, which avoids dividing by zero. Otherwise, 25 of 100
        // sweeps 90 degrees.
        if (maxProgress > 0) {
            paint.setColor(getResources().getColor(R.color.primary));
            canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, paint);
        }
    }
}
