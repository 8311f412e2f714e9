/*
 * Set base whose final size() returns count(), so each subclass reports its element count through
 * count().
 */
package app.collect;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet extends AbstractSet implements Set {

    protected SizedSet() { super(); }

    public abstract int count();

    @Override
    public final int size() { return count(); }
}
