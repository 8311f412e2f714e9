/*
 * Connects the sequencer screen to ProjectManager: most methods forward to the manager, and the
 * presenter adds the matching view updates for playing, loop and metronome state. setView passes
 * the same view to the manager, so both notify one screen. Mute, pitch and mix changes go to
 * TrackActions on the current project's patterns. Kit toggles run through the manager's sync task
 * and write the project back to the native layer before passing results on.
 */
package app.sequencer;

import android.app.Activity;
import android.view.View;

import app.ui2.ConfirmDialog;

import com.dorralix.realdarbuka.R;
import com.google.android.gms.tasks.OnSuccessListener;

import app.tracks.SyncTracksTask;
import app.tracks.TrackActions;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;
import com.dorralix.realdarbuka.db.room.model.Catalog;
import com.dorralix.realdarbuka.db.room.model.Pattern;

import java.util.List;

import listeners.MenuListener;

import com.dorralix.realdarbuka.groove.model.enums.GrooveBankKit;

/** Coordinates sequencer user actions between the view and project manager. */
public class SequencerPresenter {
    private SequencerView view;
    private final ProjectManager manager;

    public SequencerPresenter(ProjectManager manager) {
        this.manager = manager;
    }

    /**
     * Used as the save callback for pitch changes; a detached view is skipped rather than
     * refreshed.
     */
    private void onSaved(Object res) {
        if (view != null) view.onRefresh();
    }

    /**
     * Completion callback for mix changes; it only redraws the view.
     */
    private void onLoaded(Object res) {
        if (view != null) view.onRefresh();
    }

    /**
     * Like the other callbacks, a detached view is skipped rather than notified.
     */
    private void onStarted(Object res) {
        if (view != null) view.onReady();
    }

    /**
     * Clears every beat of the current project, and the view is told it is ready once the clear
     * completes.
     */
    private void onClearConfirmed(View v) {
        GrooveProjectEntity.clearAllBeatsFromProject(getCurrentProject(), res -> onStarted(res));
    }

    /**
     * The view is redrawn and shown as stopped before the caller's callback gets the result; the
     * callback runs even without a view and must not be null.
     */
    private void finishSelection(TrackActions.Callback cb, boolean ok, int code) {
        if (view != null) {
            view.onRefresh();
            view.onStopped();
        }
        cb.onResult(ok, code);
    }

    public void selectPattern(GrooveBankKit p) {
        manager.selectPattern(p);
    }

    public void setTrackMuted(GrooveBankKit sound, boolean muted, int requestCode,
                          TrackActions.Callback callback) {
        // requestCode is handed to TrackActions and comes back as the code given to the caller's
        // callback.
        TrackActions.setMutedForGroup(getCurrentProject().getPatterns(), requestCode, muted, sound,
                (ok, code) -> finishSelection(callback, ok, code));
    }

    /**
     * y is passed as the beat and x as the bar.
     */
    public void onPadTouched(Pattern p, int y, int x) {
        manager.onTrackTapped(p, y, x);
    }

    /**
     * Only informs the view and does nothing while no project is current; the tempo itself is
     * changed by setTempo.
     */
    public void setProgress(int progressTime) {
        if (getCurrentProject() == null) return;
        if (view != null) {
            view.onTempoChanged(progressTime);
        }
    }

    /**
     * The view is shown as playing after the manager starts, whatever the player's state.
     */
    public void play() {
        manager.startPlayback();
        if (view != null) {
            view.setPlaying(true);
        }
    }

    public void reloadProjects() {
        manager.loadProjects();
    }

    public void saveProject(GrooveProjectEntity project) {
        manager.addProject(project);
    }

    public SequencerPresenter setView(SequencerView view) {
        this.view = view;
        manager.setView(view);
        return this;
    }

    public void showProjectMenu(Activity activity, GrooveProjectEntity project, MenuListener menuListener) {
        manager.showMenu(activity, project, menuListener);
    }

    public void showTempoPicker(Activity activity) {
        manager.showTempoPicker(activity);
    }

    public void toggleAllTracks(Pattern pattern) {
        manager.toggleAllTracks(pattern);
    }


    public void stop() {
        manager.stopPlayback();
        if (view != null) {
            view.setPlaying(false);
        }
    }

    /**
     * The manager's loop flag flips only while a view is attached, and the return value is always
     * false.
     */
    public boolean toggleLoop() {
        if (view != null) {
            view.setLoop(manager.toggleLoop());
        }
        return false;
    }

    /**
     * Unlike toggleLoop, the manager is updated even without a view; the return value is always
     * false.
     */
    public boolean setLoop(boolean isLoop) {
        manager.setLoop(isLoop);
        if (view != null) {
            view.setLoop(isLoop);
        }
        return false;
    }

    /**
     * The metronome flips only while a view is attached, and the return value is always false.
     */
    public boolean toggleMetronome() {

        if (view != null) {
            view.setMetronome(manager.toggleMetronome());
        }
        return false;
    }

    public boolean togglePlayback() {
        boolean playing = manager.togglePlayback();
        if (view != null) {
            view.setPlaying(playing);
        }
        return playing;
    }

    /**
     * Wraps the caller's listener: on add or remove, the current project is first written to the
     * native layer, and only after that succeeds does the caller hear of it and the view get the
     * new pattern count. If the manager drops the call because a task is still running, none of
     * these callbacks fire.
     */
    public void toggleKit(Catalog entity, SyncTracksTask.SyncListener listener) {
        manager.exportAudio(entity, new SyncTracksTask.SyncListener() {

            @Override
            public void onAdded() {
                writeProject(getCurrentProject(), res -> {
                    listener.onAdded();
                    if (view != null) {
                        view.onCountChanged(getCurrentProject().getPatterns().size());
                    }
                });
            }

            @Override
            public void onRemoved() {
                writeProject(getCurrentProject(), res -> {
                    listener.onRemoved();
                    if (view != null) {
                        view.onCountChanged(getCurrentProject().getPatterns().size());
                    }
                });
            }

            @Override
            public void onStarted() {
                listener.onStarted();
            }
        });
    }

    /**
     * The view gets the new tempo before the manager and player do.
     */
    public void setTempo(int tempo) {
        setProgress(tempo);
        manager.setTempo(tempo);

    }

    /**
     * reset is passed through to TrackActions with the pitch, and the view is redrawn when it
     * reports back.
     */
    public void setTrackPitch(GrooveBankKit selectedGroup, float pitch, boolean reset) {
        TrackActions.setPitchForGroup(getCurrentProject().getPatterns(), pitch,
                selectedGroup, res -> onSaved(res), reset);
    }

    public void setTrackMix(GrooveBankKit selectedGroup, float volume, float pan) {
        TrackActions.applyGainToGroup(getCurrentProject().getPatterns(), volume, pan,
                selectedGroup, res -> onLoaded(res));
    }

    public boolean hasUnsavedChanges() {
        return manager.hasChanges();
    }

    /**
     * Playback stops before the confirm dialog opens, and the clear runs only on confirmation.
     */
    public void confirmClear(Activity activity) {
        stop();
        new ConfirmDialog(activity, activity.getString(R.string.clear_all),
                null, this::onClearConfirmed).show();
    }

    public void newProject() {
        manager.createProject();
    }

    public void deleteProject(GrooveProjectEntity project) {
        manager.deleteProject(project);
    }

    public void copyProject(GrooveProjectEntity project) {
        manager.copyProject(project);
    }

    public int getTempo() {
        return manager.getTempo();
    }

    public List getProjects() {
        return manager.getProjects();
    }

    public GrooveProjectEntity getCurrentProject() {
        return manager.getCurrentProject();
    }

    public boolean isLoop() {
        return manager.isLoop();
    }

    /**
     * The listener is called only when the native load succeeds.
     */
    public void writeProject(GrooveProjectEntity project, OnSuccessListener onSuccessListener) {
        manager.saveToNative(project, onSuccessListener);
    }

    public void toggleTrack(Pattern pattern) {
        manager.toggleTrack(pattern);
    }
}
