/*
 * Records from the native engine in JNICalls. When recording stops, it writes the captured samples
 * to a new recording file on a background task and reports a PlaylistEntity for that file to the
 * sink. togglePlay starts recording when idle and calls pause otherwise; the recording flag turns
 * on only when the native start callback fires. pause clears the flag and starts encodeRecording,
 * and a successful write leads to saveTake, which builds the entity, hands it to the sink and
 * resets. The sink must be set before recording starts, since both the start callback and saveTake
 * call it.
 */
package app.recorder;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import media.FileFlag;

import settings.AppSettings;

import com.dorralix.realdarbuka.jni.JNICalls;
import com.google.android.gms.tasks.OnSuccessListener;

import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

import java.util.UUID;

import listeners.RecorderCallback;

import storage.FileUtils;

import app.player.PlaybackController;

import recorder.AudioRecorder;

/**
 * Records straight to a file and builds up the accompanying PlaylistEntity
 */
public class FileRecorder implements PlaybackControl {
    /**
     * Written by the background save and read by saveTake on the main thread once the task
     * succeeds; reset sets it back to null.
     */
    private String path;
    /**
     * Becomes the saved entity's position; RecorderControls.seek sets it through setTrackIndex.
     */
    private int trackIndex;
    private boolean recording;
    private RecorderCallback sink;
    private AudioRecorder controller;


    /**
     * Runs the save on an AsyncTask. pair receives onSuccess(true) only when the write reports
     * success; on failure no callback runs, so no entity is created.
     */
    private void encodeRecording(OnSuccessListener<Boolean> pair) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                return saveInBackground(voids);
            }

            private Boolean saveInBackground(Void... voids) {
            try {
                // Null samples leave nothing to write, so the task ends as a failure.
                short[] audioData = JNICalls.INSTANCE.getRecordingData();
                if (audioData == null) {
                    return false;
                }
                // Each save asks FileUtils for a new recording file, and the path is kept in the
                // field for saveTake.
                path = FileUtils.newRecordingFile().getPath();
                return FileUtils.verifyWithKey(path, audioData);

            } catch (Exception e) {
                return false;
            }
        }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                notifyResult(aBoolean);
            }

            private void notifyResult(Boolean aBoolean) {
                // onPostExecute runs on the main thread, so the success listener, and saveTake
                // through it, run there too.
                super.onPostExecute(aBoolean);
                if (aBoolean) {
                    pair.onSuccess(aBoolean);
                }
            }
        }.execute();

    }

    /**
     * Creates a PlaylistEntity for the recorded file and hands it to the sink
     */
    public void saveTake() {
        PlaylistEntity playlistEntity = new PlaylistEntity();
        // Each save gets a fresh random id, so every take becomes its own playlist entry.
        playlistEntity.setId(UUID.randomUUID().toString());
        playlistEntity.setByInstrumentTitle();

        playlistEntity.setPosition(this.trackIndex);
        playlistEntity.setFlag(FileFlag.INTERNAL);
        playlistEntity.setPath(path);
        // The duration is read from the written file, which is why saveTake runs only after the
        // background write succeeds.
        playlistEntity.setDuration(PlaybackController.getDuration(path));
        playlistEntity.setDate(System.currentTimeMillis());
        this.sink.onRecordSaved(playlistEntity);
        // Resetting after the hand-off clears the flag, the native playback instance, the
        // instrument volume and the path, ready for the next recording.
        this.reset();
    }

    /**
     * The callback value is not checked; any start callback turns the flag on and tells the sink
     * that an internal recording has begun.
     */
    private void onRecorded(Boolean aBoolean) {
        this.recording = true;
        this.sink.onRecordStarted(FileFlag.INTERNAL);
    }

    private void onSaved(Object object) {
        saveTake();
    }


    @Override
    public void togglePlay() {
        if (!recording) {
            JNICalls.INSTANCE.startRecording(aBoolean -> {
                onRecorded(aBoolean);
            });
        } else {
            pause();
        }

    }

    @Override
    public boolean isPlaying() {
        return recording;
    }


    @Override
    public void pause() {

        // Acts only while recording, so a repeated pause does not encode the same data twice.
        if (this.recording) {
            // Cleared before the asynchronous save, so a togglePlay during the save starts a new
            // recording instead of pausing again.
            this.recording = false;
            encodeRecording(aBoolean -> onSaved(aBoolean));
        }
    }

    @Override
    public int getPosition() {
        return this.trackIndex;
    }

    /**
     * This recorder keeps no take list, so the answer is false in every case.
     */
    @Override
    public boolean hasTakes() {
        return false;
    }

    @Override
    public void reset() {
        this.recording = false;
        JNICalls.INSTANCE.removePlaybackInstance();
        JNICalls.INSTANCE.setVolInstrument(AppSettings.defaultVolume.get());
        this.path = null;
    }

    public void setActivity(AppCompatActivity activity) {
    }

    public void setTrackIndex(int position) {
        this.trackIndex = position;
    }


    public void setSink(RecorderCallback sink) {
        this.sink = sink;
    }

    public void setController(AudioRecorder controller) {
        this.controller = controller;
    }
}
