package app.transition;

/**
 * Shared do-nothing transition whose display returns false without touching the target; its
 * factory returns that same instance for every flag combination.
 */
public class NoTransition implements Transition {
    private static final NoTransition INSTANCE = new NoTransition();
    private static final TransitionFactory FACTORY = new NoTransitionFactory();

    public static Transition getNoTransition() {
        return INSTANCE;
    }

    public static TransitionFactory getNoTransitionFactory() {
        return FACTORY;
    }

    @Override
    public boolean display(Object data, Target target) {
        return false;
    }

    public static class NoTransitionFactory implements TransitionFactory {
        @Override
        public Transition create(boolean ignoreCache, boolean isFromMemoryCache){
            return INSTANCE;
        }
    }

}
