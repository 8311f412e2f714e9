/*
 * Shows one mixer row per kit track, with a mute toggle and volume, pan and pitch controls that
 * write into the track's Catalog and push each change to the SequencerPresenter at once. Tapping a
 * row asks the presenter to flip the mute state and shows a spinner until onResult stores the
 * reported state. randomizePitches gives most kits a random pan and resetVolumes sets every pitch
 * back to 1.0; both then redraw all rows. The track list comes only from setTracks and is stored
 * as given.
 */
package app.groove;

import app.databinding.PlayerControlsBinding;
import com.dorralix.realdarbuka.db.room.model.Catalog;
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankKit;
import listeners.SeekBarListener;
import app.sequencer.SequencerPresenter;
import app.tracks.TrackActions;
import app.helper.ViewUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;
import com.dorralix.realdarbuka.views.PitchSeekBar;
import com.dorralix.realdarbuka.views.StartPointSeekBar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter for displaying kit mixer controls with volume, pan and pitch sliders for each track.
 */
public class KitMixerAdapter extends RecyclerView.Adapter {

    private final SequencerPresenter engine;

    /**
     * Each element is cast to Catalog when bound or iterated, so the list must hold only Catalog
     * objects.
     */
    private List tracks = new CopyOnWriteArrayList<>();

    boolean soloing;

    public KitMixerAdapter(SequencerPresenter engine) {

        this.engine = engine;

    }

    @Override
    public KitMixerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        PlayerControlsBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_kit_mixer,
                parent,
                false
        );

        return new KitMixerViewHolder(binding);
    }

    public void bindTrack(KitMixerViewHolder holder, int position) {
        holder.bindTrack(position);
    }

    public KitMixerAdapter setTracks(List tracks) {
        this.tracks = tracks;
        notifyDataSetChanged();
        return this;
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrack((KitMixerViewHolder) holder, position);
    }

    public class KitMixerViewHolder extends RecyclerView.ViewHolder implements TrackActions.Callback {

        private PlayerControlsBinding binding;
        private Catalog track;

        public KitMixerViewHolder(PlayerControlsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Sends the opposite of the current mute state; the Catalog itself is changed only in
         * onResult, once the presenter answers.
         */
        private void onSoloClick(int position, View v) {

            binding.progress.setVisibility(View.VISIBLE);
            engine.setTrackMuted(track.getGrooveKit(), !track.isMuted(), position, this);

        }

        public void bindTrack(int position) {

            // The listeners below read KitMixerViewHolder.this.track at event time, so after a
            // rebind they act on the newly bound track.
            track = (Catalog) tracks.get(position);

            binding.executePendingBindings();

            binding.icon.setImageResource(track.getGrooveKit().getIcon());
            binding.volTitle.setText(track.getGrooveKit().getName());
            binding.icon.setAlpha(track.isMuted() ? 0.2f : 1.0f);
            // The position is captured here and handed back through onResult, which looks the
            // track up again by that position.
            binding.container.setOnClickListener(view -> onSoloClick(position, view));

            // Muted tracks hide the volume and pan controls and show the muted text in place of a
            // volume.
            binding.tinyMixerContainer.setVisibility(track.isMuted() ? View.GONE : View.VISIBLE);

            binding.kitMasterVol.setText(track.isMuted() ? App.getString2(R.string.muted) : track.getDisplayVolume());

            // The stored volume is scaled by 100 for the bar and truncated; for example, 0.756
            // shows as 75.
            binding.volumeSeekBar.setProgress((int) (track.getMasterVol() * 100));

            // A new listener is set on every bind, replacing the one left by the previous track.
            binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    super.onProgressChanged(seekBar, progress, fromUser);

                    // This reverses the scaling: progress 75 gives 0.75, which is saved and sent
                    // together with the current pan.
                    float newVal = progress / 100f;

                    KitMixerViewHolder.this.track.setMasterVol(newVal);

                    binding.kitMasterVol.setText(KitMixerViewHolder.this.track.isMuted() ? App.getString2(R.string.muted) : KitMixerViewHolder.this.track.getDisplayVolume());

                    engine.setTrackMix(KitMixerViewHolder.this.track.getGrooveKit(), newVal, KitMixerViewHolder.this.track.getPan());
                }
            });


            binding.startPointSeekBar.setVisibility(track.isMuted() ? View.GONE : View.VISIBLE);

            // Pan goes to the bar unchanged; the listener writes the reported fraction straight
            // back and resends it with the current volume.
            binding.startPointSeekBar.setProgress(track.getPan());
            binding.startPointSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnStartPointChangeListener() {
                @Override
                public void onValueChanged(StartPointSeekBar startPointSeekBar, double progressFraction) {

                    KitMixerViewHolder.this.track.setPan((float) progressFraction);
                    engine.setTrackMix(KitMixerViewHolder.this.track.getGrooveKit(), KitMixerViewHolder.this.track.getMasterVol(), KitMixerViewHolder.this.track.getPan());
                }

                @Override
                public void onTrackingStopped() {

                }
            });

            binding.pitchValue.setText(track.getDisplayPitch());

            binding.pitchSeekBar.setProgress(track.getPitch());

            binding.pitchSeekBar.setUpListeners(200, new PitchSeekBar.OnPitchChangeListener() {

                @Override
                public void onPitchChanged(float newValue) {

                    KitMixerViewHolder.this.track.setPitch(newValue);
                    // User pitch changes are sent with false as the last argument, while
                    // resetVolumes sends true.
                    engine.setTrackPitch(KitMixerViewHolder.this.track.getGrooveKit(), KitMixerViewHolder.this.track.getPitch(), false);
                    binding.pitchValue.setText(KitMixerViewHolder.this.track.getDisplayPitch());
                }

                @Override
                public void onTrackingStopped() {
                }
            });


        }

        /**
         * Hides the spinner and stores isSoloing as the muted flag of the track at that position;
         * the row itself is not redrawn here.
         */
        @Override
        public void onResult(boolean isSoloing, int position) {

            binding.progress.setVisibility(View.GONE);
            ((Catalog) tracks.get(position)).setMuted(isSoloing);

        }
    }

    /**
     * Gives every track except CLAP, DRUMS, TECHNO, DRUMS2 and LIVE_DRUMS a pan from
     * ViewUtils.randomFloat between -1.0 and 1.0, sends each new mix to the engine, then redraws
     * all rows.
     */
    public void randomizePitches() {


        for (Catalog entity : (List<Catalog>) tracks) {

            if ((entity.getGrooveKit() != GrooveBankKit.CLAP && entity.getGrooveKit() != GrooveBankKit.DRUMS && entity.getGrooveKit() != GrooveBankKit.TECHNO &&
                    entity.getGrooveKit() != GrooveBankKit.DRUMS2 && entity.getGrooveKit() != GrooveBankKit.LIVE_DRUMS)) {
                entity.setPan(ViewUtils.randomFloat(-1.0f, 1.0f));
                engine.setTrackMix(entity.getGrooveKit(), entity.getMasterVol(), entity.getPan());

            }


        }

        notifyDataSetChanged();

    }

    /**
     * Sets every track's pitch to 1.0 and sends it with true as the flag, then redraws so the
     * pitch bars and labels match.
     */
    public void resetVolumes() {
        for (Catalog track : (List<Catalog>) tracks) {

            track.setPitch(1.0f);
            engine.setTrackPitch(track.getGrooveKit(), track.getPitch(), true);
        }


        notifyDataSetChanged();


    }
}
