/*
 * Reads and writes sustain pedal state stored as automation points. isDownAt and releaseTickAfter
 * scan points in tick order, and extendedLengthTicks combines them to stretch a hit; regions turns
 * points into down spans, and pointsFromRegions, through mergeRegions, turns spans back into
 * points. Every reader goes through sorted, so callers may pass points in any order.
 */
package com.dorralix.realdarbuka.groovemaker.model

/**
 * Sustain as automation points: a point whose value is at least [DOWN_THRESHOLD] means
 * "down", anything below it means "up". Each down stretch ends on an up point, the release
 * tick. A hit that ends while sustain is down rings on until the next release point.
 */
object GmSustain {
    /** Value a down sustain point carries; anything ≥ [DOWN_THRESHOLD] reads as "down". */
    const val DOWN = 1f
    const val UP = 0f
    const val DOWN_THRESHOLD = 0.5f

    /**
     * The ticks a hit starting at [start] with authored length [length] effectively rings
     * for: down at the hit's end ⇒ to the first release point after it (clamped to
     * [maxTicks]); up there ⇒ just the authored length. The result is never shorter than
     * [length], so it may exceed [maxTicks].
     */
    @JvmStatic
    fun extendedLengthTicks(start: Int, length: Int, points: List<GmAutoPoint>?, maxTicks: Int): Int {
        if (points.isNullOrEmpty()) return length
        // The check is inclusive, so a point exactly at start + length counts. Example: start 0,
        // length 48, DOWN at 0 and UP at 200, maxTicks 384 gives 200; with the release at 500 it
        // gives 384.
        if (!isDownAt(points, start + length)) return length
        val release = releaseTickAfter(points, start + length)
        val end = (if (release < 0) maxTicks else release).coerceAtMost(maxTicks)
        // Clamping to maxTicks can fall before the hit's own end, and then the authored length
        // wins.
        return (end - start).coerceAtLeast(length)
    }

    /** Whether sustain is down at this tick (latest sustain point at or before it). */
    @JvmStatic
    fun isDownAt(points: List<GmAutoPoint>?, tick: Int): Boolean {
        if (points.isNullOrEmpty()) return false
        var down = false
        for (p in sorted(points)) {
            if (p.tick > tick) break
            // Later points override earlier ones, so among points sharing a tick the last in
            // sorted order decides.
            down = p.value >= DOWN_THRESHOLD
        }
        return down
    }

    /**
     * Drops empty regions, clamps starts to 0, sorts by start and merges regions that
     * overlap or touch.
     */
    @JvmStatic
    fun mergeRegions(regions: List<Pair<Int, Int>>): List<Pair<Int, Int>> {
        val ok = regions
            .filter { it.second > it.first }
            .map { it.first.coerceAtLeast(0) to it.second }
            .sortedBy { it.first }
        if (ok.isEmpty()) return emptyList()
        val out = ArrayList<Pair<Int, Int>>()
        var s = ok[0].first
        var e = ok[0].second
        for (i in 1 until ok.size) {
            val (ns, ne) = ok[i]
            // Touching counts as overlap: (10,20) and (20,30) become (10,30), while (5,5) was
            // already dropped by the filter.
            if (ns <= e) e = maxOf(e, ne)
            else { out.add(s to e); s = ns; e = ne }
        }
        out.add(s to e)
        return out
    }

    /** Regions → point pairs: a [DOWN] point at each merged region's start, an [UP] point at its end. */
    @JvmStatic
    fun pointsFromRegions(regions: List<Pair<Int, Int>>): List<GmAutoPoint> =
        mergeRegions(regions).flatMapTo(ArrayList()) {
            listOf(GmAutoPoint(it.first, DOWN), GmAutoPoint(it.second, UP))
        }

    /**
     * Down-regions `[first, second)` read from sustain points; a region still down after the
     * last point closes at [maxTicks].
     */
    @JvmStatic
    fun regions(points: List<GmAutoPoint>?, maxTicks: Int): List<Pair<Int, Int>> {
        if (points.isNullOrEmpty()) return emptyList()
        val out = ArrayList<Pair<Int, Int>>()
        var downAt = -1
        for (p in sorted(points)) {
            val down = p.value >= DOWN_THRESHOLD
            // A down point while already down is ignored, so the region keeps its first start.
            if (down && downAt < 0) downAt = p.tick.coerceAtLeast(0)
            else if (!down && downAt >= 0) {
                // An up point at the start tick closes nothing; ends past maxTicks are clamped,
                // and the final filter drops any region the clamp left empty.
                if (p.tick > downAt) out.add(downAt to p.tick.coerceAtMost(maxTicks))
                downAt = -1
            }
        }
        // A stretch still down after the last point counts only if it starts before maxTicks.
        if (downAt in 0 until maxTicks) out.add(downAt to maxTicks)
        return out.filter { it.second > it.first }
    }

    /** The first release point after [tick], or -1 if there is none. */
    @JvmStatic
    fun releaseTickAfter(points: List<GmAutoPoint>, tick: Int): Int {
        for (p in sorted(points)) {
            // Strictly after tick, so an up point exactly at tick is not returned.
            if (p.tick > tick && p.value < DOWN_THRESHOLD) return p.tick
        }
        return -1
    }

    /**
     * Skips the copy when ticks already ascend; sortedBy keeps equal ticks in their given order.
     */
    private fun sorted(points: List<GmAutoPoint>) =
        if (points.zipWithNext().all { (a, b) -> a.tick <= b.tick }) points else points.sortedBy { it.tick }
}
