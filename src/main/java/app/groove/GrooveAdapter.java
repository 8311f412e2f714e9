/*
 * Shows one list row per sequencer pattern, each with a beat grid, an optional kit header, mute
 * and solo labels, and volume and pitch controls. setProject supplies the shared pattern list and
 * the grid size, and getItemViewType marks the first row of each kit group as type 0 so its holder
 * can show a header. Each GrooveHolder reads its Pattern from the shared list on every bind and
 * writes volume and pitch edits straight into it. Taps go to the SequencerPresenter, and every row
 * is then redrawn with notifyDataSetChanged. attachTo must run before updateBeatPosition, which
 * looks holders up through the stored RecyclerView.
 */
package app.groove;

import android.animation.Animator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GrooveEditorBinding;
import app.sequencer.SequencerPresenter;

import settings.AppSettings;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.groove.views.BeatPatternView;
import com.dorralix.realdarbuka.jni.JNICalls;
import com.dorralix.realdarbuka.manager.App;
import com.dorralix.realdarbuka.views.PitchSeekBar;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;
import com.dorralix.realdarbuka.db.room.model.Pattern;

import audio.AudioPlayer;

import listeners.SeekBarListener;

import java.util.List;

public class GrooveAdapter extends RecyclerView.Adapter {

    private SequencerPresenter controller;
    /**
     * Bars and beats of the project, handed to the beat view as rows and columns; both stay 4
     * until setProject runs.
     */
    private int gridRows = 4;
    private int gridColumns = 4;
    /**
     * Holds Pattern objects shared by every holder; it is null until setProject, and while null
     * getItemCount reports 0 rows.
     */
    private List patterns;
    private AudioPlayer player;
    /**
     * Alpha applied to the grid and footer of a muted pattern.
     */
    private static float DIMMED_ALPHA = 0.4f;
    private boolean showTabs;
    private RecyclerView recyclerView;
    /**
     * Holder last found by updateBeatPosition; it is null when that row is not laid out.
     */
    private GrooveHolder selectedHolder;
    private boolean showInstrumentNames;

    public GrooveAdapter(AudioPlayer player, SequencerPresenter controller) {
        this.player = player;
        this.controller = controller;
        // Initial display flags come from the stored app settings.
        this.setShowInstrumentNames(AppSettings.showInstrumentNames.get());
        this.setShowTabs(AppSettings.showTabs.get());
    }

    public void setProject(GrooveProjectEntity settings) {
        // Uses the same lock as updateBeatPosition, so the list and grid size are replaced
        // together with respect to it.
        synchronized (this) {
            List patterns = settings.getPatterns();
            this.patterns = patterns;
            this.gridRows = settings.getBars();
            this.gridColumns = settings.getBeats();
            this.notifyDataSetChanged();
        }
    }

    // A pattern starts a new section when its group differs from the previous pattern's group.
    private boolean isNewSection(int position) {
        // Position 0 always opens a section.
        if (position == 0)
            return true;
        // Kits are compared by reference, so two distinct kit objects count as different groups
        // even with equal contents.
        return ((Pattern) this.patterns.get(position)).getSample().getRootKit()
         != ((Pattern) this.patterns.get(position - 1)).getSample().getRootKit();
    }

    @Override
    public GrooveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GrooveEditorBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_groove_pattern,
                parent,
                false);
        // The view type is fixed at creation and tells the holder whether it may show a header.
        return new GrooveHolder(itemBinding, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GrooveAdapter.GrooveHolder) holder, position);
    }

    /**
     * The position is not used here; the holder finds its own row through currentPosition.
     */
    public void bindHolder(GrooveAdapter.GrooveHolder holder, int position) {
        holder.bind();
    }

    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Passing true removes and recycles any views left from a previous adapter.
        recyclerView.swapAdapter(GrooveAdapter.this, true);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, rows from kits A, A, B give types 0, 1, 0, so only rows 0 and 2 get
        // headers.
        if (this.isNewSection(position))
            return 0;
        return 1;
    }

    @Override
    public int getItemCount() {
        if (this.patterns == null)
            return 0;
        return this.patterns.size();
    }

    public GrooveAdapter setShowTabs(boolean showTabs) {
        this.showTabs = showTabs;
        this.notifyDataSetChanged();
        return this;
    }

    public void setShowInstrumentNames(boolean showBottomNames) {
        this.showInstrumentNames = showBottomNames;
        this.notifyDataSetChanged();
    }

    /**
     * position is the adapter row and index the beat index; a row that is off screen has no holder
     * and is skipped.
     */
    public synchronized void updateBeatPosition(int position, int index) {
        this.selectedHolder = (GrooveAdapter.GrooveHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
        if (selectedHolder != null) {
            selectedHolder.setPlayingBeat(index);
            selectedHolder.reactToInstrument(index);
        }
    }

    public class GrooveHolder extends BaseViewHolder implements BeatPatternView.OnBeatClickListener {

        /**
         * RecyclerView only reuses a holder for rows of the same view type, so this flag stays
         * valid across rebinds.
         */
        boolean withHeader;
        private GrooveEditorBinding binding;
        private Animation reactionAnimation;
        /**
         * Set in bind; every click handler and reaction reads it, so they depend on bind having
         * run.
         */
        private Pattern pattern;

        public GrooveHolder(GrooveEditorBinding itemBinding, int viewType) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
            this.binding.beatPatternView.setListener(this);
            this.withHeader = viewType == 0;
        }

        @Override
        public void onBeatClick(int index) {
            // The presenter receives the pattern, its row and the tapped beat index.
            try {
                // Any exception from the controller is ignored, and the grid is redrawn either way.
                controller.onPadTouched(this.pattern, currentPosition(), index);
            } catch (Exception ignored) {

            } finally {
                GrooveAdapter.this.notifyDataSetChanged();
            }
        }

        public void reactToInstrument(int position) {
            try {
                // The animation is loaded once per holder and reused for every reaction.
                if(reactionAnimation== null)
                    reactionAnimation= AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.pattern_instrument_reaction);

                // The reaction only plays for a pattern that is not muted whose beat at this index
                // equals 1. An index outside the beats array throws, and that is swallowed by the
                // catch.
                if (!pattern.isMuted() && this.pattern.getBeats()[position] == 1)
                    binding.iconView.post(() -> playReaction());
            } catch (Exception ignored) {

            }
        }

        private void playReaction() {
            // Clearing first makes a repeated hit restart the animation from its beginning.
            binding.iconView.clearAnimation();
            binding.iconView.startAnimation(reactionAnimation);
        }

        void bind() {
            // Flushes pending data-binding updates now so the values set below are not overwritten
            // later.
            this.binding.executePendingBindings();
            this.binding.trackPanel.executePendingBindings();
            // Rereading on every bind keeps a recycled holder in step with the list entry at its
            // current row.
            this.pattern = ((Pattern) patterns.get(currentPosition()));
            // GONE rather than hidden, so rows without a header take no space.
            if (this.withHeader && showInstrumentNames) {
                this.binding.headerPanel.getRoot().setVisibility(View.VISIBLE);
                this.binding.headerPanel.nameText.setText(this.pattern.getSample().getRootKit().getName());
                this.binding.headerPanel.iconImage.setImageResource(this.pattern.getSample().getRootKit().getIcon());
                this.binding.headerPanel.getRoot().setOnClickListener(GrooveHolder.this::onTuneClicked);
            } else {
                this.binding.headerPanel.getRoot().setVisibility(View.GONE);
            }

            // Beats become columns and bars become rows of the grid.
            this.binding.beatPatternView.setGrouping(gridColumns, gridRows);
            this.binding.beatPatternView.setShowTabs(showTabs);
            this.binding.beatPatternView.setPatternTitle(this.pattern.getSample().getDisplayInitial());
            this.binding.beatPatternView.setHighlightIndex(this.pattern.getBeatsColor());
            // The muted flag drives the highlight state of the grid.
            this.binding.beatPatternView.setHighlighted(this.pattern.isMuted());
            this.binding.beatPatternView.setPattern(this.pattern.getBeats());
            this.binding.iconView.setImageResource(this.pattern.getIcon());
            this.binding.titleText.setText(this.pattern.getSample().getDisplayName());

            boolean isPlaying = this.pattern.isMuted();
            // A muted pattern is drawn dimmed to 0.4 alpha. All other patterns are drawn at full
            // opacity.
            this.binding.beatPatternView.setAlpha(isPlaying ? DIMMED_ALPHA : 1f);
            this.binding.footerLayout.setAlpha(isPlaying ? DIMMED_ALPHA : 1f);
            // Muted rows show the subtitle as black on a colour block, others as white on
            // transparent; tapping it goes to onPlayClicked.
            this.binding.subtitleText.setTextColor(isPlaying ? App.getColor2(R.color.black) : App.getColor2(R.color.white));
            this.binding.subtitleText.setBackgroundColor(isPlaying ? App.getColor2(R.color.random_7) : Color.TRANSPARENT);
            this.binding.subtitleText.setOnClickListener(GrooveHolder.this::onPlayClicked);

            // Solo uses the same inverted style with its own colour; tapping the label toggles all
            // tracks through the presenter.
            boolean isMarked = this.pattern.isSolo();
            this.binding.labelText.setTextColor(isMarked ? App.getColor2(R.color.black) : App.getColor2(R.color.white));
            this.binding.labelText.setBackgroundColor(isMarked ? App.getColor2(R.color.random_9) : Color.TRANSPARENT);
            this.binding.labelText.setOnClickListener(GrooveHolder.this::onRemoveClicked);

            // Restored without animation, since bind runs on every redraw.
            if (this.pattern.isVolumeShow())
                slideInMenu(false);
            else
                slideOutMenu(false);

            this.binding.footerLayout.setOnClickListener(GrooveHolder.this::onExpandClicked);
            this.binding.playButton.setOnClickListener(GrooveHolder.this::onSlideClicked);
            updateVolumeLabel();
            // On a recycled holder the previous listener is still attached here, but it ignores
            // this call because fromUser is false.
            this.binding.trackPanel.volumeSeekBar.setProgress(this.pattern.getSeekVol());
            this.binding.trackPanel.volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    super.onProgressChanged(seekBar, progress, fromUser);
                    try {
                        int position = currentPosition();
                        // Only user drags write the volume.
                        if (fromUser && position < patterns.size() && position != -1) {
                            ((Pattern) patterns.get(position)).updateOriginalVolume(progress);
                            updateVolumeLabel();
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    super.onStopTrackingTouch(seekBar);
                }
            });
            this.updateTuneLabel();
            // The pitch slider is reset from the pattern before its listeners are replaced.
            this.binding.pitchSeekBar.setProgress(pattern.getPitch());
            this.binding.pitchSeekBar.setUpListeners(200, new PitchSeekBar.OnPitchChangeListener() {
                @Override
                public void onTrackingStopped() {
                    // Preview the sample only while the player is idle
                    if (!player.isPlaying())
                        JNICalls.instance.tapBeatSample(currentPosition(), pattern);
                }

                @Override
                public void onPitchChanged(float f) {
                    // The list entry at this row is the same object bind stored in pattern, so the
                    // label reads the new pitch; failures are ignored.
                    try {
                        ((Pattern) patterns.get(currentPosition())).setPitch(f);
                        updateTuneLabel();
                    } catch (Exception ignored) {

                    }
                }
            });
        }

        private void updateTuneLabel() {
            this.binding.valueText.setText("TUNE " + this.pattern.getPitchDisplay());
        }

        private void updateVolumeLabel() {
            this.binding.trackPanel.volumeText.setText("VOL " + this.pattern.getDisplayVol());
        }

        /**
         * Flips the stored flag and animates the menu in or out to match.
         */
        public void toggleMenu() {
            boolean wasVisible = this.pattern.isVolumeShow();
            boolean isVisible = !wasVisible;
            if (!wasVisible) {
                slideInMenu(true);
            } else {
                slideOutMenu(true);
            }
            this.pattern.setVolumeShow(isVisible);
        }

        public void slideInMenu(boolean animate) {
            this.pattern.setVolumeShow(true);
            // Skips the slide when the menu is already visible, so it does not replay.
            if (this.binding.bottomLayout.getVisibility() != View.VISIBLE) {
                if (animate) {
                    // The layout is made visible at once while the slide-in runs.
                    YoYo.with(Techniques.SlideInLeft).duration(200).playOn(this.binding.bottomLayout);
                    showMenu();
                } else
                    showMenu();
            }
        }

        public void slideOutMenu(boolean animate) {
            this.pattern.setVolumeShow(false);
            // The layout stays visible during the slide-out and is only set to GONE in
            // onSlideOutEnd.
            if (animate)
                YoYo.with(Techniques.SlideOutLeft).duration(200).onEnd(GrooveHolder.this::onSlideOutEnd).playOn(this.binding.bottomLayout);
            else {
                hideMenu();
            }
        }

        private void hideMenu() {
            this.binding.bottomLayout.setVisibility(View.GONE);
        }

        private void showMenu() {
            this.binding.bottomLayout.setVisibility(View.VISIBLE);
        }

        public int currentPosition() {
            // Returns the adapter position when it is below the list size, otherwise 0. With three
            // patterns, position 5 gives 0, while an unbound holder's -1 passes the check and is
            // returned.
            if (patterns != null && !patterns.isEmpty() && getAdapterPosition() < patterns.size())
                return getAdapterPosition();
            return 0;
        }

        public synchronized void setPlayingBeat(int beount) {
            // Moves the grid's playhead to the given beat.
            this.binding.beatPatternView.setPlayhead(beount);
        }

        public void removePattern() {
            // The presenter toggles this pattern's track, then every row is redrawn.
            controller.toggleTrack(this.pattern);
            GrooveAdapter.this.notifyDataSetChanged();
        }

        /**
         * A tap on the footer unmutes a muted pattern. For any other pattern it opens or closes
         * the menu.
         */
        private void onExpandClicked(View view) {
            if (this.pattern.isMuted())
                removePattern();
            else
                toggleMenu();
        }

        private void onSlideOutEnd(Animator animator) {
            hideMenu();
        }

        private void onRemoveClicked(View view) {
            // Toggles all tracks through the presenter, starting from this pattern.
            controller.toggleAllTracks(this.pattern);
            GrooveAdapter.this.notifyDataSetChanged();
        }

        private void onPlayClicked(View view) {
            // An open menu is closed first, so the flag is false before the track is toggled.
            if (this.pattern.isVolumeShow())
                toggleMenu();
            removePattern();
        }

        private void onSlideClicked(View view) {
            slideOutMenu(true);
        }

        private void onTuneClicked(View view) {
            // A header tap selects the whole kit group, not just this pattern.
            controller.selectPattern(this.pattern.getSample().getRootKit());
            GrooveAdapter.this.notifyDataSetChanged();
        }
    }
}
