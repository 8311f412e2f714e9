/*
 * Text view drawn in the instrument hint color that fades itself in or out over 2000 ms through
 * YoYo animations.
 */
package com.dorralix.realdarbuka.views.instrument;

import android.content.Context;
import android.util.AttributeSet;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MTextView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class HintView extends MTextView {


    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color is set only here, and this two-argument constructor is the only one, so the
        // view is built from XML attributes and not from a context alone.
        setTextColor(getContext().getResources().getColor(R.color.instrumentHintColor));
    }

    public void fadeOut() {
        YoYo.with(Techniques.FadeOut)
                .duration(2000)
                .playOn(this);
    }

    public void fadeIn() {
        YoYo.with(Techniques.FadeIn)
                .duration(2000)
                .playOn(this);
    }
}
