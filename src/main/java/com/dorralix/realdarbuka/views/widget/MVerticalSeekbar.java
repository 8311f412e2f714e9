package com.dorralix.realdarbuka.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar drawn upright: the bottom is 0, the top is the maximum.
 */
public class MVerticalSeekbar extends AppCompatSeekBar {

    private OnSeekBarChangeListener listener;

    public MVerticalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                // fall through: the touch point sets the value at once
            case MotionEvent.ACTION_MOVE:
                int height = Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
                float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                int progress = Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / height)));
                if (progress != getProgress()) {
                    super.setOnSeekBarChangeListener(null);
                    setProgress(progress);
                    super.setOnSeekBarChangeListener(listener);
                    if (listener != null) listener.onProgressChanged(this, progress, true);
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return false;
        }
    }
}
