/*
 * Static helpers that apply per-group edits to pattern lists in AsyncTasks and build the kit
 * catalog list. The pitch, gain and mute helpers each walk the given patterns, change only those
 * whose sample's root kit equals the group, and report back on the main thread; the pitch and gain
 * helpers report only when not cancelled. loadAllTracks rebuilds a shared static list with one
 * Catalog per GrooveBankKit value, and markTracksDone swaps in the selected catalogs that match by
 * kit id. syncPlaylistTargets resolves each pattern's named closers into indexes within the same
 * project.
 */
package app.tracks;

import android.os.AsyncTask;

import com.google.android.gms.tasks.OnSuccessListener;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;
import com.dorralix.realdarbuka.db.room.model.Catalog;
import com.dorralix.realdarbuka.db.room.model.Pattern;
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankKit;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public abstract class TrackActions {

    /**
     * The shared list returned by loadAllTracks; each call clears and refills this same object, so
     * callers holding an earlier reference see the new contents.
     */
    static List<Catalog> cachedTracks = new ArrayList<>();
    /**
     * Holds only the latest pitch or gain task; starting another overwrites the reference without
     * cancelling the previous one. Typed, so that execute() hands the task the Void[] it takes.
     */
    private static AsyncTask<Void, Void, Boolean> runningTask;

    /**
     * Pitch is always derived from getOriginalPitch, so repeated calls do not compound.
     */
    public static void setPitchForGroup(List<Pattern> tracks, float value, GrooveBankKit group,
                                         OnSuccessListener<Boolean> listener, boolean reset) {
        runningTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                for (Pattern track : tracks) {
                    if(isCancelled()) return false;
                    if (track.getSample().getRootKit() == group) {
                        // Reset forces unity pitch and ignores value; otherwise the track's own
                        // pitch is scaled, e.g. 0.8 * 0.5 gives 0.4.
                        if(reset) track.updateOriginalPitch(1);
                        else track.setPitch(track.getOriginalPitch() * value);
                    }
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                super.onPostExecute(b);

                if (!isCancelled() && b) {
                    listener.onSuccess(true);
                }
            }
        };

        runningTask.execute();
    }


    public static void applyGainToGroup(List<Pattern> tracks, float gain, float pan,
                                                 GrooveBankKit group, OnSuccessListener<Boolean> listener) {
        runningTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                for (Pattern track : tracks) {
                    if(isCancelled()) return false;
                    if (track.getSample().getRootKit() == group) {
                        // Volume is scaled from the original, e.g. 0.6 with a gain of 0.5 gives
                        // 0.3, while pan is set to the given value unchanged.
                        track.setVolBuilder(track.getOriginalVol() * gain).setPan(pan);
                    }
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                super.onPostExecute(b);

                if(!isCancelled() && b) {
                    listener.onSuccess(true);
                }
            }
        };
        runningTask.execute();
    }

    /**
     * Static synchronized, so it shares the class lock with syncPlaylistTargets.
     */
    synchronized static List<Catalog> loadAllTracks() {

        // The same shared list is cleared and refilled, so any list returned earlier changes too.
        if (!cachedTracks.isEmpty()) cachedTracks.clear();

        for (GrooveBankKit pattern : GrooveBankKit.values()) {
            Catalog temp = new Catalog().setGrooveKitBuilder(pattern);
            cachedTracks.add(temp);
        }

        return cachedTracks;
    }

    public static void markTracksDone(List<Catalog> tracks,
                                      List<Catalog> loadedTracks,
                                      OnSuccessListener<List<Catalog>> listener) {

        // With nothing selected, the listener is called at once on the calling thread with the
        // loaded list unchanged.
        if (tracks == null || tracks.isEmpty()) {
            listener.onSuccess(loadedTracks);
            return;
        }

        new AsyncTask<Void, Void, List<Catalog>>() {
            @Override
            protected List<Catalog> doInBackground(Void... unused) {
                // Any exception gives null, and onPostExecute then skips the listener.
                try {
                    for (int i = 0; i < tracks.size(); i++) {
                        Catalog current = tracks.get(i);

                        for (int j = 0; j < loadedTracks.size(); j++) {
                            // For example, with loaded kits 1, 2 and 3 and selected kit 2, the
                            // slot at index 1 is replaced by the selected catalog itself, marked
                            // by setSelectedBuilder(true).
                            if (current.getKitId() ==
                                    loadedTracks.get(j).getKitId())
                                loadedTracks.set(j, current.setSelectedBuilder(true));
                        }
                    }
                } catch (Exception err) { return null; }

                return loadedTracks;
            }

            @Override
            protected void onPostExecute(List<Catalog> loaded) {
                super.onPostExecute(loaded);
                if (loaded != null) {
                    listener.onSuccess(loaded);
                }
            }
        }.execute();
    }

    /**
     * Has no cancellation check; the callback always gets the muted value back together with
     * position.
     */
    public static void setMutedForGroup(List<Pattern> tracks, int position, boolean muted,
                                          GrooveBankKit group, final Callback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                for (Pattern track : tracks) {
                    if (track.getSample().getRootKit() == group) {
                        track.setMuted(muted);
                    }
                }
                return muted;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                callback.onResult(result, position);
            }
        }.execute();
    }

    public interface Callback {
        void onResult(boolean result, int position);
    }


    /**
     * Turns each pattern's hasChildToClose ids into indexes: a pattern naming ids held by the
     * patterns at 2 and 4 gets closers 2 and 4. Ids that match no pattern add nothing.
     */
    public static synchronized void syncPlaylistTargets(GrooveProjectEntity curProject) {
        for (Pattern track : curProject.getPatterns()) {
            if (track.hasChildToClose() != null) {
                for (String targetName : track.hasChildToClose()){
                    for (int k = 0; k < curProject.getPatterns().size(); k++){
                        if (targetName.equals(curProject.getPatterns().get(k).getPatternId())){
                            track.addClosersPatternId(k);
                        }
                    }
                }
            }
        }
    }
}
