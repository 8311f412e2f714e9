package app.transition;

import android.view.View;
import android.view.animation.Animation;

/**
 * Plays a freshly built Animation on the target's view and leaves the drawable untouched. It
 * always returns false, including when the view is null and nothing runs.
 */
public class AnimationTransition implements Transition {
    private final AnimationBuilder builder;

    interface AnimationBuilder {
        Animation build();
    }

    AnimationTransition(AnimationBuilder builder){
        this.builder = builder;
    }

    @Override
    public boolean display(Object data, Target target) {
        View view = target.getView();
        if(view != null){
            // Stops any animation still running on the view before starting the new one.
            view.clearAnimation();
            Animation animation = builder.build();
            view.startAnimation(animation);
        }
        return false;
    }
}
