package app.lazy;

/**
 * Holder read through getValue(); callers cast the result to the type they asked the injector for.
 */
public interface LazyValue {
    boolean isInitialized();
    Object getValue();
}
