/*
 * Callbacks the sequencer screen implements for ProjectManager and SequencerPresenter: playback,
 * loop and metronome state, beat direction, project load and change notices, refreshes and pattern
 * counts.
 */
package app.sequencer;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;

/** Main sequencer screen contract: controls, options, and project callbacks. */
public interface SequencerView {
    void setMetronome(boolean enable);

    void setLoop(boolean enable);

    void onReady();

    void onDirectionChanged(int dir);

    void onProjectChanged(GrooveProjectEntity project);

    void onExported();

    GrooveProjectEntity onProjectLoaded(GrooveProjectEntity project);

    void onTempoChanged(int tempo);

    void onRefresh();

    void setPlaying(boolean playing);

    void onStopped();

    void onCountChanged(int size);
}
