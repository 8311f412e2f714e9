package colors

import androidx.core.graphics.ColorUtils

/** The colour of a note by its velocity: soft notes blue, loud notes red. */
object VelocityColors {
    private const val SOFT = 0xFF42A5F5.toInt()
    private const val LOUD = 0xFFEF5350.toInt()

    /** Velocity 0..1 (clamped) blends from the soft to the loud colour. */
    @JvmStatic
    fun colorFor(velocity: Float): Int = ColorUtils.blendARGB(SOFT, LOUD, velocity.coerceIn(0f, 1f))
}
