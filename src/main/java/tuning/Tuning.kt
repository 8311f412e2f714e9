package tuning

/**
 * The look of GlowImageView: sizes in dp, alphas 0..255 (minPulseAlpha 0..1) and the share of
 * the height that the stage drum takes. Views listen while attached, so that a change redraws
 * them.
 */
object Tuning {
    private val listeners = ArrayList<() -> Unit>()

    fun ampXDp() = 4f
    fun glowPadDp() = 10f
    fun tightRadiusDp() = 6f
    fun wideRadiusDp() = 18f
    fun instrumentZone() = 0.7f
    fun liftYDp() = 6f
    fun reflectionAlpha() = 90f
    fun shadowHeightDp() = 10f
    fun shadowAlpha() = 120f
    fun flashAlpha() = 200f
    fun minPulseAlpha() = 0.8f
    fun idleGlowAlpha() = 90f
    fun auraAlpha() = 170f
    fun secondaryAuraAlpha() = 110f
    fun padGlowAlpha() = 120f

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }
}
