/*
 * Converts between ticks, grid positions and audio frames on a fixed grid of 96 ticks per quarter
 * note. The denominator helpers turn note values into tick sizes, autoDenom and quantize place
 * ticks on those grids, and both frame conversions go through framesPerTick.
 */
package com.dorralix.realdarbuka.groovemaker.model

import kotlin.math.roundToInt

/**
 * One source of truth for tick and grid math: which denominator a tick lives on,
 * quantizing, snapping, and tick ↔ frame conversion.
 */
object GmTime {
    const val TICKS_PER_QUARTER = 96

    /** Ticks per 1/[denom] note (4 → 96, 16 → 24, …), at least 1. */
    @JvmStatic
    fun ticksPerDenom(denom: Int): Int = (384 / denom.coerceAtLeast(1)).coerceAtLeast(1)

    /** Ticks per step when a quarter note is split into the given number of steps, at least 1. */
    @JvmStatic
    fun ticksPerStep(stepsPerBar: Int): Int =
        (TICKS_PER_QUARTER / stepsPerBar.coerceAtLeast(1)).coerceAtLeast(1)

    /**
     * The coarsest denominator the tick sits ON: the first subdivision in [candidateDenoms]
     * (ordered coarse → fine, e.g. 8,16,32,48,64) with |t − round(t/tpd)·tpd| < nearRatio·tpd,
     * where tpd = ticksPerDenom(denom); the last candidate otherwise.
     */
    fun autoDenom(tick: Int, candidateDenoms: IntArray, nearRatio: Float): Int {
        for (d in candidateDenoms) {
            val tpd = ticksPerDenom(d)
            // Example: tick 36, candidates 8,16,32, nearRatio 0.1: tpd 48 rounds to 48, off by 12;
            // tpd 24 rounds 1.5 up to 48, off by 12; tpd 12 lands exactly, so 32 is returned.
            if (kotlin.math.abs(tick - (tick / tpd.toFloat()).roundToInt() * tpd) < tpd * nearRatio) return d
        }
        return candidateDenoms.last()
    }

    /**
     * Quantize [tick] toward the nearest grid cell of the given size.
     * @param shift 0 leaves the tick as it is; 1 moves it fully onto the cell; values between blend
     * @param swing offset of odd grid cells this many ticks (swing feel)
     */
    fun quantize(tick: Int, denom: Int, shift: Float, swing: Int): Int {
        if (denom <= 0) return tick
        val cell = (tick.toFloat() / denom).roundToInt()
        var target = cell * denom
        // Here denom is a cell size in ticks, not a note value. Example: tick 22, denom 24, swing
        // 4 gives cell 1, so the target is 28.
        if (cell % 2 == 1) target += swing
        val blend = shift.coerceIn(0f, 1f)
        // Example: tick 50, denom 24, shift 0.5 targets 48 and moves halfway, to 49.
        return tick + ((target - tick) * blend).roundToInt()
    }

    /** Frame count → tick count at the given bpm and sample rate, rounded to the nearest tick. */
    @JvmStatic
    fun framesToTicks(frames: Int, bpm: Int, sampleRate: Double): Int {
        val fpt = framesPerTick(bpm, sampleRate)
        return if (fpt > 0) (frames / fpt).roundToInt().coerceAtLeast(0) else 0
    }

    /** Tick count → frame count at the given bpm and sample rate, rounded to the nearest frame. */
    @JvmStatic
    fun ticksToFrames(ticks: Int, bpm: Int, sampleRate: Double): Int =
        (ticks * framesPerTick(bpm, sampleRate)).roundToInt().coerceAtLeast(0)

    @JvmStatic
    fun framesPerTick(bpm: Int, sampleRate: Double): Double =
        (60.0 / bpm.coerceAtLeast(1)) * sampleRate / TICKS_PER_QUARTER

    /** Rounds [tick] to the nearest multiple of [grid] when snapping is on and the grid is coarser than one tick. */
    fun snap(tick: Int, grid: Int, snapGrid: Boolean): Int =
        if (snapGrid && grid > 1) (tick.toFloat() / grid).roundToInt() * grid else tick
}
