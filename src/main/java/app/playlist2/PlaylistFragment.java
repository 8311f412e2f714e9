/*
 * Shows the music playlist in a pull-to-refresh list and keeps the stored music entries in step
 * with a device library scan. Songs flagged MUSIC are read from ProjectRepository and pushed to
 * the injected PlaylistAdapter, which owns the RecyclerView. When no songs are stored, or the user
 * pulls to refresh, storage permission is requested through AdsManager. If it is granted, a
 * LibraryScanner runs and reports back to onScanComplete. That method rewrites the repository when
 * the scan count differs from the cached list, then resets the refresh indicator.
 */
package app.playlist2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import media.FileFlag;

import app.data.ProjectRepository;

import app.library.LibraryScanner;

import app.lazy.LazyValue;

import app.helper.AdsManager;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.ExpendedRecycleView;

import app.playlist.PlaylistAdapter;

import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

import inject.Injector;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LibraryScanner.ScanListener {

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Raw list of cached music entries, null until loadPlaylist first runs; onScanComplete
     * compares against it but never reassigns it.
     */
    private List playlist;

    private final LazyValue<ProjectRepository> songRepository = Injector.get(ProjectRepository.class);
    private final LazyValue<PlaylistAdapter> playlistPresenter = Injector.get(PlaylistAdapter.class);

    /**
     * Callback for requestStorage: if permission is granted, it starts a scan with this fragment
     * as listener; if not, it stops the spinner and re-enables pulling.
     */
    private void loadLibrary(boolean permission) {
        if (permission) {
            new LibraryScanner(getActivity())
                    .setListener(this)
                    .execute();

        } else if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(true);
        }
    }


    private void listenForLibraryChanges() {
        AdsManager.getInstance().requestStorage(this::loadLibrary);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_playlist_with_swipe, view, false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Loads only when the fragment becomes visible, and does so before the super call.
            loadPlaylist();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    public void refreshPlaylist() {
        playlistPresenter.getValue().scrollToPlaying();
    }

    public void loadPlaylist() {
        // Queries the repository only when nothing is cached; an empty result starts the
        // permission request and library scan instead of showing an empty list.
        if (playlist == null || playlist.isEmpty()) {
            playlist = songRepository.getValue().getFilesByFlags(new FileFlag[]{FileFlag.MUSIC});
            if (!(playlist.isEmpty())) {
                playlistPresenter.getValue().setItems(playlist);
            } else {
                listenForLibraryChanges();
            }
        } else {
            playlistPresenter.getValue().setItems(playlist);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        swipeRefresh = v.findViewById(R.id.swipeRefreshLayout);
        ExpendedRecycleView recycle = v.findViewById(R.id.recycle);
        swipeRefresh.setOnRefreshListener(this);
        // Hands the RecyclerView and the activity to the shared adapter, so the adapter must be
        // set up here before setItems or scrollToPlaying can show anything.
        playlistPresenter.getValue().attachRecyclerView(recycle);
        playlistPresenter.getValue().setActivity(getActivity());
    }

    @Override
    public void onRefresh() {
        // Disables pulling while the permission request and scan are pending; loadLibrary on
        // denial, or onScanComplete, turns it back on.
        swipeRefresh.setEnabled(false);
        listenForLibraryChanges();
    }

    @Override
    public void onScanComplete(ArrayList data) {
        if (data != null) {
            // Rewrites only when the count changes; for example, 10 cached and 12 scanned deletes
            // every MUSIC entry and stores all 12, while an equal count leaves the repository
            // unchanged.
            if (data.size() != playlist.size()) {
                for (PlaylistEntity song : songRepository.getValue().getFilesByFlags(new FileFlag[]{FileFlag.MUSIC})) {
                    songRepository.getValue().deletePlaylist(song);
                }
                for (PlaylistEntity entry : (ArrayList<PlaylistEntity>) data) {
                    songRepository.getValue().updateProject(entry);
                }
                playlistPresenter.getValue().setItems(songRepository.getValue().getFilesByFlags(new FileFlag[]{FileFlag.MUSIC}));
            }
        }
        // Resets the spinner in every case, including a null result or an unchanged count.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(true);
    }
}
