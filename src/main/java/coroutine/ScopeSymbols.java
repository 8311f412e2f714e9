/*
 * Holds three named Symbol markers, shared as singletons and compared by identity, for null,
 * uninitialized and done values.
 */
package coroutine;

import kotlinx.coroutines.internal.Symbol;

/**
 * Internal symbols.
 */
public abstract class ScopeSymbols {
    public static final Symbol nullSymbol = new Symbol("NULL");
    public static final Symbol uninitializedSymbol = new Symbol("UNINITIALIZED");
    public static final Symbol doneSymbol = new Symbol("DONE");
}
