/*
 * Plays a list of local video files in a vertical, swipeable pager, using one shared ExoPlayer
 * that is attached to whichever page is selected. start packs ids, paths and a start index into
 * the Intent, and onCreate reads them and builds the player, the adapter and the page callback.
 * Every page selection goes through playItem, which moves the player's output from the previous
 * holder to the new one. currentIndex and currentHolder record which page owns the player, and ids
 * and paths are parallel lists that deleteCurrent keeps in step with the adapter. A handler loop
 * refreshes the seek bar every 80 ms until onDestroy removes it and releases the player.
 */
package com.dorralix.realdarbuka.screens.video.feed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;
import com.dorralix.realdarbuka.screens.video.feed.VideoFeedAdapter.FeedItemHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import di.ServiceLocator;

import app.ui2.ConfirmDialog;

import events.RecordsChangedEvent;

import storage.FileUtils;

import com.dorralix.realdarbuka.models.types.FileType;

import app.data.ProjectRepository;

import sharing.ShareDialog;

/**
 * A full-screen vertical feed of videos.
 */
public class VideoFeedActivity extends AppCompatActivity {

    private final List<String> ids = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager2 pager;
    private ExoPlayer player;
    private VideoFeedAdapter adapter;
    private boolean seeking;
    private boolean muted;
    private int currentIndex = -1;
    private FeedItemHolder currentHolder;
    private AppCompatImageButton muteButton;
    private SeekBar seekBar;

    /**
     * paths drives the feed; ids may be shorter or null, and an out-of-range index is reset to 0
     * when the activity is created.
     */
    public static void start(AppCompatActivity activity, String[] ids, String[] paths, int index) {
        Intent intent = new Intent(activity, VideoFeedActivity.class);
        intent.putExtra("feed_ids", ids);
        intent.putExtra("feed_paths", paths);
        intent.putExtra("feed_index", index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // Content is laid out edge to edge behind the system bars, and the bar appearance is set
        // to light icons for the dark video background.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);

        setContentView(R.layout.activity_video_feed);

        String[] idsArr = getIntent().getStringArrayExtra("feed_ids");
        String[] pathsArr = getIntent().getStringArrayExtra("feed_paths");
        int startIndex = getIntent().getIntExtra("feed_index", 0);
        // A missing or empty paths array finishes the activity at once, while a null ids array is
        // accepted and simply leaves ids empty.
        if (pathsArr == null || pathsArr.length == 0) {
            finish();
            return;
        }
        if (idsArr != null) ids.addAll(Arrays.asList(idsArr));
        paths.addAll(Arrays.asList(pathsArr));
        // For example, index 5 with three paths falls back to 0.
        if (startIndex < 0 || startIndex >= paths.size()) startIndex = 0;

        pager = findViewById(R.id.feedPager);
        muteButton = findViewById(R.id.btnMute);
        seekBar = findViewById(R.id.feedSeek);
        // Progress is kept in thousandths of the duration: progress 250 on a 40 000 ms video seeks
        // to 40 000 * 250 / 1000 = 10 000 ms.
        seekBar.setMax(1000);

        setupControlsInsets();

        player = new ExoPlayer.Builder(this).build();
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        // The current page's overlay is shown when playback ends, or when playback stops while not
        // buffering, and it is hidden while playing.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    setControlsVisible(true);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                setControlsVisible(!isPlaying && player.getPlaybackState() != Player.STATE_BUFFERING);
            }
        });

        // The adapter receives the same paths list, so every removal from paths must be matched by
        // adapter.removeAt, as deleteCurrent does.
        adapter = new VideoFeedAdapter(paths, this::togglePlayback);
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                playItem(position);
            }
        });
        int finalStartIndex = startIndex;
        // The posted playItem waits for layout, because the view holder for the page does not
        // exist yet; if onPageSelected also fires, the currentIndex guard makes the second call
        // return early.
        pager.setCurrentItem(startIndex, false);
        handler.post(() -> playItem(finalStartIndex));

        findViewById(R.id.btnDelete).setOnClickListener(v -> confirmDelete());
        findViewById(R.id.btnShare).setOnClickListener(v -> shareCurrent());
        muteButton.setOnClickListener(v -> toggleMute());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek here, so the progress loop's own setProgress calls, which
                // have fromUser false, never feed back into seekTo.
                if (fromUser && player != null && player.getDuration() > 0) {
                    player.seekTo(player.getDuration() * progress / 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the thumb is held, the progress loop skips its updates so it does not pull
                // the thumb away from the finger.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
            }
        });

        startProgressUpdates();
    }

    @Override
    protected void onDestroy() {
        // Removes the progress loop and any queued playItem retries, so no posted runnable runs
        // after the player is released below.
        handler.removeCallbacksAndMessages(null);
        if (currentHolder != null) {
            currentHolder.playerView.setPlayer(null);
            currentHolder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is only paused here, and nothing in this class resumes it when the activity
        // returns.
        if (player != null) player.pause();
    }

    private void playItem(int position) {
        if (position < 0 || position >= paths.size()) return;
        // Reselecting the page that already owns the player does nothing, so the video is not
        // restarted.
        if (position == currentIndex && currentHolder != null) return;

        RecyclerView rv = getRecyclerView();
        FeedItemHolder holder = rv == null
                ? null
                : (FeedItemHolder) rv.findViewHolderForAdapterPosition(position);

        // The page may not be laid out yet; retry once it is.
        if (holder == null) {
            handler.post(() -> playItem(position));
            return;
        }

        // The previous page is detached first, so the shared player renders into only one
        // PlayerView at a time.
        if (currentHolder != null && currentHolder != holder) {
            currentHolder.playerView.setPlayer(null);
            currentHolder.overlay.setVisibility(View.GONE);
        }

        currentIndex = position;
        currentHolder = holder;

        holder.overlay.setVisibility(View.GONE);
        holder.playerView.setPlayer(player);
        // The volume is reapplied for each item so that the mute state carries across pages.
        player.setVolume(muted ? 0f : 1f);
        // setMediaItem replaces whatever was loaded before, so each selection starts the new file
        // from its beginning.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(paths.get(position)))));
        player.prepare();
        player.play();
    }

    private void setupControlsInsets() {
        View overlay = findViewById(R.id.controlsOverlay);
        // The system bar and cutout insets become padding on the controls overlay, and they are
        // returned as consumed so its children do not apply them a second time.
        ViewCompat.setOnApplyWindowInsetsListener(overlay, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        ViewCompat.requestApplyInsets(overlay);
    }

    private void confirmDelete() {
        // currentIndex is -1 right after a delete and before the next playItem, so taps in that
        // window are ignored.
        if (currentIndex < 0 || currentIndex >= paths.size()) return;
        new ConfirmDialog(
                this,
                getString(R.string.delete_record_alert_title),
                getString(R.string.delete_record_alert_message),
                v -> deleteCurrent()
        ).show();
    }

    private void shareCurrent() {
        if (currentIndex < 0 || currentIndex >= paths.size()) return;
        new ShareDialog(this, paths.get(currentIndex)).show();
    }

    /**
     * The index is captured before currentIndex is reset. The file, its repository row and the
     * change event are handled first; then the player is detached and the entry is removed from
     * ids, paths and the adapter together. currentIndex is reset so that playItem does not skip
     * the item that now sits at the same position.
     */
    private void deleteCurrent() {
        int index = currentIndex;
        if (index < 0 || index >= paths.size()) return;
        String path = paths.get(index);
        // ids may be shorter than paths, in which case no repository row is deleted.
        String id = index < ids.size() ? ids.get(index) : null;

        FileUtils.deleteFile(path);
        if (id != null) {
            try {
                ServiceLocator.get(ProjectRepository.class).deletePlaylist(new PlaylistEntity().setId(id).setFileType(FileType.SCREEN));
            } catch (Exception ignored) {
            }
        }
        EventBus.getDefault().post(new RecordsChangedEvent());

        if (currentHolder != null) currentHolder.playerView.setPlayer(null);
        if (index < ids.size()) ids.remove(index);
        paths.remove(index);
        currentHolder = null;
        currentIndex = -1;
        adapter.removeAt(index);

        if (paths.isEmpty()) {
            finish();
            return;
        }
        // Deleting index 2 of three items leaves two, so nextIndex = min(2, 1) = 1; deleting index
        // 0 keeps 0, which now holds the former second item.
        int nextIndex = Math.min(index, paths.size() - 1);
        // Posted so that the adapter removal is applied before the page is selected and the player
        // is attached.
        handler.post(() -> {
            pager.setCurrentItem(nextIndex, false);
            playItem(nextIndex);
        });
    }

    /**
     * The loop reschedules itself every 80 ms for the activity's lifetime; progress = position *
     * 1000 / duration, so 15 000 ms of 60 000 gives 250.
     */
    private void startProgressUpdates() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (player != null && !seeking) {
                    long duration = player.getDuration();
                    if (duration > 0) {
                        seekBar.setProgress((int) (player.getCurrentPosition() * 1000 / duration));
                    }
                }
                handler.postDelayed(this, 80);
            }
        });
    }

    private void toggleMute() {
        muted = !muted;
        if (player != null) player.setVolume(muted ? 0f : 1f);
        muteButton.setImageResource(muted ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
    }

    private void togglePlayback() {
        if (player == null) return;
        // An ended video restarts from the beginning on tap instead of staying at the end.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0);
            player.play();
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    /**
     * Only the overlay of the page that currently owns the player is changed.
     */
    private void setControlsVisible(boolean visible) {
        if (currentHolder != null) {
            currentHolder.overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reaches ViewPager2's internal RecyclerView as its first child; a null result makes playItem
     * post a retry.
     */
    private RecyclerView getRecyclerView() {
        if (pager != null && pager.getChildCount() > 0
                && pager.getChildAt(0) instanceof RecyclerView) {
            return (RecyclerView) pager.getChildAt(0);
        }
        return null;
    }
}
