/*
 * Reacts to playback changes. Only Playing and Stopped states save the project, and only untitled
 * projects also drive the arranger's live state.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import kotlinx.coroutines.flow.FlowCollector
import player.PlayerState

internal class PlaybackStateCollector(
    private val activity: GmArrangerActivity,
) : FlowCollector<PlayerState> {
    override suspend fun emit(state: PlayerState) {
        val isPlaying = state is PlayerState.Playing
        if (isPlaying || state is PlayerState.Stopped) {
            activity.saveProject()
            if (activity.isUntitled) {
                // A loaded Playing state forces live mode on unless its id overlaps in the
                // arranger; otherwise live mode follows isPlaying.
                if (state is PlayerState.Playing && state.isLoaded) {
                    if (!activity.arranger.hasOverlap(state.id)) {
                        activity.arranger.updateLiveState(true, force = true)
                    }
                } else {
                    activity.arranger.updateLiveState(isPlaying)
                }
            }
        }
    }
}
