/*
 * Binds playlist entries to rows of a RecyclerView and drives their playback. A row tap claims the
 * entry in the shared InstrumentSelector. After a zero-length pulse animation, PlayerConnection is
 * asked to play it. Once the player is prepared, the adapter becomes its completion listener and
 * rebinds every row, so the claimed row draws as playing. Stopping, whether from a tap,
 * completion, a headset event or a deletion, goes through stopPlayback. Play-state changes are
 * published on the EventBus. setActivity and attachRecyclerView must be called before rows are
 * shown.
 */
package app.playlist;

import android.animation.Animator;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.player.PlayerConnection;
import com.dorralix.realdarbuka.views.widget.ExpendedRecycleView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.player.InstrumentSelector;
import app.player.PlaybackController;
import app.data.ProjectRepository;
import app.ui2.FileOptionsDialog;
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import storage.FileUtils;
import com.bumptech.glide.Glide;
import media.FileFlag;
import state.PlayState;
import model.RecordSavedEvent;
import model.TopPanelExitEvent;
import app.holder.HeadsetEvent;
import app.holder.PlayStateEvent;
import recorder.AudioRecorder;
import util.Toaster;
import analytics.Analytics;
import app.helper.ViewUtils;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter
        implements MediaPlayer.OnCompletionListener {

    /**
     * Used for dialogs, toasts, Glide loads and the layout manager; it is set through setActivity.
     */
    private Activity activity;

    /**
     * A raw list of PlaylistEntity, held by reference, so removals here also change the caller's
     * list.
     */
    private List items;

    private ExpendedRecycleView recyclerView;

    /**
     * Persists favorite toggles, renames and deletions.
     */
    private ProjectRepository playlistStore;

    /**
     * Supplies the MediaPlayer that rows seek in and whose position they poll.
     */
    private PlaybackController drum;

    private PlayerConnection playerManager;

    /**
     * Shared selection of the playing entry. Its contains method decides which row is drawn as
     * playing.
     */
    private InstrumentSelector playbackState;

    private EventBus eventBus;

    /**
     * Receives INTERNAL entries loaded through the record button.
     */
    private AudioRecorder fileHandler;

    public PlaylistAdapter(ProjectRepository store, PlaybackController drum, EventBus eventBus, AudioRecorder fileHandler, PlayerConnection playerManager) {
        this.playlistStore = store;
        this.drum = drum;
        this.eventBus = eventBus;
        this.fileHandler = fileHandler;
        this.playerManager = playerManager;
        playbackState = InstrumentSelector.getInstance();
        // Registration lets EventBus deliver HeadsetEvent to headsetCChanged.
        this.eventBus.register(this);
    }

    private void onRecordClick(PlaylistEntity item, int index, View v) {

        // Only INTERNAL entries react. When the file is missing, the entry is removed instead of
        // loaded.
        if (item.getFlag() == FileFlag.INTERNAL) {

            if (FileUtils.fileExists(item.getPath()) == true) {
                // Current playback is stopped and the top panel closed before the recording is
                // loaded.
                eventBus.post(new PlayStateEvent(PlayState.STOP));
                eventBus.post(new TopPanelExitEvent(false));
                fileHandler.load(item);

            } else {
                removeItem(item, index);
            }
        }
    }

    private void onPlayerPrepared(PlaylistEntity item, int index, MediaPlayer player) {
        // PLAY is posted before the null check, so a failed prepare publishes PLAY and then,
        // through removeItem, STOP.
        eventBus.post(new PlayStateEvent(PlayState.PLAY));
        // A null player is treated as an unplayable entry. The entry is removed, and so is its
        // file unless it is MUSIC or MIDI.
        if (player == null) {
            removeItem(item, index);
            return;
        }
        // Routes completion to onCompletion, which stops playback and clears the row.
        playerManager.setCompletionListener(this);
        // Rebinds all rows so that the claimed row switches to the playing look.
        notifyDataSetChanged();
    }

    private void onPulseEnded(PlaylistEntity item, int index, Animator animator) {
        // Playback starts once the pulse ends. The callback gets the prepared player, or null.
        playerManager.playSourceWithTitle(item.getId(), item.getPath(), item.getTitle(), item.getThumbnail(), player -> {
            onPlayerPrepared(item, index, player);
        });
    }

    private void onPlayClick(PlaylistViewHolder viewHolder, PlaylistEntity item, int index, View v) {
        // Blocks repeated taps until bindItem makes the row clickable again on the next rebind.
        viewHolder.container.setClickable(false);

        switch (item.getFlag()) {

            case MUSIC:
            case MIC:
            case INTERNAL:

                // claim returns true when the item becomes selected; a second tap, on this row or
                // another, stops it.
                if (playbackState.claim(item)) {

                    // duration(0) makes the pulse end at once, so playback starts with no visible
                    // delay.
                    YoYo.with(Techniques.Pulse)
                            .onEnd(animator -> {
                                onPulseEnded(item, index, animator);
                            }).duration(0)
                            .playOn(v);

                } else {
                    stopPlayback();
                }
                break;

            // These flags do not play here, and the row stays unclickable until it is bound again.
            case SCREEN:
            case MIDI:
                break;
        }
    }

    private void onFavoriteClick(PlaylistEntity item, int index, View v) {
        YoYo.with(Techniques.Tada).playOn(v);
        // The toggle is saved first. RecordSavedEvent then lets other listeners refresh before the
        // rows rebind.
        playlistStore.toggleFavorite(item);
        eventBus.post(new RecordSavedEvent());
        notifyItemChanged(index);
        notifyDataSetChanged();
    }

    private boolean onItemLongClick(PlaylistEntity item, int index, View v) {
        confirmDelete(item, index);
        // Returning true consumes the long press, so the normal click is not delivered after it.
        return true;
    }

    /**
     * Opens the same dialog as a long press. bindItem hides this button for favorites, so a
     * favorite reaches the dialog only by a long press.
     */
    private void onMoreClick(PlaylistEntity item, int index, View v) {
        confirmDelete(item, index);
    }

    private void removeItem(PlaylistEntity item, int index) {
        // Playback is stopped first, so the player is not playing a file while it is being
        // deleted.
        stopPlayback();

        // Music and MIDI entries do not own their files
        if (item.getFlag() != FileFlag.MUSIC && item.getFlag() != FileFlag.MIDI) {
            FileUtils.deleteFile(item.getPath());
        }

        playlistStore.deletePlaylist(item);
        // The entry is removed by object, not by index.
        items.remove(item);
        notifyItemChanged(index);
    }

    private void resetItemView(PlaylistViewHolder viewHolder) {

        if (viewHolder != null) {
            // Cancels the position poll, and disables the seek bar and sets it to zero.
            viewHolder.progressUpdater.stop();
            viewHolder.durationView.setSelected(false);
            viewHolder.titleView.setSelected(false);
            viewHolder.barsView.setVisibility(View.INVISIBLE);
            viewHolder.playButton.setImageResource(R.drawable.play_icon);
            viewHolder.container.setBackgroundResource(R.drawable.panel_playlist_state1);
        }
    }

    private void showPlaying(PlaylistViewHolder viewHolder, PlaylistEntity item) {

        if (viewHolder != null && item != null) {

            viewHolder.playButton.setImageResource(R.drawable.stop_icon);
            viewHolder.durationView.setSelected(true);
            viewHolder.titleView.setSelected(true);
            viewHolder.seekBar.setEnabled(true);
            viewHolder.barsView.setVisibility(View.VISIBLE);
            // Loads the animated bars image into the indicator. Glide ties the load to activity,
            // so setActivity must already have run.
            Glide.with(activity)
                    .load(R.drawable.barras)
                    .into(viewHolder.barsView);

            // Sets the seek range for this item and starts the position poll.
            setupSeekBar(viewHolder, item);

            viewHolder.container.setBackgroundResource(R.drawable.panel_playlist_state2);
        }
    }

    private void confirmDelete(PlaylistEntity item, int index) {

        // Anonymous dialog subclass. Each callback acts on the item and index captured when the
        // row was bound.
        new FileOptionsDialog(activity, item.getFlag(), item.getDescription()) {

            @Override
            public void onRename() {
                // The value returned by update is passed as the change payload for this row.
                PlaylistAdapter.this.notifyItemChanged(index, playlistStore.update(item, getName()));
            }

            @Override
            public void onEdit() {}

            @Override
            public void onDelete() {
                removeItem(item, index);
                Toaster.show(activity, "Deleted");
                // removeItem has already dropped the entry from items and from the store; this
                // only notifies the view.
                PlaylistAdapter.this.notifyItemRemoved(index);
                dismiss();
            }

            @Override
            public void onShare() {
                // activity is cast here, so sharing requires it to be an AppCompatActivity.
                Analytics.shareFile((AppCompatActivity) activity, item.getPath());
            }

        }
                .confirmDelete(
                        activity.getResources().getString(R.string.delete_record_alert_title),
                        activity.getResources().getString(R.string.delete_record_alert_message)
                )
                .show();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayback();
    }

    public void stopPlayback() {

        // The selection is cleared first, so the rebind below draws no row as playing.
        if (playbackState != null)
            playbackState.clear();

        playerManager.stop();
        eventBus.post(new PlayStateEvent(PlayState.STOP));
        notifyDataSetChanged();
    }

    public void scrollToPlaying() {
        if (items != null) {

            // Scrolls to the first entry the selection contains. It requires attachRecyclerView to
            // have run, and does nothing when items is null or no entry is selected.
            for (int i = 0; i < items.size(); ++i) {

                PlaylistEntity item = (PlaylistEntity) items.get(i);

                if (playbackState.contains(item)) {
                    recyclerView.scrollToPosition(i);
                    return;
                }
            }
        }
    }

    public void bindItem(PlaylistViewHolder viewHolder, int index) {
        // The listeners set below capture this item and index, so they act on the position the row
        // had at bind time.
        PlaylistEntity item = (PlaylistEntity) items.get(index);

        viewHolder.titleView.setText(item.getTitle());
        viewHolder.durationView.setText(item.getDuration());

        // The player is read at bind time. The rebind after a successful prepare therefore gives
        // the updater the current player.
        viewHolder.progressUpdater.setTarget(viewHolder.seekBar, drum.getPlayer());
        viewHolder.favoriteButton.setImageResource(item.isFavorite() ? R.drawable.star_on : R.drawable.star_off);
        // Favorites hide the more button and the record button. MIDI entries hide the seek bar.
        viewHolder.moreButton.setVisibility(item.isFavorite() ? View.GONE : View.VISIBLE);
        viewHolder.seekBar.setVisibility(item.getFlag() == FileFlag.MIDI ? View.GONE : View.VISIBLE);
        viewHolder.recordButton.setVisibility((item.getFlag() == FileFlag.INTERNAL && !item.isFavorite()) ? View.VISIBLE : View.GONE);
        // A thumbnail is loaded only when a URI string is stored.
        if (item.getThumbnail() != null)
            Analytics.loadThumbnail(Uri.parse(item.getThumbnail()), viewHolder.thumbnail);

        // Rows are recycled, so every bind applies either the playing look or the idle look. This
        // keeps one entry's state from carrying over to another.
        if (playbackState.contains(item)) showPlaying(viewHolder, item);
        else resetItemView(viewHolder);
        // Re-enables the taps that onPlayClick disabled.
        viewHolder.container.setClickable(true);

        viewHolder.recordButton.setOnClickListener(v -> onRecordClick(item, index, v));

        viewHolder.container.setOnClickListener(v -> onPlayClick(viewHolder, item, index, v));

        viewHolder.favoriteButton.setOnClickListener(v -> onFavoriteClick(item, index, v));

        viewHolder.container.setOnLongClickListener(v -> onItemLongClick(item, index, v));

        viewHolder.moreButton.setOnClickListener(v -> onMoreClick(item, index, v));

    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PlaylistViewHolder) holder, position);
    }

    public PlaylistAdapter setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void attachRecyclerView(ExpendedRecycleView recyclerView) {
        this.recyclerView = recyclerView;

        // Sets a vertical, non-reversed list that uses the activity as its context.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this);
    }

    public void setupSeekBar(PlaylistViewHolder viewHolder, PlaylistEntity item) {
        // The maximum is the duration in ms times 1000; for a 3.5 s item this gives 3500000.
        viewHolder.seekBar.setMax((int) (item.getDurationInMill() * PlaylistViewHolder.MS_PER_SECOND));
        viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided back by 1000, to the position in ms: 2500000 gives 2500.
                long seconds = progress / PlaylistViewHolder.MS_PER_SECOND;

                // Only drags by the user seek the player. Progress set by the poll is not fed back
                // into it.
                if (drum.getPlayer() != null && fromUser)
                    drum.getPlayer().seekTo((int) seconds);
                // When the poll reaches the maximum, the item has ended and the row returns to its
                // idle look.
                if (progress >= seekBar.getMax() && !fromUser) {
                    resetItemView(viewHolder);
                }

                // At 0 the stored duration text stays. Any other value rewrites the text from the
                // duration and the current position in ms.
                if (progress != 0) {
                    String time = ViewUtils.formatTimeDifference(item.getDurationInMill(), seconds);
                    viewHolder.durationView.setText(time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Starts the first poll on the UI thread. ProgressUpdater then reposts itself while the
        // player plays.
        activity.runOnUiThread(viewHolder.progressUpdater);
    }

    @Override
    public int getItemCount() {
        // Stays zero until setItems supplies a list.
        return items != null ? items.size() : 0;
    }

    public PlaylistAdapter setItems(List items) {
        // Replaces the list and rebinds every row.
        this.items = items;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // All five flags listed use the same row layout. Any other flag falls back to the default
        // view type.
        PlaylistEntity item = (PlaylistEntity) items.get(position);

        switch (item.getFlag()) {
            case SCREEN:
            case MIDI:
            case MUSIC:
            case MIC:
            case INTERNAL:
                return R.layout.item_playlist;
        }

        return super.getItemViewType(position);
    }

    @Subscribe
    public void headsetCChanged(HeadsetEvent event) {
        // Only STOP ends playback; other headset values are ignored.
        if (event.getValue() == PlayState.STOP)
            stopPlayback();
    }

}
