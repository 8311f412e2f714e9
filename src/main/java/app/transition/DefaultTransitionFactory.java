package app.transition;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Picks a transition by the two flags and caches each kind lazily in this factory, with a 300 ms
 * default duration. ignoreCache true always yields NoTransition. Otherwise isFromMemoryCache true
 * yields a cross-fade whose fallback is a fade-in animation, and false yields a cross-fade whose
 * fallback is NoTransition.
 */
public class DefaultTransitionFactory implements TransitionFactory {
    private final AnimationTransitionFactory animationFactory;
    private final int durationMs;

    private CrossFadeTransition fadeInCache;
    private CrossFadeTransition plainCache;

    public DefaultTransitionFactory() {
        this(300);
    }

    public DefaultTransitionFactory(int durationMs) {
        this(new  AnimationTransitionFactory(new FadeAnimationBuilder(durationMs)), durationMs);
    }

    DefaultTransitionFactory(AnimationTransitionFactory animationFactory,
                             int durationMs) {
        this.animationFactory = animationFactory;
        this.durationMs = durationMs;
    }

    @Override
    public Transition create(boolean ignoreCache, boolean isFromMemoryCache) {
        if (ignoreCache) {
            return NoTransition.getNoTransition();
        } else if (isFromMemoryCache) {
            return getFadeInTransition();
        }
        return getPlainTransition();
    }

    private Transition getFadeInTransition() {
        if (fadeInCache == null) {
            // The flags (false, true) make the animation factory return its fade-in
            // AnimationTransition.
            Transition defaultAnimation = animationFactory.create(false, true);
            fadeInCache = new CrossFadeTransition(defaultAnimation, durationMs);
        }
        return fadeInCache;
    }

    private Transition getPlainTransition() {
        if (plainCache == null) {
            // The flags (false, false) make the animation factory return NoTransition, so a target
            // without a current drawable gets no animation.
            Transition defaultAnimation = animationFactory.create(false, false);
            plainCache = new CrossFadeTransition(defaultAnimation, durationMs);
        }
        return plainCache;
    }

    /**
     * Builds a new alpha fade from fully transparent to opaque over durationMs on every call, so
     * no Animation object is shared between views.
     */
    private static class FadeAnimationBuilder implements AnimationTransition.AnimationBuilder {
        private final int durationMs;

        FadeAnimationBuilder(int durationMs) {
            this.durationMs = durationMs;
        }

        @Override
        public Animation build() {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(durationMs);
            return animation;
        }
    }
}
