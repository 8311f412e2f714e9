package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MSplashTextView;

/**
 * Base binding for the splash layout that DarbukaScreenBinding includes as local field 0. Its
 * views are fixed at construction.
 */
public abstract class SplashBinding extends ViewDataBinding {

    public final LinearLayout contentContainer;
    public final FrameLayout leftFrame;

    public final LinearLayout splashContainer;
    public final MSplashTextView splashSubtitle;
    public final MSplashTextView splashTitle;
    public final FrameLayout rightFrame;

    protected SplashBinding(Object bindingComponent, View root,
                            int localFieldCount, LinearLayout LSplashContainer,
                            MSplashTextView splashTitle,
                            LinearLayout contentContainer,
                            FrameLayout leftFrame,
                            FrameLayout rightFrame,
                            MSplashTextView splashSubtitle) {
        super(bindingComponent, root, localFieldCount);
        // The splash container parameter maps onto splashContainer, so keep the argument order in
        // step with subclasses.
        this.splashContainer = LSplashContainer;
        this.splashTitle = splashTitle;
        this.contentContainer = contentContainer;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.splashSubtitle = splashSubtitle;
    }
}
