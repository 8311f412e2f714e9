package app.transition;

/**
 * Creates an animated transition only for lru false and success true, building one
 * AnimationTransition lazily and reusing it. Every other flag pair returns the shared
 * NoTransition.
 */
public class AnimationTransitionFactory implements TransitionFactory {
    private final AnimationTransition.AnimationBuilder builder;
    private AnimationTransition animationTransition;

    AnimationTransitionFactory(AnimationTransition.AnimationBuilder builder){
        this.builder = builder;
    }

    @Override
    public Transition create(boolean lru, boolean success){
        if (!lru && success) {
            if (animationTransition == null) {
                animationTransition = new AnimationTransition(builder);
            }
            return animationTransition;
        } else {
            return NoTransition.getNoTransition();
        }
    }
}
