/*
 * Seek bar whose integer progress holds hundredths of a pitch value. setProgress(float) multiplies
 * by 100, and user moves are reported divided by 100, so progress 150 reads as 1.5. setUpListeners
 * must run before any events reach the listener, and the listener must not be null.
 */
package com.dorralix.realdarbuka.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.helper.ViewUtils;

/**
 * This pitch seek bar is responsible for OnProgressChangeListener
 * of the seekBar
 */

public class PitchSeekBar extends AppCompatSeekBar {

    public PitchSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The max is given in hundredths as well; the method returns this for chaining.
     */
    public PitchSeekBar setUpListeners(int progressMax, final OnPitchChangeListener listener) {

        this.setMax(progressMax);
        this.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user moves are reported; changes made from code through setProgress are
                // not.
                if (b) {
                    listener.onPitchChanged(i / 100.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onTrackingStopped();
            }
        });

        this.setOnTouchListener((v, ev) -> {
            int action = ev.getAction();
            switch (action) {
                // Set on down, the request holds for the rest of the gesture, so a scrolling
                // parent cannot take over the drag.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    // Disallow ScrollView to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }

            // Handle seekbar touch events.
            v.onTouchEvent(ev);
            // Returning true consumes the event after the bar has handled it itself.
            return true;
        });

        return this;
    }

    public interface OnPitchChangeListener {
        void onPitchChanged(float value);

        void onTrackingStopped();
    }

    public String getDisplayValue() {

        // Passes the raw max, along with the progress converted back to whole units.
        return ViewUtils.formatSignedOffset(getMax(),(float)getProgress()/100);

    }

    public void setProgress(float progress){
        // The cast truncates, so 1.257 becomes 125.
        super.setProgress((int)(progress * 100));
    }
}
