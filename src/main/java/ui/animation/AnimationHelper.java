/*
 * Starts or stops a selection flash on a view from a single boolean flag.
 */
package ui.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorralix.realdarbuka.R;

public abstract class AnimationHelper {

    public static void toggleSelectionAnimation(Context context, View view, boolean select) {
        if (select) {
            // Loads a new Animation instance on every selection.
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.simon_flash_selection);
            view.startAnimation(myFadeInAnimation);
        } else {
            // Stops any animation that is running, which ends the flash.
            view.clearAnimation();
        }
    }
}
