/*
 * Exposes the two recorders as one RecorderActions. Play, pause and status calls go to the active
 * recorder, while setup calls (sink, activity, controller, seek position) go to both, so either is
 * ready when it becomes active. The file recorder is active at start. setTake with a track
 * switches to the live recorder and loads that track, and switchToFile resets the active recorder
 * and switches back.
 */
package app.recorder;

import androidx.appcompat.app.AppCompatActivity;

import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

import listeners.RecorderCallback;

import recorder.AudioRecorder;
import recording.RecorderActions;

/**
 * Routes recorder actions to either the file recorder or the live recorder
 *
 */
public class RecorderControls implements RecorderActions {
    private FileRecorder fileRecorder;
    private LiveRecorder liveRecorder;
    /**
     * Only ever assigned one of the two recorders, so it is never null.
     */
    private PlaybackControl active;

    public RecorderControls(FileRecorder fileRecorder, LiveRecorder liveRecorder) {
        this.fileRecorder = fileRecorder;
        this.liveRecorder = liveRecorder;
        this.active = fileRecorder;
    }


    @Override
    public void togglePlay() {
        active.togglePlay();
    }

    @Override
    public boolean isPlaying() {
        return active.isPlaying();
    }

    @Override
    public void pause() {
        active.pause();
    }

    @Override
    public void setSink(RecorderCallback callback) {
        fileRecorder.setSink(callback);
        liveRecorder.setSink(callback);
    }

    /**
     * Sets the activity inside each controller
     */
    @Override
    public void setActivityRef(AppCompatActivity activity) {
        fileRecorder.setActivity(activity);
        liveRecorder.setActivity(activity);
    }

    public int getPosition() {
        return active.getPosition();
    }

    public boolean hasTakesNow() {
        return active.hasTakes();
    }

    /**
     * True only while the live recorder is active.
     */
    public boolean isActive() {
        return active == liveRecorder;
    }

    /**
     * Resets the active recorder and switches to File recording.
     */
    public void switchToFile() {
        // The current recorder is reset even when it is already the file recorder.
        this.active.reset();
        this.active = fileRecorder;
    }




    /**
     * Both recorders get the position, so whichever one becomes active uses it.
     */
    public void seek(int position) {
        fileRecorder.setTrackIndex(position);
        liveRecorder.setPosition(position);
    }


    public void setTake(PlaylistEntity playlistEntity) {
        // A null track leaves the active recorder unchanged.
        if (playlistEntity != null) {
            active = liveRecorder;
            liveRecorder.setTake(playlistEntity);
        }
    }

    /**
     * Sets the recorder controller on both recorders
     */
    public void setCallback(AudioRecorder recorder) {
        fileRecorder.setController(recorder);
        liveRecorder.setController(recorder);
    }

    /**
     * Shows the recorded takes again when the live recorder is active
     */
    public void stopIfActive() {
        // Does nothing while the file recorder is active.
        if (isActive()) {
            liveRecorder.refreshTakes();
        }
    }
}
