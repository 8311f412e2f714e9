/*
 * Runs a time-stretch test of the file from one tempo to another on the IO dispatcher, suspending
 * until it finishes.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WarpTestCoroutine(
    private val activity: GmArrangerActivity,
    private val path: String,
    private val fromBpm: Int,
    private val toBpm: Int,
) {
    suspend fun run() {
        // The warp report is computed but not shown.
        withContext(Dispatchers.IO) { WarpTestRunner(path, fromBpm, toBpm).run() }
        if (!activity.isFinishing) activity.isDestroyed
    }
}
