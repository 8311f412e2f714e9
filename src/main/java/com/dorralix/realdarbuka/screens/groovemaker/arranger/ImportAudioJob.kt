/*
 * Imports an audio entry into a lane. The clip is decoded on the IO dispatcher. Whatever the
 * outcome, the dialog is then closed and the importing flag cleared, and only after that is the
 * result handed to the activity.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import android.app.Dialog
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImportAudioJob(
    private val dialog: Dialog?,
    private val activity: GmArrangerActivity,
    private val path: String?,
    private val startBar: Int,
    private val laneIndex: Int,
    private val name: String,
    private val entity: PlaylistEntity,
) {
    suspend fun run() {
        // Any throwable while loading becomes a null clip, so cleanup still runs.
        val clip = try {
            withContext(Dispatchers.IO) { LoadAudioClip(activity, entity).load() }
        } catch (_: Throwable) {
            null
        }
        try { dialog?.dismiss() } catch (_: Exception) {}
        activity.setImporting(false)
        // A closed activity gets neither a toast nor a clip.
        if (activity.isFinishing || activity.isDestroyed) return
        if (clip == null) { activity.showToast(activity.getString(R.string.gma_import_failed)); return }
        activity.addImportedClip(clip, path!!, startBar, laneIndex, name)
    }
}
