/*
 * Stretches a file between two tempos and returns a one-line report comparing its duration before
 * and after.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import audiotools.AudioDecoder
import audiotools.TimeStretcher

internal class WarpTestRunner(
    private val path: String,
    private val fromBpm: Int,
    private val toBpm: Int,
) {
    fun run(): String {
        return try {
            val ch = AudioDecoder.channelCount(path)
            val out = TimeStretcher.stretch(path, fromBpm, toBpm)
            val d0 = AudioDecoder.durationMs(path)
            val d1 = AudioDecoder.durationMs(out)
            // An output path equal to the input means no stretched file was made, so the report
            // says passthrough. Any throwable becomes an error line naming its class.
            if (out != path) "Warp OK $fromBpm→$toBpm: ${d0}→${d1}ms"
            else "Warp PASSTHROUGH (ch=$ch, ${d0}ms) — file NOT stretched"
        } catch (t: Throwable) {
            "Warp ERROR: ${t.javaClass.simpleName}"
        }
    }
}
