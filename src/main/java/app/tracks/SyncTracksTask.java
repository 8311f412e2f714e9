/*
 * Toggles a kit within a groove project on a background thread. If any project pattern matches a
 * sample of the catalog's kit, every such pattern is removed and deleteSelectedKit is called.
 * Otherwise each sample is passed to addSamplesToPattern and addSelectedKit is called. The worker
 * returns "removed" or "added", or null when cancelled, and notifyResult maps these to the
 * listener's onRemoved or onAdded.
 */
package app.tracks;

import android.os.AsyncTask;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;
import com.dorralix.realdarbuka.db.room.model.Catalog;
import com.dorralix.realdarbuka.db.room.model.Pattern;
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankSamples;

import java.util.List;

public class SyncTracksTask extends AsyncTask<Void, Void, String> {

    private SyncListener listener;
    private GrooveProjectEntity tracks;
    private Catalog project;

    public SyncTracksTask(Catalog project, GrooveProjectEntity tracks){
        this.project = project;
        this.tracks = tracks;
    }

    protected String syncInBackground(Void... p) {
        boolean isRemoved = false;

        // The kit's samples come from GrooveBankSamples.listForKit and drive both passes below.
        List<GrooveBankSamples> displayedTracks = GrooveBankSamples.listForKit(project.getGrooveKit());

        for (int i = 0; i < displayedTracks.size(); i++) {
            // Cancellation is checked once per sample and yields null, so no callback follows.
            if(isCancelled()) return null;
            List<Pattern> projectTracks = tracks.getPatterns();

            for (int j = 0; j < projectTracks.size(); j++) {

                // Matching is by id: a pattern whose id equals the sample's id is removed.
                if(displayedTracks.get(i).getId().equals(projectTracks.get(j).getPatternId())) {
                    // Removing at j shifts the next element into slot j, so step back to
                    // examine it on the next iteration.
                    projectTracks.remove(j);
                    j--;
                    isRemoved = true;
                }
            }
        }

        // For example, with kit samples A and B against patterns A and C, pattern A is removed,
        // the result is "removed", and B is not added.
        if(isRemoved){
            tracks.deleteSelectedKit(project);
            // These strings must match the ones that notifyResult compares.
            return "removed";
        }else{
            // Reached only when no pattern matched, so every sample of the kit is added.
            for (int i = 0; i < displayedTracks.size(); i++) {
                if(isCancelled()) return null;
              tracks.addSamplesToPattern(displayedTracks.get(i));
            }
            tracks.addSelectedKit(project);
        }
        return "added";
    }


    protected void notifyResult(String result){
        super.onPostExecute(result);
        // A cancelled or interrupted run returns null and produces no callback; onStarted is
        // never called from this class.
        if(listener == null || isCancelled() || result == null) return;

        if(result.equals("removed")) listener.onRemoved();
        else if(result.equals("added")) listener.onAdded();
    }

    protected void reportProgress(Void... values){
        super.onProgressUpdate(values);
    }

    /**
     * Returns this for chaining; set the listener before the task finishes, or the result is
     * dropped.
     */
    public SyncTracksTask setListener(SyncListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SyncListener{
        void onAdded();

        void onRemoved();

        void onStarted();
    }

    @Override
    protected String doInBackground(Void... params) {
        return syncInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        notifyResult(result);
    }

    @Override
    protected void onProgressUpdate(Void[] values) {
        reportProgress(values);
    }
}
