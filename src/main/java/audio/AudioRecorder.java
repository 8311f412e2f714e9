/*
 * Records audio to a file through one android MediaRecorder at a time, tracking progress in state
 * as initializing, prepared or recording. Callers run prepare or prepareDefaultRate, then
 * startRecording, and finish with stopRecording, which returns the length in whole seconds. The
 * four recording methods are synchronized on the instance. Each failure path releases the recorder
 * and sets the field to null, so recording again needs a new prepare.
 */
package audio;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private static final String TAG = "SampleAudioRecorder";
    private static final int STATE_INITIALIZING = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_RECORDING = 2;

    private MediaRecorder recorder;
    private int state = 0;
    private long startTime = 0L;

    public AudioRecorder() {
    }

    public synchronized boolean prepare(
            int audioSource,
            int outputFormat,
            int audioEncoder,
            int samplingRate,
            int bitRate,
            File path) {
        // Releases any recorder left from an earlier call first, so at most one MediaRecorder is
        // held and state starts again from initializing.
        stopRecording();
        recorder = new MediaRecorder();
        // MediaRecorder needs the audio source before the output format, and the output format
        // before the encoder, so this order must stay.
        recorder.setAudioSource(audioSource);
        recorder.setOutputFormat(outputFormat);
        recorder.setAudioSamplingRate(samplingRate);
        recorder.setAudioEncodingBitRate(bitRate);
        recorder.setAudioEncoder(audioEncoder);
        recorder.setOutputFile(path.getAbsolutePath());

        try {
            recorder.prepare();
        } catch (IOException e) {
            android.util.Log.w(TAG, "toggleRecord fail, prepare fail: " + e.getMessage());
            recorder.reset();
            recorder.release();
            recorder = null;
            return false;
        }

        state = STATE_PREPARED;
        return true;
    }

    public synchronized boolean prepareDefaultRate(
            int audioSource,
            int outputFormat,
            int audioEncoder,
            File path) {
        return prepare(audioSource, outputFormat, audioEncoder, 44100, 44100, path);
    }

    public synchronized boolean startRecording() {
        // A second call while recording returns false, because state is then STATE_RECORDING
        // rather than STATE_PREPARED.
        if (recorder == null || state != STATE_PREPARED) return false;

        try {
            recorder.start();
        } catch (RuntimeException e) {
            android.util.Log.w(TAG, "toggleRecord fail, startFresh fail: " + e.getMessage());
            recorder.reset();
            recorder.release();
            recorder = null;
            return false;
        }

        startTime = System.currentTimeMillis();
        state = STATE_RECORDING;
        return true;
    }

    /**
     * @return 录音时长（秒），未在录音或失败为 -1
     */
    public synchronized int stopRecording() {
        if (recorder == null) {
            state = STATE_INITIALIZING;
            return -1;
        }

        int duration = -1;
        if (state == STATE_RECORDING) {
            try {
                // The 300 ms wait falls inside the measured time: started at 1000 ms and stopped
                // at 4200 ms, the duration is (4500 - 1000) / 1000 = 3 seconds, truncated to whole
                // seconds.
                Thread.sleep(300);
                recorder.stop();
                duration = (int) ((System.currentTimeMillis() - startTime) / 1000L);
            } catch (RuntimeException e) {
                android.util.Log.w(TAG, "stopRecord fail, stopAll fail(no audio data recorded): " + e.getMessage());
            } catch (InterruptedException e) {
                android.util.Log.w(TAG, "stopRecord fail, stopAll fail(InterruptedException): " + e.getMessage());
            }
        }

        // A recorder that was prepared but never started skips stop, so it returns -1 after being
        // reset and released.
        try {
            recorder.reset();
        } catch (RuntimeException e) {
            android.util.Log.w(TAG, "stopRecord fail, reset fail " + e.getMessage());
        }

        recorder.release();
        recorder = null;
        state = STATE_INITIALIZING;
        return duration;
    }
}
