/*
 * Static helpers for animation math and a shared set of timing curves. lerp blends two floats by a
 * fraction, mapRange clamps an input to a range and then feeds its fraction into lerp, and lerpInt
 * does the same blend for integers with rounding.
 */
package animation.interpolate;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class Interpolation {

    public static float lerp(float from, float to, float percent) {
        // The fraction is not clamped, so values outside 0..1 extrapolate: lerp(10, 20, 1.5) gives
        // 25.
        return from + (percent * (to - from));
    }

    // Clamps to min/max outside [inRangeStart, inRangeEnd], interpolates linearly inside
    public static float mapRange(float min, float max, float inRangeStart, float inRangeEnd, float inputOffset) {
        if (inputOffset < inRangeStart) {
            return min;
        }
        if (inputOffset > inRangeEnd) {
            return max;
        }
        // Example: min 0, max 100, range 10..20, input 15 gives place 5, range 10, percent 0.5,
        // and the result is 50.
        float place = inputOffset - inRangeStart;
        float range = inRangeEnd - inRangeStart;
        float percent = place / range;
        return lerp(min, max, percent);
    }

    public static int lerpInt(int from, int to, float percent) {
        // Only the offset is rounded, not the sum: lerpInt(0, 3, 0.5f) rounds 1.5 to 2 and returns
        // 2.
        return from + Math.round(percent * (to - from));
    }

    /**
     * One instance of each curve is shared by all callers.
     */
    public static final TimeInterpolator linear = new LinearInterpolator();
    public static final TimeInterpolator easeIn = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    public static final TimeInterpolator easeOut = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    public static final TimeInterpolator easeInOut = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final TimeInterpolator decelerate = new DecelerateInterpolator();
}
