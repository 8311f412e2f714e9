package config

import kotlin.properties.Delegates

/**
 * The tuning of the stage-light overlay (StageOverlayView): vignette, beams and back-layer
 * particles. Alphas run 0..255 where the view shifts them into a colour and 0..1 where it scales
 * them by 255; sizes are in dp, fractions of the view. A change of any value tells the listeners.
 */
object IntIntValueCallback {
    private val listeners = ArrayList<() -> Unit>()

    private fun value(initial: Float) =
        Delegates.observable(initial) { _, _, _ -> listeners.toList().forEach { it() } }

    var vignetteMidAlpha by value(90f)
    var vignetteEdgeAlpha by value(200f)
    var vignetteMidStop by value(0.75f)

    var beamLengthFraction by value(0.6f)
    var beamTopOffsetDp by value(40f)
    var leftBeamX by value(0.2f)
    var rightBeamX by value(0.8f)
    var beamBlurDp by value(24f)
    var beamTopHalfWidthDp by value(14f)
    var beamBottomHalfWidthDp by value(90f)
    var beamBaseAlpha by value(0.35f)
    var beamPulseAlpha by value(0.25f)
    var beamSwingDegrees by value(18f)
    var swayDp by value(6f)

    var particleRadiusDp by value(18f)
    var particleLaneFraction by value(0.7f)
    var particleCount by value(12f)
    var particleScaleY by value(0.6f)
    var particleAlpha by value(120f)

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }
}
