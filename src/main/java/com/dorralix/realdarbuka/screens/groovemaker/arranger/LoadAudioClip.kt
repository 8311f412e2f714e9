/*
 * Turns a playlist entry into a loaded clip. The source is first prepared into a decodable path,
 * and then its duration, peaks, channel count and sample rate are all read from that path.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import audiotools.AudioDecoder
import audiotools.WavInfo
import media.BackingDecoder
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity

internal class LoadAudioClip(private val activity: GmArrangerActivity, private val entity: PlaylistEntity) {
    fun load(): GmArrangerActivity.LoadedClip? {
        // Returns null if preparation fails. A null resolved path keeps the prepared one.
        var path = BackingDecoder.decode(activity.applicationContext, entity.id, entity.path) ?: return null
        path = activity.resolveSamplePath(path) ?: path
        // A non-positive decoded duration falls back to the entity's stored length.
        val duration = AudioDecoder.durationMs(path).takeIf { it > 0 } ?: entity.durationInMill.toInt()
        val peaks = AudioDecoder.peaks(path, 1024)
        return GmArrangerActivity.LoadedClip(path, duration, peaks, WavInfo.channels(path), WavInfo.sampleRate(path))
    }
}
