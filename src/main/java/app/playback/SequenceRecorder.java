/*
 * Records played notes while switched on, each with the milliseconds since the note before. When
 * switched off, it writes the whole pattern as text to the clipboard. toggleRecording flips the
 * state, and recordNote ignores notes while recording is off.
 */
package app.playback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.dorralix.realdarbuka.db.room.model.LevelPattern;

import com.dorralix.realdarbuka.manager.App;

import java.util.ArrayList;
import java.util.List;

public class SequenceRecorder {
    public static final String LOG_TAG = "u2.f";

    private boolean recording;
    private long lastTime;
    private final List notes = new ArrayList();

    public List getNotes() {
        return notes;
    }

    public boolean isRecording() {
        return recording;
    }

    public void copyToClipboard() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < notes.size(); i++)
            sb.append(((LevelPattern) notes.get(i)).convertToText() + "=");

        String result = sb.toString();
        Log.d(LOG_TAG, result);
        ClipboardManager clipboard = (ClipboardManager) App.getAppInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", result);
        clipboard.setPrimaryClip(clip);
    }

    public void recordNote(String soundName) {
        if (recording) {
            // The first note of a recording gets interval 0, because lastTime is set to now just
            // before the gap is measured.
            if (notes.size() == 0) lastTime = System.currentTimeMillis();

            // The gap is narrowed to int, which holds gaps of up to about 24 days.
            notes.add(new LevelPattern(soundName, (int) (System.currentTimeMillis() - lastTime)));
            lastTime = System.currentTimeMillis();
        }
    }

    /**
     * Starting discards the earlier notes, in the one list that getNotes hands out. Stopping
     * copies the recording to the clipboard and leaves notes readable through getNotes.
     */
    public boolean toggleRecording() {
        recording = !recording;
        if (recording)
            this.notes.clear();
        else
            copyToClipboard();

        return recording;
    }
}
