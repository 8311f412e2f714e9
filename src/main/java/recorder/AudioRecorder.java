package recorder;

import androidx.appcompat.app.AppCompatActivity;

import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

import app.helper.AdsManager;
import app.recorder.RecorderControls;
import app.ui2.RecordSourceDialog;
import audio.RecordController;
import listeners.RecorderCallback;
import media.FileFlag;
import recording.RecorderActions;

/**
 * The main screen's recorder: records the app's own sound (INTERNAL, through RecorderControls: a
 * WAV file, or takes over a loaded recording) or the microphone (MIC, through RecordController),
 * the source picked in RecordSourceDialog.
 */
public class AudioRecorder {
    private final RecorderControls internal;
    private final RecordController mic;
    private RecorderActions active;
    private FileFlag fileType = FileFlag.INTERNAL;
    private AppCompatActivity activity;

    public AudioRecorder(RecorderControls internal, RecordController mic) {
        this.internal = internal;
        this.mic = mic;
        this.active = internal;
        internal.setCallback(this);
    }

    public void init(AppCompatActivity activity) {
        this.activity = activity;
        internal.setActivityRef(activity);
        mic.setActivityRef(activity);
    }

    public void setCallback(RecorderCallback callback) {
        internal.setSink(callback);
        mic.setSink(callback);
    }

    public boolean isRecording() {
        return active.isPlaying();
    }

    public FileFlag getFileType() {
        return fileType;
    }

    /** Stops a running recording; otherwise asks for the source and starts recording it. */
    public void toggleRecording() {
        if (isRecording()) {
            active.togglePlay();
            return;
        }
        new RecordSourceDialog(activity) {
            @Override
            public void onSourceSelected(FileFlag flag) {
                startNewTake(flag);
            }
        }.show();
    }

    /**
     * The microphone is recorded only once its permission is granted. The app's sound is recorded
     * as a take over the loaded recording while that one has takes, as a file of its own otherwise.
     */
    public void startNewTake(FileFlag flag) {
        fileType = flag;
        if (flag == FileFlag.MIC) {
            AdsManager.getInstance().requestRecordAudio(granted -> {
                if (granted) {
                    active = mic;
                    mic.togglePlay();
                }
            });
            return;
        }
        if (!internal.hasTakesNow()) internal.switchToFile();
        active = internal;
        internal.togglePlay();
    }

    /** Loads an INTERNAL recording as the first take of the ones recorded over it. */
    public void load(PlaylistEntity entry) {
        if (active == mic && isRecording()) mic.togglePlay();
        fileType = FileFlag.INTERNAL;
        active = internal;
        internal.setTake(entry);
    }

    /** Drops the takes and goes back to recording to a file. */
    public void cancel() {
        internal.switchToFile();
    }

    public void stop() {
        if (isRecording()) active.pause();
    }

    public void release() {
        stop();
        cancel();
    }
}
