package com.dorralix.realdarbuka.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar whose value runs from -1 to 1 around a start point in the middle (pan, pitch shift).
 */
public class StartPointSeekBar extends AppCompatSeekBar {

    private static final int HALF = 100;

    public interface OnStartPointChangeListener {
        void onValueChanged(StartPointSeekBar startPointSeekBar, double value);

        void onTrackingStopped();
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(2 * HALF);
        setProgress(0.0);
    }

    public void setProgress(double value) {
        setProgress((int) Math.round((Math.max(-1, Math.min(1, value)) + 1) * HALF));
    }

    private double getValue() {
        return (getProgress() - HALF) / (double) HALF;
    }

    public void setOnSeekBarChangeListener(final OnStartPointChangeListener listener) {
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) listener.onValueChanged(StartPointSeekBar.this, getValue());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onTrackingStopped();
            }
        });
    }
}
