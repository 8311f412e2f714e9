/*
 * Public abstract class that extends ListBase and adds no members of its own.
 */
package app.collect;

public abstract class ListAdapterBase extends ListBase {

}
