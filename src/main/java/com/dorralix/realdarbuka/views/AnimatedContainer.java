/*
 * FrameLayout that hides and shows itself with 400 ms YoYo animations and ignores a request while
 * one of its own animations runs. slideOut acts only when the view is shown, and slideIn only when
 * it is not. isShown also needs every ancestor visible and the view attached, so a visible view
 * under a hidden parent counts as not shown. Both methods return this for chaining.
 */
package com.dorralix.realdarbuka.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import animation.AnimatorEndListener;

public class AnimatedContainer extends FrameLayout {

    /**
     * Set when an animation starts and cleared when it ends; while true, both slide methods do
     * nothing.
     */
    private boolean animating;

    public AnimatedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedContainer slideOut(Techniques techniques, YoYo.AnimatorCallback callback) {

        if (this.isShown() && !animating) {
            YoYo.with(techniques)
                    .duration(400)
                    .withListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The view goes only once the exit animation has finished, so it stays
                            // visible while the animation plays.
                            setVisibility(GONE);
                            animating = false;
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;

                            if (null != callback) {
                                // The callback runs at the start of the exit, not at its end.
                                callback.call(animation);
                            }
                        }
                    })
                    .playOn(this);}
        return this;
    }

    public AnimatedContainer slideIn(Techniques techniques) {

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
                            // Made visible as the entry animation starts, so the animation is seen
                            // from its first frame.
                            setVisibility(VISIBLE);
                        }
                    })
                    .playOn(this);
        }
        return this;
    }
}
