/*
 * Drives one AudioRecorder from play-style controls: togglePlay either starts a microphone
 * recording to a new AAC file in MPEG-4 format or stops the current one. The recording flag
 * becomes true only after prepare and start both succeed. A successful stop builds a
 * PlaylistEntity for the file and hands it to the registered RecorderCallback rather than storing
 * it here.
 */
package audio;

import android.content.Context;
import android.media.MediaRecorder;

import androidx.appcompat.app.AppCompatActivity;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

import java.io.File;
import java.util.UUID;

import media.FileFlag;
import listeners.RecorderCallback;
import storage.FileUtils;
import app.player.PlaybackController;
import recording.RecorderActions;

public class RecordController implements RecorderActions {
    /**
     * Recording state is set to true only when prepare and start both succeed.
     */
    private final AudioRecorder recorder;
    private final Context context;
    private final PlaybackController fileHelper;
    private RecorderCallback callback;
    private boolean recording;
    private String filePath;

    public RecordController(Context context, AudioRecorder recorder, PlaybackController fileHelper) {
        this.context = context;
        this.recorder = recorder;
        this.fileHelper = fileHelper;
    }

    @Override
    public void togglePlay() {
        if (!recording) {
            beginRecording();
        } else {
            stopRecording();
        }
    }

    @Override
    public boolean isPlaying() {
        return recording;
    }

    @Override
    public void pause() {
        if (recording) {
            stopRecording();
        }
    }

    private void beginRecording() {
        // Set only after a successful start, so toggle does not treat a failed start as recording.
        filePath = FileUtils.newRecordingFile().getPath();
        File file = new File(filePath);
        // A false result from either step returns with recording still false and no callback,
        // leaving filePath pointing at the unused file.
        if (!recorder.prepareDefaultRate(
                MediaRecorder.AudioSource.MIC,
                MediaRecorder.OutputFormat.MPEG_4,
                MediaRecorder.AudioEncoder.AAC,
                file)) return;
        if (!recorder.startRecording()) return;
        recording = true;
        if (callback != null) {
            callback.onRecordStarted(FileFlag.MIC);
        }
    }

    public void stopRecording() {
        if (!recording) return;
        // The flag is cleared before the recorder stops, so even when stop fails the next toggle
        // begins a new recording.
        recording = false;
        // No entry is saved when stopRecording returned -1 and the file may be empty.
        if (recorder.stopRecording() < 0) return;
        saveRecording();
    }

    public void saveRecording() {
        // Each entry gets a random UUID id, the shared title from the string resource, the current
        // time as its date and a duration read back from the file. With no callback set, the
        // entity is simply dropped.
        PlaylistEntity entity = new PlaylistEntity();
        entity.setId(java.util.UUID.randomUUID().toString());
        entity.setTitle(App.getString2(R.string.audioRecordFileName));
        entity.setDuration(PlaybackController.getDuration(filePath));
        entity.setFlag(FileFlag.MIC);
        entity.setDate(System.currentTimeMillis());
        entity.setPath(filePath);
        if (callback != null) {
            callback.onRecordSaved(entity);
        }
    }

    @Override
    public void setSink(RecorderCallback cb) {
        this.callback = cb;
    }

    @Override
    public void setActivityRef(AppCompatActivity activity) {
    }
}
