/*
 * Keeps a kit adapter in step with the current project's selected kits. refreshIfChanged reloads
 * when the hash of the selected-kit list differs from the last one loaded, and a kit selection
 * always reloads. Loading builds the full kit catalog, marks the selected kits and hands the
 * result to the adapter.
 */
package app.tracks;

import androidx.recyclerview.widget.RecyclerView;

import app.groove.KitItemAdapter;
import com.dorralix.realdarbuka.db.room.model.Catalog;
import app.sequencer.SequencerPresenter;

import java.util.List;

public class TrackListPresenter implements KitItemAdapter.KitSelectListener {

    private final KitItemAdapter adapter;
    private final SequencerPresenter source;
    private List<Catalog> tracks;
     /**
      * Static, so it is shared by every instance; 0 means nothing has been loaded yet.
      */
     static int lastHash;

    public TrackListPresenter(SequencerPresenter source, KitItemAdapter adapter) {
        this.source = source;
        this.adapter = adapter;
    }


    private void loadTracks() {
        TrackActions.markTracksDone(source.getCurrentProject().getSelectedKits(),
                TrackActions.loadAllTracks(), this::onTracksLoaded);
    }

    private void onTracksLoaded(Object t) {
        adapter.setKits((List<Catalog>) t);
        // Records the hash of the selected list as it stands when loading ends; refreshIfChanged
        // compares against this value.
        lastHash = tracks.hashCode();

    }

    @Override
    public void onKitSelected() {
        loadTracks();
    }

    public void attach(RecyclerView list) {
        adapter.attachTo(list);
        adapter.setListener(this);
    }

    public void refreshIfChanged() {

        // Keeps the previous list when the project or its selection is null.
        if(source != null && source.getCurrentProject() != null
                && source.getCurrentProject().getSelectedKits() != null)
            this.tracks = source.getCurrentProject().getSelectedKits();

        if(tracks == null) return;

        if (lastHash == 0) {
            loadTracks();
        } else if(lastHash != tracks.hashCode()) {
            loadTracks();
        }


    }
}
