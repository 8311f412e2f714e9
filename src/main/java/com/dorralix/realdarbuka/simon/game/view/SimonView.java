package com.dorralix.realdarbuka.simon.game.view;

import app.databinding.SimonDarbukaBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dorralix.realdarbuka.views.instrument.HintPadView;

import pads.BaseDarbukaView;

/**
 * The game's drum: a dum and a tak pad, tagged with the sounds that their touches report. The game
 * plays its rhythm on the pads, and shows on them the hint, the right and the wrong pad.
 */
public class SimonView extends BaseDarbukaView {

    private SimonDarbukaBinding binding;

    public SimonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skipped in the layout preview, where the binding cannot be inflated.
     */
    public void inflateLayout() {

        if (isInEditMode()) return;

        // Inflate the layout
        binding = SimonDarbukaBinding.inflate(LayoutInflater.from(getContext()),
                this,
                true);

        // Inject the views of the layout to the base sound pad layout view
        setPadRoot(binding.mRootLayout);
        refreshPads();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inflated on the first attach; the pads are refreshed whenever the view returns to a window.
        if (binding == null) inflateLayout();
        else refreshPads();
    }

    /**
     * The pads; none before they are laid out.
     */
    private HintPadView[] pads() {
        return binding == null ? new HintPadView[0] : new HintPadView[]{binding.mDumPad, binding.mTakPad};
    }

    /**
     * The pad of the sound with this tag, if there is one.
     */
    private HintPadView pad(String tag) {
        for (HintPadView pad : pads()) {
            if (pad.getTag().equals(tag)) return pad;
        }
        return null;
    }

    /**
     * Plays the sound on its pad (the given one, or else the one with the tag) and selects it.
     */
    public void display(HintPadView pad, String tag, boolean animate) {
        HintPadView shown = pad != null ? pad : pad(tag);
        if (shown == null) return;
        playPad(shown);
        shown.postSelect(animate);
    }

    /**
     * Lights the pads while the player may repeat, and dims them otherwise.
     */
    public void setInteractive(boolean interactive) {
        for (HintPadView pad : pads()) {
            if (interactive) pad.postSelect(false);
            else pad.postDeselect();
        }
    }

    /**
     * Shows the hint on the pad to tap next, and on no other.
     */
    public void setHint(String tag) {
        for (HintPadView pad : pads()) {
            if (pad.getTag().equals(tag)) pad.showHint();
            else pad.hideHint();
        }
    }

    /**
     * The pad just played or tapped reacts.
     */
    public void setLabel(String tag) {
        HintPadView pad = pad(tag);
        if (pad != null) pad.postFadeInReaction();
    }

    /**
     * The pad that was to be tapped shows right.
     */
    public void setSummary(String tag) {
        HintPadView pad = pad(tag);
        if (pad != null) pad.postCorrect();
    }

    /**
     * The pad tapped instead shows wrong.
     */
    public void setDetail(String tag) {
        HintPadView pad = pad(tag);
        if (pad != null) pad.postWrong();
    }

    @Override
    public boolean isGameMode() {
        return true;
    }

    @Override
    public boolean isColorLocked() {
        return true;
    }

    @Override
    public void applyColor(int color) {

    }
}
