/*
 * Collects the repository's playback state flow into a PlaybackStateCollector while it emits.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

internal class PlaybackStateObserver(private val activity: GmArrangerActivity) {
    suspend fun run() {
        activity.repository.playbackState().collect(PlaybackStateCollector(activity))
    }
}
