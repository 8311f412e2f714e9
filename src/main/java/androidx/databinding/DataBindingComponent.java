package androidx.databinding;

/**
 * The app's binding component. Its bindings use only the library's static binding adapters, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
