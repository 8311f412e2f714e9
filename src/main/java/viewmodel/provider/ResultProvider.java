/*
 * Declares a provider that gives a ProvidedValue through get and takes a Callback through provide,
 * returning a handle.
 */
package viewmodel.provider;

import callback.Callback;

import provision.ProvidedHandle;
import provision.ProvidedValue;

public interface ResultProvider {
    ProvidedHandle provide(Callback callback);

    ProvidedValue get();
}
