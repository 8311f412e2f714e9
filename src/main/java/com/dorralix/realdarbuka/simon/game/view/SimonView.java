package com.dorralix.realdarbuka.simon.game.view;

import app.databinding.SimonDarbukaBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import pads.BaseDarbukaView;

public class SimonView extends BaseDarbukaView {

    public SimonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skipped in the layout preview, where the binding cannot be inflated.
     */
    public void inflateLayout() {

        if (isInEditMode()) return;

        // Inflate the layout
        SimonDarbukaBinding binding = SimonDarbukaBinding.inflate(LayoutInflater.from(getContext()),
                this,
                true);

        // Inject the views of the layout to the base sound pad layout view
        setPadRoot(binding.mRootLayout);
        refreshPads();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inflated on each attach, so the pads are rebuilt whenever the view returns to a window.
        inflateLayout();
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
