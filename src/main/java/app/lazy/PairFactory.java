/*
 * A static helper that builds an untyped kotlin Pair from two values, keeping their order.
 */
package app.lazy;

import kotlin.Pair;

public abstract class PairFactory {
    public static final Pair pairOf(Object obj, Object obj2) {
        return new Pair(obj, obj2);
    }
}
