/*
 * List base that makes size() and remove(int) final and forwards them to count() and
 * removeAt(int), which subclasses implement instead.
 */
package app.collect;

import java.util.AbstractList;
import java.util.List;

public abstract class SizedList extends AbstractList implements List {

    protected SizedList() { super(); }

    public abstract int count();

    public abstract Object removeAt(int index);

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() { return count(); }
}
