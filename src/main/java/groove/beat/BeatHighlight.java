/*
 * Draws one beat cell of a pattern view as a rounded rectangle, with an optional centered label.
 * The fill color depends on whether the cell is selected, whether draw's two int arguments are
 * equal, and whether setPrimary switched it to the primary tint. Callers configure it with chained
 * setters, and setBounds must come first because draw reads bounds. Selecting a cell starts a grow
 * animation: each draw raises scale by 0.01 from restScale toward 1.0 and posts an invalidate, so
 * the view redraws and the next step follows. The label paint and the font metrics are static and
 * shared by all instances.
 */
package groove.beat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import timing.Delays;
import app.helper.ViewUtils;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.groove.views.BeatPatternView;
import com.dorralix.realdarbuka.manager.App;

public class BeatHighlight {
    /**
     * Overwritten on every drawText call, so it only holds the metrics of the paint measured last.
     */
    private static Paint.FontMetrics fontMetrics;
    private Canvas canvas;
    private int color;
    private boolean ready;
    private boolean selected;
    boolean showText;
    long startTime;
    /**
     * Fill for an unselected cell whose ints differ; starts as the secondary beat color, and only
     * setPrimary changes it.
     */
    int currentColor = secondaryColor;
    private Paint fillPaint = new Paint();
    /**
     * Fill for a settled selected cell; setBounds sets it, and it stays -1 until then.
     */
    private int fillColor = -1;
    /**
     * Start and rest scale of the grow animation; at 0.01 per step the highlight reaches full size
     * after about 14 steps.
     */
    float restScale = 0.86f;
    float scale = restScale;
    String text = "";
    private static final float tinyRadius = App.getDimension2(R.dimen.tiny_radius);
    private static final int secondaryColor = App.getColor2(R.color.beat_color2);
    private static final int primaryColor = App.getColor2(R.color.beat_color1);
    private static final int overColor = App.getColor2(R.color.beat_color_over);
    /**
     * Because this paint is static, every constructor call reconfigures the single paint that all
     * instances draw labels with.
     */
    private static Paint textPaint = new Paint();
    private BeatPatternView view;
    /**
     * Scratch rect for animation frames, rebuilt from bounds and scaled on each step.
     */
    public RectF targetRect;
    private RectF bounds;
    private boolean animating;

    public BeatHighlight(BeatPatternView view) {
        this.view = view;
        this.targetRect = new RectF();
        textPaint.setColor(-1);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2.0f);
        textPaint.setShadowLayer(5.0f, 1.0f, 1.0f, App.getColor2(R.color.dim));
        textPaint.setTypeface(Typeface.defaultFromStyle(1));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(App.getDimension2(R.dimen.small_text));
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    // Draws one grow step of the highlight; returns false when no animation runs.
    private boolean advanceAnimation() {
        if (this.animating) {
            this.scale += 0.01f;
            copyBoundsTo(this.targetRect);
            scaleRect(this.targetRect, this.scale);
            Canvas canvas = this.canvas;
            RectF rectF = this.targetRect;
            float f = tinyRadius;
            canvas.drawRoundRect(rectF, f, f, tintPaint(this.color));
            if (this.showText) {
                drawText(this.text, this.bounds, this.canvas, textPaint);
            }
            // Requests another frame so the next draw call carries the animation on.
            this.view.postInvalidate();
            // At full size, stopping resets scale to restScale and snaps targetRect back to
            // bounds.
            if (this.scale >= 1.0f) {
                stopAnimation();
            }
            return true;
        }
        return false;
    }

    // Draws the text centered in the rect, taking the paint's alignment into account.
    public static void drawText(String str, RectF rectF, Canvas canvas, Paint paint) {
        float centerX;
        Paint.Align textAlign = paint.getTextAlign();
        // Paint places x differently for each alignment, so for LEFT and RIGHT the x position
        // moves by half the text width to keep the text centered.
        if (textAlign == Paint.Align.LEFT) {
            centerX = rectF.centerX() - (paint.measureText(str) / 2.0f);
        } else {
            centerX = textAlign == Paint.Align.CENTER ? rectF.centerX() : rectF.centerX() + (paint.measureText(str) / 2.0f);
        }
        fontMetrics = paint.getFontMetrics();
        Paint.FontMetrics fontMetrics2 = fontMetrics;
        // Moving the baseline down by half of ascent minus descent centers the glyphs vertically:
        // with ascent -20 and descent 6, the baseline sits 7 px below the rect's center.
        float abs = Math.abs(fontMetrics2.ascent);
        float abs2 = Math.abs(fontMetrics.descent);
        canvas.drawText(str, centerX, rectF.centerY() + ((abs - abs2) / 2.0f), paint);
    }

    private void copyBoundsTo(RectF rectF) {
        RectF rectF2 = this.bounds;
        rectF.set(rectF2.left, rectF2.top, rectF2.right, rectF2.bottom);
    }

    // Scales the rect around its center by the given factor.
    private void scaleRect(RectF rectF, float f) {
        float f2 = rectF.right;
        float f3 = rectF.left;
        // For a rect 100 wide and a factor of 0.86, f4 is -0.14, so 7 comes off each side and
        // leaves a width of 86 around the same center.
        float f4 = f - 1.0f;
        float f5 = rectF.bottom;
        float f6 = rectF.top;
        float f7 = (f5 - f6) * f4;
        float f9 = f7 / 2.0f;
        rectF.top = f6 - f9;
        rectF.bottom = f5 + f9;
        float f10 = f4 * (f2 - f3);
        float f11 = f10 / 2.0f;
        rectF.left = f3 - f11;
        rectF.right = f2 + f11;
    }

    private BeatHighlight setFillColor(int i) {
        this.fillColor = i;
        return this;
    }

    private Paint tintPaint(int i) {
        this.fillPaint.setColor(i);
        return this.fillPaint;
    }

    private void startAnimation() {
        this.startTime = System.nanoTime();
        this.animating = true;
    }

    /**
     * The two ints are only compared with each other. Every branch reads bounds, so setBounds must
     * have been called first.
     */
    public synchronized void draw(Canvas canvas, int i, int i2) {
        this.canvas = canvas;
        // If an animation step was drawn and the minimum interval has not passed, nothing more is
        // drawn in this pass; otherwise any running animation stops and the cell is drawn
        // according to its state.
        if (!advanceAnimation() || hasDelayPassed()) {
            stopAnimation();
            if (i2 != i && !this.selected) {
                RectF rectF = this.bounds;
                float f = tinyRadius;
                canvas.drawRoundRect(rectF, f, f, tintPaint(this.currentColor));
            } else if (this.selected && i == i2 && !this.ready && !this.animating && hasDelayPassed()) {
                startAnimation();
                advanceAnimation();
            } else if (this.selected) {
                stopAnimation();
                RectF rectF2 = this.bounds;
                float f2 = tinyRadius;
                canvas.drawRoundRect(rectF2, f2, f2, tintPaint(this.fillColor));
                if (this.showText) {
                    drawText(this.text, this.bounds, canvas, textPaint);
                }
            } else {
                // Reached when the cell is not selected and both ints are equal.
                RectF rectF3 = this.bounds;
                float f3 = tinyRadius;
                canvas.drawRoundRect(rectF3, f3, f3, tintPaint(overColor));
            }
        }
    }

    public boolean hasDelayPassed() {
        // startTime comes from System.nanoTime, so Delays.minAnimationInterval is compared in
        // nanoseconds.
        return System.nanoTime() - this.startTime >= Delays.minAnimationInterval;
    }

    public BeatHighlight setText(String str) {
        this.text = str;
        return this;
    }

    /**
     * Passing false leaves currentColor unchanged.
     */
    public void setPrimary(boolean z) {
        if (z) {
            this.currentColor = primaryColor;
        }
    }

    public BeatHighlight setSelected(boolean z) {
        this.selected = z;
        return this;
    }

    public void setReady(boolean z) {
        this.ready = z;
    }

    public BeatHighlight setBounds(Rect rect, int i) {
        this.targetRect.set(rect);
        this.bounds = new RectF(rect);
        // The animation paints a lighter version of the color, while the settled selected state
        // uses the color itself.
        this.color = ViewUtils.lightenColor(i, 0.3d);
        setFillColor(i);
        return this;
    }

    public BeatHighlight setShowText(boolean z) {
        this.showText = z;
        return this;
    }

    public void stopAnimation() {
        if (this.animating) {
            this.animating = false;
            copyBoundsTo(this.targetRect);
            this.scale = this.restScale;
            this.view.postInvalidate();
        }
    }

    public BeatHighlight toggle() {
        // Only a change from unselected to selected starts the animation, and doing so also
        // restarts the interval that hasDelayPassed measures.
        boolean z = this.selected;
        this.selected = !z;
        if (!z) {
            startAnimation();
        }
        return this;
    }
}
