package playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.ExpendedRecycleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import di.ServiceLocator;

import java.util.ArrayList;

import app.data.ProjectRepository;
import app.databinding.TabbedPagerBinding;
import app.playlist.PlaylistAdapter;
import app.playlist2.PlaylistFragment;
import app.ui.TrackPagerAdapter;
import app.youtube.YoutubeFragment;
import base.BaseFragment;
import media.FileFlag;
import model.RecordSavedEvent;

/**
 * The main screen's side panel: the recordings, the device's music and the web-video tab, each on
 * its own tab. The music-note icon goes back to the recordings, to the one that plays.
 */
public class Playlist extends BaseFragment implements ClickActions {
    private final Records records = new Records();
    private TabbedPagerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_main_playlist, container, false);
        binding.setData(this);
        ArrayList<TrackPagerAdapter.PageItem> pages = new ArrayList<>();
        pages.add(new TrackPagerAdapter.PageItem(records, getString(R.string.tab_records), 0));
        pages.add(new TrackPagerAdapter.PageItem(new PlaylistFragment(), getString(R.string.tab_music), 1));
        pages.add(new TrackPagerAdapter.PageItem(new YoutubeFragment(), getString(R.string.tab_videos), 2));
        binding.pager.setAdapter(new TrackPagerAdapter(getChildFragmentManager(), pages));
        binding.tabLayout.setupWithViewPager(binding.pager);
        return binding.getRoot();
    }

    public RecyclerView getRecordsList() {
        return records.list;
    }

    @Override
    public void onIconClick(View view) {
        binding.pager.setCurrentItem(0);
        records.adapter.scrollToPlaying();
    }

    // Nothing of this fragment changes after the binding takes it.
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    }

    /** The recordings, newest first, read again each time one is saved or marked. */
    public static class Records extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
        private final PlaylistAdapter adapter = ServiceLocator.get(PlaylistAdapter.class);
        private ExpendedRecycleView list;
        private SwipeRefreshLayout swipeRefresh;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.frag_playlist_with_swipe, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            list = view.findViewById(R.id.recycle);
            swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
            swipeRefresh.setOnRefreshListener(this);
            adapter.setActivity(getActivity()).attachRecyclerView(list);
            onRefresh();
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroyView() {
            EventBus.getDefault().unregister(this);
            super.onDestroyView();
        }

        @Subscribe
        public void onRecordSaved(RecordSavedEvent event) {
            onRefresh();
        }

        @Override
        public void onRefresh() {
            adapter.setItems(new ArrayList<>(ProjectRepository.INSTANCE.getFilesByFlags(
                    new FileFlag[]{FileFlag.INTERNAL, FileFlag.MIC, FileFlag.MIDI, FileFlag.SCREEN})));
            swipeRefresh.setRefreshing(false);
        }
    }
}
