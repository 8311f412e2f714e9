/*
 * Public abstract class that extends MapBase and declares no members of its own.
 */
package app.collect;

public abstract class MapAdapterBase extends MapBase {
}
