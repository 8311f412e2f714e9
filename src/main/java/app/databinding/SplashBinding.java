/*
 * Typed view holder for the splash layout: its logo, background, overlay, footer and two
 * MSplashTextView loaders. DarbukaScreenBinding includes it as a child binding in slot 23 and
 * observes it as local field 0.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MSplashTextView;

public abstract class SplashBinding extends ViewDataBinding {

    public final LinearLayout introLogo;
    public final FrameLayout introBackground;

    public final LinearLayout introFooter;
    public final MSplashTextView topLoader;
    public final MSplashTextView bottomLoader;
    public final FrameLayout introOverlay;

    /**
     * Both loaders share a type, as do both frames. A subclass that swaps them still compiles but
     * fills the wrong fields.
     */
    protected SplashBinding(Object bindingComponent, View root,
                            int localFieldCount, LinearLayout LSplashContainer,
                            MSplashTextView bottomLoader,
                            LinearLayout introLogo,
                            FrameLayout introBackground,
                            FrameLayout introOverlay,
                            MSplashTextView topLoader) {
        // Passes localFieldCount on to ViewDataBinding for its change tracking.
        super(bindingComponent, root, localFieldCount);
        // The splash container parameter maps onto introFooter, so keep the argument order in
        // step with subclasses.
        this.introFooter = LSplashContainer;
        this.bottomLoader = bottomLoader;
        this.introLogo = introLogo;
        this.introBackground = introBackground;
        this.introOverlay = introOverlay;
        this.topLoader = topLoader;
    }
}
