/*
 * Collection base whose final size() returns count(), so each subclass supplies its element count
 * by implementing count().
 */
package app.collect;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection extends AbstractCollection
    implements Collection {

    protected SizedCollection() { super(); }

    public abstract int count();

    @Override
    public final int size() { return count(); }
}
