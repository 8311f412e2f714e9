package matching

import kotlin.math.max
import kotlin.math.sqrt

/** How far a movement lies from a recorded one, and how far a gesture template accepts. */
object GestureMatcher {
    /** The least spread a template is given, so that takes recorded nearly alike still accept a repeat. */
    private const val MIN_SPREAD = 1f

    /** Root mean square of the difference of two motion windows, over the length of the shorter. */
    fun distance(a: FloatArray, b: FloatArray): Float {
        val n = minOf(a.size, b.size)
        if (n == 0) return Float.MAX_VALUE
        var sum = 0f
        for (i in 0 until n) sum += (a[i] - b[i]) * (a[i] - b[i])
        return sqrt(sum / n)
    }

    /** Half again the spread of the recorded takes; a tolerance of 0.2 widens that by a fifth. */
    fun threshold(selfDistance: Float, tolerance: Float): Float =
        max(selfDistance, MIN_SPREAD) * 1.5f * (1f + tolerance)
}
