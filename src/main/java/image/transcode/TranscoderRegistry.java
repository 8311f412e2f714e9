/*
 * Maps pairs of classes to transcoders. Equal classes get the pass-through transcoder without a
 * lookup, and a pair with nothing registered throws IllegalArgumentException.
 */
package image.transcode;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.util.MultiClassKey;

public class TranscoderRegistry {
  /**
   * Every lookup reuses this one key, so setting it and reading the map must stay inside the lock.
   */
  private static final MultiClassKey lookupKey = new MultiClassKey();
  private final Map transcoders = new HashMap();

  public Transcoder getTranscoder(Class firstClass, Class secondClass) {
    if (firstClass.equals(secondClass))
      return PassThroughTranscoder.getInstance();
    Transcoder result;
    synchronized (lookupKey) {
      lookupKey.set(firstClass, secondClass);
      result = (Transcoder) transcoders.get(lookupKey);
    }
    if (result == null) {
      throw new IllegalArgumentException("No transcoder registered for " + firstClass + " and "
          + secondClass);
    }
    return result;
  }

  public void register(Class firstClass, Class secondClass, Transcoder transcoder) {
    // Each stored pair gets its own new key, since the map keeps it. Registering the same pair
    // again replaces the earlier transcoder.
    transcoders.put(new MultiClassKey(firstClass, secondClass), transcoder);
  }
}
