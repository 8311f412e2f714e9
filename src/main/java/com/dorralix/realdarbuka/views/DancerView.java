/*
 * Image view that advances one frame of DancerFrames on each setDancing(true) call and hides
 * itself on setDancing(false).
 */
package com.dorralix.realdarbuka.views;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dorralix.realdarbuka.views.dancer.DancerFrames;

public class DancerView extends AppCompatImageView {

    /**
     * Starts at 0 but is incremented before use, so the first frame shown is index 1.
     */
    private int frameIndex;

    public DancerView(Context context) {
        super(context);
    }

    public DancerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DancerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDancing(boolean isPlaying) {

        if (isPlaying) {
            setVisibility(VISIBLE);
            frameIndex++;
            // Wraps the index around. With four frames, index 3 steps to 4 and becomes 0.
            frameIndex %= DancerFrames.frames.length;
            setImageResource(DancerFrames.frames[frameIndex]);

        } else {
            // GONE also frees the layout space. frameIndex is kept, so dancing resumes from the
            // following frame.
            setVisibility(GONE);
        }
    }
}
