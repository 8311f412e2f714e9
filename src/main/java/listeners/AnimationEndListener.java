package listeners;

import android.view.animation.Animation;

/**
 * A view animation listener whose callbacks do nothing until a subclass overrides the ones it
 * needs.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
