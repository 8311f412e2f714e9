/*
 * Holds a single integer resource identifier constant named dataBinding.
 */
package app.binding;

public abstract class DataBindingIds {
    public static final int dataBinding = 2131296451;
}
