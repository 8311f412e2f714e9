/*
 * Package-private abstract class that extends CollectionBase and declares no members of its own.
 */
package app.collect;

abstract class CollectionAdapterBase extends CollectionBase {
}
