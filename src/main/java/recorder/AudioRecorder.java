package recorder;

import androidx.appcompat.app.AppCompatActivity;

import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

import app.helper.AdsManager;
import app.recorder.FileRecorder;
import app.ui2.RecordSourceDialog;
import audio.RecordController;
import listeners.RecorderCallback;
import media.FileFlag;

/**
 * The main screen's recorder: records the app's own sound (INTERNAL, a WAV file through
 * FileRecorder) or the microphone (MIC, through RecordController), the source picked in
 * RecordSourceDialog.
 */
public class AudioRecorder {
    private final FileRecorder internal;
    private final RecordController mic;
    private FileFlag fileType = FileFlag.INTERNAL;
    private AppCompatActivity activity;

    public AudioRecorder(FileRecorder internal, RecordController mic) {
        this.internal = internal;
        this.mic = mic;
        internal.setController(this);
    }

    public void init(AppCompatActivity activity) {
        this.activity = activity;
        internal.setActivity(activity);
        mic.setActivityRef(activity);
    }

    public void setCallback(RecorderCallback callback) {
        internal.setSink(callback);
        mic.setSink(callback);
    }

    public boolean isRecording() {
        return internal.isPlaying() || mic.isPlaying();
    }

    public FileFlag getFileType() {
        return fileType;
    }

    /** Stops a running recording; otherwise asks for the source and starts recording it. */
    public void toggleRecording() {
        if (isRecording()) {
            stop();
            return;
        }
        new RecordSourceDialog(activity) {
            @Override
            public void onSourceSelected(FileFlag flag) {
                startNewTake(flag);
            }
        }.show();
    }

    /** The microphone is recorded only once its permission is granted. */
    public void startNewTake(FileFlag flag) {
        fileType = flag;
        if (flag == FileFlag.MIC) {
            AdsManager.getInstance().requestRecordAudio(granted -> {
                if (granted) mic.togglePlay();
            });
        } else {
            internal.togglePlay();
        }
    }

    public void load(PlaylistEntity entry) {
        fileType = FileFlag.INTERNAL;
    }

    public void cancel() {
        internal.reset();
    }

    public void stop() {
        if (internal.isPlaying()) internal.pause();
        mic.pause();
    }

    public void release() {
        stop();
    }
}
