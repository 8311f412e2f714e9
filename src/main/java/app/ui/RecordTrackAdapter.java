/*
 * Lists recorded Take objects as tinted rows, each with a waveform, a volume seek bar, a
 * pitch-shift seek bar, a mute toggle and a delete button. Edits write straight into the Take
 * objects in the tracks list. TrackChangeListener.onTracksChanged then gets the whole list after a
 * mute, a removal, or the end of a volume or pitch drag. locked blocks the mute, the removal and
 * the volume report, but not the pitch report. attachTo must run before setTracks gets a non-empty
 * list, because setTracks scrolls the stored RecyclerView.
 */
package app.ui;

import androidx.databinding.DataBindingUtil;

import app.databinding.BaseTrackBinding;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;
import com.dorralix.realdarbuka.views.StartPointSeekBar;
import com.dorralix.realdarbuka.views.widget.ExpendedRecycleView;

import app.ui2.ConfirmDialog;
import com.bumptech.glide.Glide;
import storage.FileUtils;

import app.recorder.Take;

import java.util.ArrayList;
import java.util.Collections;

public class RecordTrackAdapter extends RecyclerView.Adapter {
    public interface TrackChangeListener {
        void onTracksChanged(ArrayList<Take> tracks);
    }

    /**
     * isSaved acts as the muted state here: a saved take's row and waveform are drawn at 0.2
     * alpha, and other rows at 0.4 with a fully opaque waveform.
     */
    private static float mutedAlpha = .2f;
    private static float normalAlpha = .4f;
    private ExpendedRecycleView recyclerView;
    private ArrayList<Take> tracks;
    private TrackChangeListener listener;
    private boolean locked;
    private androidx.appcompat.app.AppCompatActivity activity;
    private boolean editMode;
    /**
     * Rows are tinted cyclically: with five colors, position 7 gets colors[2].
     */
    private int[] colors = App.getIntArray(R.array.colors);

    private void refreshItem(int index) {
        notifyItemChanged(index);
    }

    /**
     * Flips isSaved on the take, then redraws only this row and reports the whole list.
     */
    private void onMuteClick(int index, Take track, RecordTrackViewHolder holder, View view) {
        if (!locked) {
            tracks.get(index).setSaved(!track.isSaved());
            final RecordTrackAdapter me = this;
            // post delays notifyItemChanged until after the current click handling has returned.
            holder.getBinding().trackRoot.post(() -> me.refreshItem(index));
            listener.onTracksChanged(tracks);
        }
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    private void removeTrack(Take track, int index, View view) {
        // Only unsynced takes have their file deleted; synced takes are just dropped from the
        // list.
        if (!track.isSynced()) {
            FileUtils.deleteFile(track.getFilePath());
        }
        // index is the position captured at bind time. A full refresh is posted, so every
        // remaining row is rebound with its new position in its click and seek bar lambdas.
        tracks.remove(index);
        final RecordTrackAdapter me = this;
        view.post(me::refresh);
        listener.onTracksChanged(tracks);
    }

    private void confirmRemove(Take track, int index, View view) {
        if (locked) return;

        final RecordTrackAdapter me = this;
        // Removal happens only in the dialog's confirm callback.
        new ConfirmDialog(
            activity,
            track.getDescription(),
            "Remove track?",
            v -> me.removeTrack(track, index, v)
        ).show();
    }

    public void bindTrack(RecordTrackViewHolder holder, int position) {
        Take track = tracks.get(position);
        holder.getBinding().titleText.setText(track.getDescription());
        holder.getBinding().executePendingBindings();
        Drawable bg = holder.getBinding().trackRoot.getBackground();
        bg.setColorFilter(colors[position % colors.length], PorterDuff.Mode.SRC_ATOP);
        holder.getBinding().trackRoot.setAlpha(track.isSaved() ? mutedAlpha : normalAlpha);
        holder.getBinding().waveformImage.setAlpha(track.isSaved() ? mutedAlpha : 1f);
        holder.getBinding().panContainer.setVisibility(track.isSaved() ? View.INVISIBLE : View.VISIBLE);
        holder.getBinding().recordVolumeSeekBar.setVisibility(track.isSaved() ? View.INVISIBLE : View.VISIBLE);
        holder.getBinding().muteIndicator.setVisibility(track.isSaved() ? View.VISIBLE : View.GONE);
        // Delete is hidden while only one track remains.
        holder.getBinding().deleteButton
            .setVisibility(tracks.size() > 1 ? View.VISIBLE : View.GONE);
        holder.getBinding().barras
            .setVisibility(editMode && !track.isSaved() ? View.VISIBLE : View.INVISIBLE);
        Glide.with(App.getAppInstance())
            .load(track.getName())
            .into(holder.getBinding().waveformImage);
        // Volume scales the waveform's height, and pitch shift moves it 35 px per unit: a shift of
        // 0.5 gives 17.5 px.
        holder.getBinding().waveformImage.setScaleY(track.getVolume());
        holder.getBinding().waveformImage.setTranslationY(track.getPitchShift() * 35f);
        Glide.with(App.getAppInstance())
            .load(R.drawable.barras_w)
            .into(holder.getBinding().barras);
        final RecordTrackAdapter me = this;
        holder.getBinding().trackRoot.setOnClickListener(v -> me.onMuteClick(position, track, holder, v));
        if (track.getInstrument() != null) {
            holder.getBinding().instrumentPreviewImage.setImageResource(track.getInstrument().getSidePreview());
        }
        // A volume of 0.75 shows as "75%"; a muted take shows an empty label.
        holder.getBinding().volumeText
            .setText(track.isSaved() ? "" : ((int) (track.getVolume() * 100f)) + "%");
        holder.getBinding().deleteButton
            .setOnClickListener(v -> me.confirmRemove(track, position, v));
        holder.getBinding().recordVolumeSeekBar.setProgress(track.getVolumePercent());
        holder.getBinding().recordVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is raised to 1, so the lowest volume written is 0.01.
                if (progress == 0) progress = 1;
                // Any exception thrown in this update is swallowed.
                try {
                    ArrayList<Take> tracks = me.tracks;
                    Take take = tracks.get(position);
                    float newVolume = progress / 100f;
                    take.setVolume(newVolume);
                    holder.getBinding().waveformImage.setScaleY(newVolume);
                    holder.getBinding().volumeText.setText(track.isSaved() ? "" : progress + "%");
                } catch (Exception e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is already written to the take during the drag; only the report is
                // held back while locked.
                if (!locked) {
                    listener.onTracksChanged(me.tracks);
                }
            }
        });
        holder.getBinding().panSeekBar.setProgress(track.getPitchShift());
        holder.getBinding().panSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnStartPointChangeListener() {
            @Override
            public void onTrackingStopped() {
                listener.onTracksChanged(me.tracks);
            }

            @Override
            public void onValueChanged(StartPointSeekBar startPointSeekBar, double progress) {
                // Pitch is written to the take on every change during a drag and reported only
                // when tracking stops.
                me.tracks.get(position).setPitchShift((float) progress);
                holder.getBinding().waveformImage.setTranslationY((float) (progress * 35));
            }
        });
        // Slide the track in only the first time it is shown
        if (!tracks.get(position).isMuted()) {
            tracks.get(position).setMuted(true);
            holder.getBinding().trackContainer.startAnimation(AnimationUtils
                .loadAnimation(App.getAppInstance(), R.anim.translate_in_left));
        }
    }

    @Override
    public RecordTrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseTrackBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.item_record_track,
            parent,
            false
        );
        return new RecordTrackViewHolder(binding);
    }

    public RecordTrackAdapter setActivity(androidx.appcompat.app.AppCompatActivity activity) {
        this.activity = activity;
        return this;
    }

    public RecordTrackAdapter setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public void setListener(TrackChangeListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setTracks(ArrayList<Take> newTracks) {
        // The caller's list is kept by reference and sorted in place. Synced takes come first, and
        // Collections.sort is stable, so each group keeps its order.
        tracks = newTracks;
        if (tracks != null && !tracks.isEmpty()) {
            Collections.sort(tracks, (track, t1) ->
                Boolean.compare(t1.isSynced(), track.isSynced())
            );
            if (!tracks.isEmpty()) {
                // Scrolls to the last row, which is an unsynced take when there is one.
                recyclerView.scrollToPosition(tracks.size() - 1);
            }
        }
        notifyDataSetChanged();
    }

    public void attachTo(ExpendedRecycleView rv) {
        recyclerView = rv;
        rv.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return tracks == null ? 0 : tracks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrack((RecordTrackViewHolder) holder, position);
    }
}
