package com.dorralix.realdarbuka.views.dancer;

import com.dorralix.realdarbuka.R;

/**
 * The dancer's animation frames, in the order DancerView shows them.
 */
public class DancerFrames {
    public static final int[] frames = {
            R.drawable.dancer_frame_0, R.drawable.dancer_frame_1, R.drawable.dancer_frame_2,
            R.drawable.dancer_frame_3, R.drawable.dancer_frame_4, R.drawable.dancer_frame_5,
            R.drawable.dancer_frame_6, R.drawable.dancer_frame_7};
}
