package com.dorralix.realdarbuka.views;

import app.databinding.FullScreenDarbukaBinding;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import settings.AppSettings;

import com.dorralix.realdarbuka.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.helper.ViewUtils;

import listeners.DarbukaListener;

import pads.BaseDarbukaView;

/**
 * Full screen darbuka that zooms in over the view that opened it and zooms out when closed.
 */
public class FullscreenDarbukaView extends BaseDarbukaView {

    // Zoom out animation played on the callback view when this view opens
    private Animation zoomOutAnimation;
    private DarbukaListener callback;
    private FullScreenDarbukaBinding binding;

    public FullscreenDarbukaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Loaded once and reused for every show.
        zoomOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fast_zoom_out);

        setupBinding();
    }

    private void onCloseClick(View view) {
        hide();
    }

    private void onZoomOutEnd(Animator animator) {
        setVisibility(GONE);
    }

    private void onZoomInEnd(Animator animator) {
        binding.mCloseButton.setVisibility(VISIBLE);
    }

    public FullscreenDarbukaView setCallback(DarbukaListener callback) {
        this.callback = callback;
        return this;
    }

    /** Plays the instrument of that instrument view, which this view zooms out of and back into. */
    @Override
    public void attach(DarbukaListener instrumentView) {
        super.attach(instrumentView);
        setCallback(instrumentView);
    }

    /** The main screen's rotate button: the darbuka turns to full screen. */
    public void rotate() {
        show();
    }

    /**
     * Call this method to handle showing and expanding the darbuka root view.
     */
    public void show() {

        // Start a zoom out animation on the view that pulled this darbuka to fullscreen
        View view = callback;
        // The callback is also a view; with no callback only this view animates.
        if (null != view) view.startAnimation(zoomOutAnimation);

        // Hide the view, then show it with a zoom in animation
        this.setVisibility(INVISIBLE);
        this.setVisibility(VISIBLE);
        // The close button appears only after the 600 ms zoom in ends, so it cannot be hit mid
        // animation.
        YoYo.with(Techniques.ZoomIn)
                .onEnd(this::onZoomInEnd)
                .duration(600)
                .playOn(this);

        refreshPads();
    }

    @Override
    public boolean isGameMode() {
        return false;
    }

    @Override
    public boolean isColorLocked() {
        return false;
    }

    @Override
    public void applyColor(int color) {

        // Pad visibility follows the setting every time a color is applied.
        if (AppSettings.showPads.isEnabled()) {
            binding.mPitchPad.setVisibility(VISIBLE);
            binding.mVolPad.setVisibility(VISIBLE);
        } else {
            binding.mPitchPad.setVisibility(GONE);
            binding.mVolPad.setVisibility(GONE);
        }

        // The instrument area takes a darker shade of the color while the other parts use it
        // unchanged.
        int darkenColor = ViewUtils.darkenColor(color);
        binding.mInstrumentRoot.setBackgroundColor(darkenColor);
        binding.mRootLayout.setBackgroundColor(color);
        binding.mPitchPad.setBackgroundColor(color);
        binding.mVolPad.setBackgroundColor(color);
    }

    public void setupBinding() {
        // Without the binding in the layout preview, methods that use it would fail there.
        if (isInEditMode()) return;
        // Inflate the layout
        binding = FullScreenDarbukaBinding.inflate(LayoutInflater.from(getContext()),
                this,
                true);

        binding.mCloseButton.setOnClickListener(this::onCloseClick);

        // Inject the views of the layout to the base sound pad layout view
        setPadRoot(binding.mInstrumentRoot);
    }

    /**
     * Call this method to handle collapsing and hiding the darbuka root view.
     */
    public void hide() {

        // Listeners learn of the close at once, 600 ms before the view is gone.
        if (callback != null) callback.onFullscreenClosed();

        // The close button is hidden first so it cannot be tapped again during the zoom out.
        binding.mCloseButton.setVisibility(GONE);
        YoYo.with(Techniques.ZoomOut)
                .duration(600)
                .onEnd(this::onZoomOutEnd)
                .playOn(this);
    }
}
