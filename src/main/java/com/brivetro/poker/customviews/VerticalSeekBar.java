/*
 * A SeekBar drawn and operated vertically. Sizing and measurement swap width and height, drawing
 * rotates the canvas, and touch height sets progress, with max at the top.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing height as width makes the parent lay out its track along the view's long side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int w, int h) {
        super.onMeasure(h, w);
        // Measures as a horizontal bar with swapped specs, then swaps the result so the view comes
        // out tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and then shifting by the height brings the horizontal drawing
        // into the vertical bounds.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // With max 100 and height 400, a touch at y 100 sets progress to 100 - 25 = 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // Running onSizeChanged again recomputes the swapped layout for the new progress;
                // syncProgressLayout does the same for progress changed in code.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        return true;
    }

    public final void syncProgressLayout() {
        this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
    }
}
