/*
 * Draws a trim strip with video thumbnails spread across the width inside edgePadding margins,
 * dimmed areas outside the selected range, a border, two handles and a playhead. The range is
 * stored as fractions from 0 to 1 of the content width, and millisecond values come from
 * multiplying these fractions by durationMs. A touch grabs the nearer handle, handleDrag moves it
 * while keeping a minimum gap and reports live positions, and release reports the final range.
 * Until setDuration gives a positive value, getStartMs and getEndMs return 0 and setPlayhead is
 * ignored.
 */
package com.dorralix.realdarbuka.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorralix.realdarbuka.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom trim strip: draggable left/right handles that mark a trim range over a video
 * thumbnail strip, plus a playhead.
 */
public class VideoTrimRangeView extends View {

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private float strokeWidth;
    private float edgePadding;
    /**
     * handleDrag keeps startFraction at least minGap below endFraction.
     */
    private float startFraction = 0f;
    private float endFraction = 1f;
    private float playheadFraction = 0f;
    private long durationMs = 0L;
    private DragTarget dragTarget = DragTarget.NONE;
    private TrimListener listener;

    public VideoTrimRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The content width excludes the padding on both sides, where the handles are drawn; for
        // example, a 400 px view with 32 px padding has 336 px of content.
        float contentWidth = getWidth() - edgePadding - edgePadding;
        float leftX = edgePadding + startFraction * contentWidth;
        float rightX = edgePadding + endFraction * contentWidth;
        float touchX = event.getX();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Grab whichever handle is closer to the touch.
                dragTarget = Math.abs(touchX - leftX) <= Math.abs(touchX - rightX)
                        ? DragTarget.LEFT : DragTarget.RIGHT;
                // Stops the parent from taking over the gesture while a handle is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                handleDrag(touchX, contentWidth);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleDrag(touchX, contentWidth);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragTarget = DragTarget.NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    // Fires on every release, even when the handles did not move.
                    listener.onTrimRangeChanged(getStartMs(), getEndMs(), true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setPlayhead(long ms) {
        if (durationMs > 0) {
            // For example, 15 000 ms of 60 000 gives 0.25.
            playheadFraction = clamp((float) ms / durationMs, 0f, 1f);
            invalidate();
        }
    }

    public void setDuration(long durationMs) {
        // The fractions are not rescaled, so an existing selection maps proportionally onto the
        // new duration.
        this.durationMs = durationMs;
        invalidate();
    }

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    public void setThumbnails(List<Bitmap> thumbnails) {
        this.thumbnails.clear();
        // The list is copied, but the bitmaps are shared, which is why onDraw skips any that have
        // been recycled.
        if (thumbnails != null) this.thumbnails.addAll(thumbnails);
        invalidate();
    }

    private void initPaints() {
        float density = getResources().getDisplayMetrics().density;
        // Scaled by density to 16 dp of padding and a 3 dp border.
        edgePadding = 16f * density;
        strokeWidth = 3f * density;

        int primary = getColorOrDefault(R.color.base_color, Color.parseColor("#FF4081"));
        dimPaint.setColor(Color.parseColor("#AA000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(primary);
        handlePaint.setColor(primary);
        playheadPaint.setColor(Color.WHITE);
        playheadPaint.setStrokeWidth(2f * density);
    }

    private int getColorOrDefault(int resId, int fallback) {
        try {
            return getResources().getColor(resId);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    public long getStartMs() {
        // The result is truncated: 0.25 * 60 001 = 15 000.25 becomes 15 000.
        return (long) (startFraction * durationMs);
    }

    public long getEndMs() {
        return (long) (endFraction * durationMs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        float contentWidth = width - edgePadding - edgePadding;

        if (!thumbnails.isEmpty()) {
            // Each bitmap is stretched into an equal-width slot over the full height, without
            // keeping its aspect ratio.
            float segmentWidth = contentWidth / thumbnails.size();
            float x = edgePadding;
            for (Bitmap thumbnail : thumbnails) {
                if (thumbnail != null && !thumbnail.isRecycled()) {
                    rect.set(x, 0f, x + segmentWidth, height);
                    canvas.drawBitmap(thumbnail, null, rect, null);
                }
                x += segmentWidth;
            }
        }

        float leftX = edgePadding + startFraction * contentWidth;
        float rightX = edgePadding + endFraction * contentWidth;

        canvas.drawRect(0, 0, leftX, height, dimPaint);
        canvas.drawRect(rightX, 0, width, height, dimPaint);

        // Inset by half the stroke so the border stays inside the view's height.
        rect.set(leftX, strokeWidth / 2, rightX, height - strokeWidth / 2);
        canvas.drawRect(rect, borderPaint);

        // Each handle sits outside the range, one edgePadding wide.
        rect.set(leftX - edgePadding, 0, leftX, height);
        canvas.drawRoundRect(rect, 6f, 6f, handlePaint);
        rect.set(rightX, 0, rightX + edgePadding, height);
        canvas.drawRoundRect(rect, 6f, 6f, handlePaint);

        // This works out to edgePadding + playheadFraction * contentWidth; for example, with start
        // 0.2 and playhead 0.1, the result lies left of leftX and no line is drawn.
        float playheadX = leftX + (playheadFraction - startFraction) * contentWidth;
        if (playheadX >= leftX && playheadX <= rightX) {
            canvas.drawLine(playheadX, 0, playheadX, height, playheadPaint);
        }
    }

    private void handleDrag(float touchX, float contentWidth) {
        float fraction = clamp((touchX - edgePadding) / contentWidth, 0f, 1f);
        // One second expressed as a fraction: 1000 / 20 000 = 0.05; with no duration set, a fixed
        // 0.02 is used.
        float minGap = durationMs > 0 ? 1000f / durationMs : 0.02f; // at least 1 second

        if (dragTarget == DragTarget.LEFT) {
            // With end 0.5 and a gap of 0.05, dragging to 0.6 leaves start at 0.45.
            startFraction = Math.max(0f, Math.min(fraction, endFraction - minGap));
            if (listener != null) listener.onTrimDragged(getStartMs());
        } else if (dragTarget == DragTarget.RIGHT) {
            endFraction = Math.min(1f, Math.max(fraction, startFraction + minGap));
            if (listener != null) listener.onTrimDragged(getEndMs());
        }
        invalidate();
    }

    private enum DragTarget {
        NONE, LEFT, RIGHT
    }

    /**
     * onTrimDragged reports the moving handle's position during a drag, and onTrimRangeChanged
     * reports the whole range on release, with fromUser set to true.
     */
    public interface TrimListener {
        void onTrimDragged(long positionMs);
        void onTrimRangeChanged(long startMs, long endMs, boolean fromUser);
    }
}
