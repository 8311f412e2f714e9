/*
 * Renders the mix between startMs and endMs to the output path, turning any exception into a false
 * result.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

internal class ExportMixAttempt(
    private val activity: GmArrangerActivity,
    private val outputPath: String?,
    private val startMs: Long,
    private val endMs: Long,
) {
    suspend fun run(): Boolean {
        return runCatching { activity.groovePlayer.export(outputPath!!, startMs, endMs) }.getOrDefault(false)
    }
}
