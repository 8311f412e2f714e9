/*
 * Cross-fades from the target's current drawable to the new one over durationMs and returns true.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition{
    private final Transition builder;
    private final int durationMs;

    public CrossFadeTransition(Transition builder, int durationMs){
        this.builder = builder;
        this.durationMs = durationMs;
    }

    @Override
    public boolean display(Object data, Target target){
        // Any data that is not a Drawable throws ClassCastException at this cast.
        return crossFade((Drawable)data, target);
    }

    public boolean crossFade(Drawable result, Target target){
        Drawable current = target.getCurrentDrawable();
        if (current != null){
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{current, result});
            td.setCrossFadeEnabled(true);
            td.startTransition(this.durationMs);
            target.setDrawable(td);
            return true;
        }
        // With no current drawable, display is handed to the wrapped transition and false is
        // returned whatever that call returned.
        builder.display(result, target);
        return false;
    }
}
