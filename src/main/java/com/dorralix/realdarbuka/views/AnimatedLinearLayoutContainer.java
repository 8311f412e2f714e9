/*
 * LinearLayout counterpart of AnimatedContainer. It slides itself out or in with 400 ms YoYo
 * animations and skips any request while one of its own animations is running. Exit needs the view
 * to be shown and entry needs it not shown, where shown means this view and all its ancestors are
 * visible and attached. Each method returns this.
 */
package com.dorralix.realdarbuka.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import animation.AnimatorEndListener;

public class AnimatedLinearLayoutContainer extends LinearLayout {

    /**
     * True from an animation's start until its end; the slide methods check it before starting
     * another.
     */
    private boolean animating;

    public AnimatedLinearLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedLinearLayoutContainer slideOut(Techniques techniques, YoYo.AnimatorCallback callback) {

        if (this.isShown() && !animating) {
            YoYo.with(techniques)
                    .duration(400)
                    .withListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Visibility becomes GONE after the exit finishes; setting it earlier
                            // would hide the animation itself.
                            setVisibility(GONE);
                            animating = false;
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;

                            if (null != callback) {
                                // The callback may be null; when given, it is called as the exit
                                // begins.
                                callback.call(animation);
                            }
                        }
                    })
                    .playOn(this);}
        return this;
    }

    public AnimatedLinearLayoutContainer slideIn(Techniques techniques) {

        if (!this.isShown() && !animating) {
            YoYo.with(techniques)
                    .duration(400)
                    .withListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;
                            // Visible at the start of the entry, so its first frame is drawn.
                            setVisibility(VISIBLE);
                        }
                    })
                    .playOn(this);
        }
        return this;
    }
}
