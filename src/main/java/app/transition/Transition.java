/*
 * Contract for showing loaded data on a Target; display reports whether the transition set a
 * drawable itself.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Transition {
    boolean display(Object data, Target target);

    interface Target {
        void setDrawable(Drawable drawable);

        View getView();

        Drawable getCurrentDrawable();
    }
}
