/*
 * Deduplicates UriModel instances through a ModelCache, so equal models resolve to one shared
 * instance, then wraps that instance in a ModelFetcher. The factory owns one cache and gives it to
 * every loader it builds.
 */
package image.loader;

import android.content.Context;

import fetching.DataFetcher;
import fetching.ModelFetcher;

import loading.ModelCache;
import loading.ModelLoader;
import loading.ModelLoaderFactory;
import loading.ModelLoaderRegistry;
import loading.UriModel;

public class CachingLoader implements ModelLoader {
    /**
     * May be null, in which case models pass straight through uncached.
     */
    private final ModelCache cache;

    public CachingLoader(ModelCache cache) {
        this.cache = cache;
    }

    @Override
    public DataFetcher fetcherFor(Object model, int width, int height) {
        return loadCached((UriModel) model, width, height);
    }

    public DataFetcher loadCached(UriModel model, int width, int height) {
        if (cache != null) {
            // Keyed with size 0 by 0, so lookups ignore the requested size; the first model is
            // stored as its own value and later equal models are swapped for it.
            UriModel cm = (UriModel) cache.get(model, 0, 0);
            if (cm == null) cache.put(model, 0, 0, model);
            else model = cm;
        }
        return new ModelFetcher(model);
    }

    public static class CachingLoaderFactory implements ModelLoaderFactory {
        /**
         * Created once per factory, so all loaders from the same factory share one cache.
         */
        private final ModelCache cache = new ModelCache(500);

        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry multiFactory) {
            return new CachingLoader(cache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
