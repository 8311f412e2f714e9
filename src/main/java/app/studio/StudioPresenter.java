/*
 * Drives the studio screen through data binding: it mixes the current takes into one file, plays
 * that file with a seek bar and a time label, and handles the save, save-as and discard actions.
 * The constructor binds the player connection, gives the take list to the shared track adapter,
 * wires the view listeners and starts the first MixdownTask. When the adapter reports changed
 * takes, onTracksChanged stores them and remixes. A finished mix restores the saved seek position
 * and refreshes the views. Results go to the MenuListener, and the fragment is then removed.
 */
package app.studio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BaseObservable;

import app.ui2.ConfirmDialog;
import app.databinding.RecordsBinding;
import menu.MenuAction;
import app.dialogs.MixDialog;
import storage.FileUtils;
import inject.Injector;
import app.lazy.LazyValue;
import listeners.MenuListener;
import app.player.PlaybackController;
import app.playlist.PlaylistViewHolder;
import app.recorder.Take;
import app.ui.RecordTrackAdapter;
import app.helper.ViewUtils;

import com.bumptech.glide.Glide;
import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.jni.JNICalls;
import com.dorralix.realdarbuka.manager.App;
import com.dorralix.realdarbuka.manager.player.PlayerConnection;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public class StudioPresenter extends BaseObservable
        implements RecordTrackAdapter.TrackChangeListener {

    private RecordStudioFragment fragment;
    private Activity activity;
    private RecordsBinding binding;

    private ArrayList<Take> tracks;

    private String filePath;
    private String durationText;

    /**
     * Length of the mixed file, read again on each updateViews call.
     */
    private long durationMs;
    /**
     * Last playback position taken from the seek bar; it survives a remix and is restored by
     * seekToSaved.
     */
    private int seekPosition;
    protected MenuListener callback;
    /**
     * Exposed through isLoading and set through setLoading, which calls notifyChange so that bound
     * views update.
     */
    boolean loading;

    /**
     * Each lazy value is resolved through Injector and read with getValue at every use.
     */
    private LazyValue<PlaybackController> recorder = Injector.get(PlaybackController.class);
    private LazyValue<PlayerConnection> playerManager = Injector.get(PlayerConnection.class);
    private LazyValue<RecordTrackAdapter> playerState = Injector.get(RecordTrackAdapter.class);
    /**
     * Replaced by startMixing for each mix, since an AsyncTask executes only once.
     */
    private MixdownTask mixTask;
    public PlaylistViewHolder.ProgressUpdater progressUpdater;

     public StudioPresenter(AppCompatActivity activity, RecordStudioFragment fragment,
                            RecordsBinding binding, ArrayList<Take> tracks,
                            MenuListener callback) {
        this.activity = activity;
        this.fragment = fragment;
        this.binding = binding;
         this.tracks = tracks;
         this.callback = callback;
         mixTask = new MixdownTask();

         playerManager.getValue().bind();
         playerState.getValue().attachTo(binding.recordsList);
         playerState.getValue().setActivity(activity);
         playerState.getValue().setTracks(this.tracks);
         playerState.getValue().setListener(this);

         // The mix is written to this single path and played from it.
         filePath = FileUtils.mixedTrackFile().getPath();

         progressUpdater = new PlaylistViewHolder.ProgressUpdater();
         // Ties the updater to the seek bar and the current player; it is run once playback has
         // started.
         progressUpdater.setTarget(binding.volumeSeekBar, recorder.getValue().getPlayer());

        binding.recordButtonB.setOnClickListener(v -> onSaveClicked(callback, activity, fragment, v));
        binding.exitLayout.setOnClickListener(v -> onDiscardClicked(activity, callback, fragment, v));
        // Save-as shows a naming dialog, passing it the first take's description, and does nothing
        // when there are no takes; any action other than CANCELED goes to the callback and the
        // fragment is removed.
        binding.recordButtonA.setOnClickListener(v -> {

            if (!tracks.isEmpty()) {
                new MixDialog(activity, false, "SAVE MIX", tracks.get(0).getDescription())
                        .show((action, name) -> {
                    if (action != MenuAction.CANCELED) {
                        callback.onResult(action, name);
                        activity.getSupportFragmentManager().beginTransaction().
                                remove(fragment).commit();
                    }
                });
            }
         });

        binding.recordIcon.setOnClickListener(view -> onPlayClicked(tracks, activity, binding, view));

        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by MS_PER_SECOND here and multiplied by it in setMax and
                // seekToSaved, so the bar counts in scaled units of the player position.
                seekPosition = (int) (progress / PlaylistViewHolder.MS_PER_SECOND);

                if(recorder.getValue().getPlayer() != null && fromUser)
                    recorder.getValue().getPlayer().seekTo(seekPosition);

                // A code-driven progress beyond the maximum is treated as the end of playback: the
                // full duration is shown and playback stops.
                if(progress > seekBar.getMax() && !fromUser) {
                    binding.totalTimeRecorded.setText(durationText);
                    stopPlayback();
                }

                if(progress != 0) {
                    String pos_txt = ViewUtils.formatTimeDifference(durationMs, seekPosition);
                    binding.totalTimeRecorded.setText(pos_txt);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // The task created above is PENDING, so this first call always starts a mix.
        startMixing();
    }

    private void onMixLoaded(Object t) {
        seekToSaved();
    }

    /**
     * mixed is the buffer read back from filePath; when it is null the fragment stays open and
     * only the loading state is cleared.
     */
    private void onMixSaved(MenuListener callback, AppCompatActivity activity, RecordStudioFragment fragment, short[] mixed) {
        if(mixed != null) {
            callback.onResult(MenuAction.ADD_NEW, null);
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commit();
        }
        setLoading(false);
    }

    private void onSaveClicked(MenuListener callback, AppCompatActivity activity, RecordStudioFragment fragment, View v
    ) {
        // Loading stays on until fetchPlayback hands its result to onMixSaved.
        setLoading(true);
        JNICalls.instance.fetchPlayback(filePath, (OnSuccessListener<short[]>) mixed ->
                onMixSaved(callback, activity, fragment, mixed));
    }

    private void abortMix(MenuListener callback, AppCompatActivity activity,
                          RecordStudioFragment fragment, View v) {
        if (callback != null) {
            callback.onResult(MenuAction.CANCELED, null);
        }

        // A running mix is asked to stop, with interruption; on a finished task cancel has no
        // effect.
        mixTask.cancel(true);
        activity.getSupportFragmentManager().beginTransaction()
                .remove(fragment).commit();
    }


    private void onDiscardClicked(AppCompatActivity activity, MenuListener callback, RecordStudioFragment fragment, View v
    ) {
        showDiscardDialog(activity, (v2) ->

                abortMix(callback, activity, fragment, v2));
    }

    private void onPlaybackCompleted(MediaPlayer player) {
       stopPlayback();
    }

    /**
     * Puts the adapter in edit mode and routes completion to stopPlayback; progress updates start
     * only if the player reports that it is playing.
     */
    private void onPlaybackStarted(AppCompatActivity activity, RecordsBinding binding, MediaPlayer mediaPlayer) {
        playerState.getValue().setEditMode(true);
        playerManager.getValue().setCompletionListener(mp -> onPlaybackCompleted(mp));

        if (recorder.getValue().getPlayer().isPlaying()) {
            activity.runOnUiThread(progressUpdater);
            binding.volumeSeekBar.setEnabled(true);
        }
        updateViews();
    }

    private void onPlayClicked(ArrayList<Take> tracks, AppCompatActivity activity, RecordsBinding binding, View v) {
        // Acts as a toggle: an idle player plays the mix, and in every other case playback is
        // stopped.
        if (recorder.getValue().getPlayer() != null &&
                !recorder.getValue().getPlayer().isPlaying()) {
            // Takes the first take's description as the title; with no takes nothing is played.
            if (tracks.isEmpty()) return;
            playerManager.getValue().playSource(filePath, tracks.get(0).getDescription(), null, (mp) ->
                    onPlaybackStarted(activity, binding, mp));
        } else stopPlayback();
    }

    private void startMixing(){
        // Goes on only if the current task is PENDING or FINISHED; a change that arrives while a
        // mix is RUNNING returns here without starting another.
        if(mixTask.getStatus() != AsyncTask.Status.FINISHED && mixTask.getStatus() != AsyncTask.Status.PENDING) return;
        setLoading(true);
        // The adapter stays locked until updateViews runs after the mix.
        playerState.getValue().setLocked(true);
        mixTask.cancel(true);
        mixTask = new MixdownTask();
        mixTask.start(filePath, tracks, (loaded) -> onMixLoaded(loaded));
    }

    private void updateViews() {
        if(activity == null || activity.isDestroyed()) return;

        setLoading(false);
        playerState.getValue().setLocked(false);
        durationMs = PlaybackController.getDuration(filePath);
        durationText = ViewUtils.formatTime(durationMs);

        binding.totalTimeRecorded.setText(durationText);
        // The maximum uses the same scaled units that onProgressChanged divides back out.
        binding.volumeSeekBar.setMax((int) (durationMs * PlaylistViewHolder.MS_PER_SECOND));
        binding.recordIcon.setImageResource(recorder.getValue().getPlayer().isPlaying() ?
                R.drawable.stop_icon : R.drawable.play_icon);
        binding.barsIcon.setVisibility(recorder.getValue().getPlayer().isPlaying() ?
                View.VISIBLE : View.INVISIBLE);
        binding.barsButton.setVisibility(recorder.getValue().getPlayer().isPlaying() ?
                View.VISIBLE : View.INVISIBLE);

        Glide.with(activity)
                .load(R.drawable.barras)
                .into(binding.barsIcon);

         Glide.with(activity)
                .load(R.drawable.barras)
                .into(binding.barsButton);


        // Saved takes are the ones that mixTracks leaves out of the mix.
        int savedCount = 0;

        for (int i = 0; i < tracks.size(); i++) {
            if(tracks.get(i).isSaved()) savedCount++;
        }

        // With 1000 or more takes the save button is hidden.
        if(tracks.size() >= 1000) {
            binding.recordButtonB.setVisibility(View.GONE);
        } else {
            binding.recordButtonB.setVisibility(View.VISIBLE);
        }

        // For 2 saved takes out of 5 this shows 2/5; with none saved the label is hidden.
        binding.mutedRecordsTitle.setText(savedCount + "/" + tracks.size());
        binding.mutedRecordsTitle.setVisibility(savedCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets the bar and the player to the start, stops progress updates and refreshes the views,
     * which also clears the lock and the loading state.
     */
    private void stopPlayback() {
        setLoading(false);
        playerState.getValue().setEditMode(false);
        playerManager.getValue().stop();
        binding.volumeSeekBar.setProgress(0);
        recorder.getValue().getPlayer().seekTo(0);
        progressUpdater.stop();
        updateViews();
    }

    private void setLoading(boolean loading) {
        this.loading = loading;

        // Only turning loading on writes the label; turning it off leaves the text for updateViews
        // or onProgressChanged to replace.
        if(loading) binding.totalTimeRecorded.setText(App.getString2(R.string.loading));
        notifyChange();
    }

    /**
     * Static so that the fragment's back handling can show the dialog without a presenter
     * instance.
     */
    public static void showDiscardDialog(Context context, View.OnClickListener listener) {
        new ConfirmDialog(context, "CANCEL PROJECT?", null, listener).show();
    }

    private void seekToSaved() {
        binding.volumeSeekBar.setProgress((int) (seekPosition * PlaylistViewHolder.MS_PER_SECOND));
        recorder.getValue().getPlayer().seekTo(seekPosition);
        updateViews();
    }

    public boolean isLoading() {
        return loading;
    }

    public void pausePlayer() {
        playerManager.getValue().stop();
    }

    /**
     * Called by the adapter with the new list, which becomes the list that is mixed next.
     */
    @Override
    public void onTracksChanged(ArrayList<Take> tracks) {
        this.tracks = tracks;
        startMixing();
    }

}
