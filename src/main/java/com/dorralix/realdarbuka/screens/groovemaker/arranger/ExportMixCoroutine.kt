/*
 * Runs a mix export. The render starts as an async job on the default dispatcher, while this
 * coroutine polls the player's export progress into the progress dialog every 80 ms. When the job
 * ends, the export flags and the player's export state are reset. A failed or cancelled export
 * deletes its output file. A successful one is recorded in the view model, saved to media on the
 * IO dispatcher and offered for sharing in a dialog.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.R
import dialogs.DialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import analytics.Analytics
import java.io.File

internal class ExportMixCoroutine(
    private val scope: CoroutineScope,
    private val activity: GmArrangerActivity,
    private val outputPath: String?,
    private val fileName: String,
    private val startMs: Long,
    private val endMs: Long,
) {
    suspend fun run() {
        val renderJob = scope.async(Dispatchers.Default) {
            ExportMixAttempt(activity, outputPath, startMs, endMs).run()
        }
        while (renderJob.isActive) {
            // Example: progress 0.437 gives 43, and values outside 0 to 100 are clamped.
            val percent = (activity.groovePlayer.exportProgress * 100f).toInt().coerceIn(0, 100)
            activity.progressDialog?.update(percent)
            delay(80)
        }
        val success = renderJob.await()
        activity.setExporting(false)
        activity.clearExportState()
        activity.groovePlayer.resetExport()

        if (!success || activity.isExportCancelled) {
            runCatching { File(outputPath).delete() }
            // A cancelled export deletes the file silently, and only a real failure shows the
            // toast.
            if (!success && !activity.isExportCancelled) {
                activity.showToast(activity.getString(R.string.gma_export_failed))
            }
            return
        }

        activity.viewModel.saveExport(outputPath!!, fileName)

        val savedToMusic = withContext(Dispatchers.IO) { SaveExportToMedia(activity, outputPath, fileName).run() }
        if (savedToMusic) {
            activity.showToast(activity.getString(R.string.gma_export_saved_music))
        }

        if (activity.isFinishing || activity.isDestroyed) return
        val message = activity.getString(R.string.gma_export_saved, fileName)
        DialogHelper.show(
            activity,
            message = message,
            positiveText = activity.getString(R.string.gma_share),
            negativeText = activity.getString(android.R.string.ok)
        ) { Analytics.shareFile(activity, outputPath) }
    }
}
