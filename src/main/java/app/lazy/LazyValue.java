package app.lazy;

/**
 * Holder read through getValue(); callers that hold it raw cast the result to the type they asked
 * the injector for.
 */
public interface LazyValue<T> {
    boolean isInitialized();
    T getValue();
}
