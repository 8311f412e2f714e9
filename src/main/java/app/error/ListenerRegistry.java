/*
 * Keeps a static set backed by a WeakHashMap, so members drop out once nothing else references
 * them, plus two interfaces that only extend library interfaces.
 */
package app.error;

import com.google.android.gms.common.api.internal.k_2;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ListenerRegistry {
  private static final Set listeners = Collections.newSetFromMap(new WeakHashMap());

  public interface ConnectionCallbacks extends k_2 {
  }

  public interface ConnectionFailedListener extends com.google.android.gms.common.api.internal.d_2 {
  }
}
