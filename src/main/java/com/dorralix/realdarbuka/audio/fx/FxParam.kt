/*
 * Describes one effect parameter with its range and default, converts values between the raw range
 * and a clamped 0..1 scale, and turns a raw value into display text picked by the unit string.
 */
package com.dorralix.realdarbuka.audio.fx

import kotlin.math.roundToInt

data class FxParam(
    val id: Int,
    val label: String,
    val min: Float,
    val max: Float,
    val default: Float,
    val unit: String = "",
    val centered: Boolean = false
) {
    /**
     * The input is clamped first, so n=1.5 gives max; with min -12 and max 12, n=0.25 gives -6.
     */
    fun fromNorm(n: Float): Float = min + (max - min) * n.coerceIn(0f, 1f)
    fun toNorm(v: Float): Float {
        // A zero-width range would divide by zero, so every value maps to 0.
        if (max == min) return 0f
        return ((v - min) / (max - min)).coerceIn(0f, 1f)
    }

    /**
     * Key and scale values are rounded and clamped into the table bounds; an unknown unit shows
     * percent of range, e.g. min 0, max 2, v 0.5 gives "25%".
     */
    fun display(v: Float): String = when (unit) {
        "shelfcut" -> if (v < 0.5f) "Shelf" else "Cut"
        "Hz" -> if (v < 1f) String.format("%.2f Hz", v) else if (v < 1000f) String.format("%.1f Hz", v) else String.format(
            "%.1f kHz",
            v / 1000f
        )
        "dB" -> {
            // 3.4 rounds to 3 and shows "+3 dB"; only zero is printed without a sign.
            val d = v.roundToInt()
            if (d == 0) "0 dB" else String.format("%+d dB", d)
        }
        "st" -> {
            val s = v.roundToInt()
            if (s == 0) "0 st" else String.format("%+d st", s)
        }
        "ms" -> v.roundToInt().toString() + " ms"
        "ratio" -> String.format("%.1f:1", v)
        "onoff" -> if (v < 0.5f) "Off" else "On"
        "lphp" -> if (v < 0.5f) "LP" else "HP"
        "x" -> v.roundToInt().toString() + "x"
        "key" -> FX_AUTOTUNE_KEYS[v.roundToInt().coerceIn(0, FX_AUTOTUNE_KEYS.size - 1)]
        "scale" -> FX_AUTOTUNE_SCALES[v.roundToInt().coerceIn(
            0,
            FX_AUTOTUNE_SCALES.size - 1
        )]
        else -> (toNorm(v) * 100f).roundToInt().toString() + "%"
    }
}
