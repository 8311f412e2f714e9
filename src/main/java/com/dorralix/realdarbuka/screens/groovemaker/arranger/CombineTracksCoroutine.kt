/*
 * Combines two lane tracks into one audio file and adds it as a combined project. The render runs
 * on the IO dispatcher. Afterwards the dialog is dismissed and the combining flag cleared whatever
 * the result. A closed activity stops here, and a null render shows a failure toast. On success,
 * peaks are loaded on the IO dispatcher, and a playlist is created and assigned to the slot before
 * the activity's action runs.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import android.app.Dialog
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.groovemaker.model.GmTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CombineTracksCoroutine(
    private val dialog: Dialog?,
    private val activity: GmArrangerActivity,
    private val laneIndex: Int,
    private val isStereo: Boolean,
    private val trackA: GmTrack,
    private val trackB: GmTrack,
    private val useBpm: Boolean,
    private val zone: ArrangerController.ArrangerSlot,
    private val startBar: Int,
    private val createNew: Boolean,
    private val newTempo: Int,
) {
    suspend fun run() {
        val rendered = withContext(Dispatchers.IO) {
            CombineTracksStep(activity, zone, startBar, createNew, newTempo).run()
        }
        try { dialog?.dismiss() } catch (_: Throwable) {}
        activity.setCombining(false)
        if (activity.isFinishing || activity.isDestroyed) return
        if (rendered == null) { activity.showToast(activity.getString(R.string.gma_combine_audio_failed)); return }

        val (path, durationMs) = rendered
        val loaded = withContext(Dispatchers.IO) { LoadSamplesStep(path).run() }
        // The result counts as imported only if both sources were. Its BPM comes from track A, or
        // is 0 when useBpm is false.
        val imported = trackA.audioImported && trackB.audioImported
        val bpm = if (useBpm) trackA.detectedBpm else 0
        val fx = trackA.fx
        val baseName = activity.repository.findProject(zone.block.sequenceId)?.name
        val playlist = activity.createCombinedProject(path, durationMs, laneIndex, isStereo, imported, bpm, fx, baseName, loaded)
        activity.arranger.assignCombined(zone, playlist)
        activity.setHasCombined(true)
        activity.runAction()
        activity.showToast(activity.getString(R.string.gma_combine_done))
    }
}
