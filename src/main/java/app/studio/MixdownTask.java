/*
 * Mixes a list of takes into one buffer of 16-bit samples on a background thread and writes it to
 * a file. start() stores the output path, takes and callback and then executes the task.
 * doInBackground hands off to mixInBackground, which runs mixTracks and passes the buffer to
 * FileUtils.verifyWithKey. onPostExecute then calls notifyFinished on the main thread, which
 * reports success to the callback.
 */
package app.studio;

import android.os.AsyncTask;

import storage.FileUtils;
import app.recorder.Take;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.dorralix.realdarbuka.jni.JNICalls;

public class MixdownTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * These three fields are set by start() before execute() and read later by the background and
     * post-execute steps.
     */
    private String outputPath;
    private OnSuccessListener callback;
    private ArrayList<Take> tracks;

    public MixdownTask() {

    }

    /**
     * Even indexes count as left-channel samples and odd indexes as right, e.g. index 0 is left
     * and index 1 is right.
     */
    public boolean isLeftChannel(int position) {
        return position % 2 == 0;
    }

    private synchronized short[] mixTracks(ArrayList<Take> tracks){
        try {
            // Copies the takes so that the sort and removal below leave the caller's list
            // untouched.
            List<Take> sortedTracks = new ArrayList<>();

            for (int k = 0; k < tracks.size(); k++) {
                sortedTracks.add(tracks.get(k));
            }

            // Puts the longest take first, e.g. durations 300 and 500 sort as 500, 300; the
            // difference is cast to int.
            Collections.sort(sortedTracks, (t1, t2) -> (int)(t2.getDuration() - t1.getDuration()));

            Iterator<Take> iterator = sortedTracks.iterator();

            while(iterator.hasNext()) {
                if(iterator.next().isSaved()) {
                    iterator.remove();
                }
            }

            if(sortedTracks.isEmpty()) return new short[0];

            // Sized from the longest unsaved take, so shorter takes only fill the start of the
            // buffer.
            short[] mixed = new short[(int) sortedTracks.get(0).getDuration()];

            for (int i = 0; i < sortedTracks.size(); i++) {
                float leftGain = sortedTracks.get(i).getPitchDownFactor();
                float rightGain = sortedTracks.get(i).getPitchUpFactor();
                float volume = sortedTracks.get(i).getVolume();

                short[] source = JNICalls.instance.loadPlayback(sortedTracks.get(i).getFilePath());

                for (int j = 0; j < source.length; j++) {
                    try {
                        if (isLeftChannel(j)) {
                            mixed[j] += source[j] * rightGain * volume; // si es left channel
                        } else {
                            mixed[j] += source[j] * leftGain * volume; // si es right channel
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // A source longer than the buffer is cut off here; later takes are still
                        // added.
                        break;
                    }
                }

            }
            sortedTracks.clear();
            return mixed;
        }catch(Exception e){
            // Any failure yields null, which mixInBackground reports as false.
            return null;
        }
    }

    /**
     * An AsyncTask instance executes only once, so every mix needs a new MixdownTask.
     */
    public void start(String path, ArrayList<Take> tracks, OnSuccessListener callback){
        this.outputPath = path;
        this.tracks = tracks;
        this.callback = callback;
        execute();
    }


    protected Boolean mixInBackground(Void... p) {
        try {
            if (tracks == null || tracks.isEmpty() || isCancelled()) return false;

            short[] mixed = mixTracks(tracks);

            if (mixed == null || isCancelled()) return false;

            // An empty buffer, which results when every take is saved, is still passed on to be
            // written.
            boolean written = FileUtils.verifyWithKey(outputPath, mixed);
            return written && !isCancelled();
        }catch(Exception bug) {
        return false;
        }
    }


    /**
     * The callback fires only for a true result, and always receives true as its value.
     */
    protected void notifyFinished(Boolean result){
        super.onPostExecute(result);

        if(result && callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return mixInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyFinished(result);
    }
}
