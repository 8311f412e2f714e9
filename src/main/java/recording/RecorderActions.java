package recording;

import androidx.appcompat.app.AppCompatActivity;

import listeners.RecorderCallback;

/**
 * One source of recordings as the recorder drives it: the app's own sound (RecorderControls) or
 * the microphone (RecordController).
 */
public interface RecorderActions {
    /** Starts recording when idle, otherwise stops it. */
    void togglePlay();

    boolean isPlaying();

    void pause();

    void setSink(RecorderCallback callback);

    void setActivityRef(AppCompatActivity activity);
}
