package touchpad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A touch pad: a drag gives an x value across its width and a y value up its height, each from
 * its minimum to its maximum (on a log scale where the pad asks for one), and the glow follows the
 * finger. On release the pad returns to its default where it resets on release.
 */
public abstract class PadView extends View {
    private Drawable pad, glow;
    private float xMinValue, yMinValue;
    private boolean active = true, touching;
    private float touchX, touchY;

    public PadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract boolean isLogScale();

    protected abstract boolean isResetOnRelease();

    public abstract float getXMaxValue();

    public abstract float getYMaxValue();

    public abstract void resetToDefault();

    public abstract void onValueChanged(float xValue, float yValue);

    public PadView setActive(boolean isActive) {
        active = isActive;
        setAlpha(isActive ? 1f : 0.5f);
        return this;
    }

    public boolean isActive() {
        return active;
    }

    public void setPadDrawables(int padRes, int glowRes) {
        pad = ContextCompat.getDrawable(getContext(), padRes);
        glow = ContextCompat.getDrawable(getContext(), glowRes);
        invalidate();
    }

    public void setXMinValue(float value) {
        xMinValue = value;
    }

    public void setYMinValue(float value) {
        yMinValue = value;
    }

    private float valueAt(float fraction, float min, float max) {
        fraction = Math.max(0f, Math.min(1f, fraction));
        if (isLogScale() && min > 0) return (float) (min * Math.pow(max / min, fraction));
        return min + (max - min) * fraction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!active) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                onValueChanged(valueAt(touchX / getWidth(), xMinValue, getXMaxValue()),
                        valueAt(1f - touchY / getHeight(), yMinValue, getYMaxValue()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (isResetOnRelease()) resetToDefault();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pad != null) {
            pad.setBounds(0, 0, getWidth(), getHeight());
            pad.draw(canvas);
        }
        if (touching && glow != null) {
            int r = Math.min(getWidth(), getHeight()) / 2;
            glow.setBounds((int) touchX - r, (int) touchY - r, (int) touchX + r, (int) touchY + r);
            glow.draw(canvas);
        }
    }
}
