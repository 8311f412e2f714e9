/*
 * Package-private abstract class that extends SetBase and adds no members of its own.
 */
package app.collect;

abstract class SetAdapterBase extends SetBase {
}
