/*
 * Turns a byte-array model into a ByteArrayFetcher that carries this loader's cache key. The
 * factory builds a new loader with the no-argument constructor on each build call and holds
 * nothing to release.
 */
package image.loader;

import android.content.Context;

import fetching.ByteArrayFetcher;
import fetching.DataFetcher;

import loading.ModelLoader;
import loading.ModelLoaderFactory;
import loading.ModelLoaderRegistry;

public class ByteArrayLoader implements ModelLoader {
    /**
     * Passed unchanged to every fetcher this loader creates.
     */
    private final String cacheKey;

    public ByteArrayLoader() {
        this("");
    }

    public ByteArrayLoader(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public DataFetcher fetcherFor(Object model, int width, int height) {
        // The model must be a byte[]; any other type throws ClassCastException.
        return loadBytes((byte[]) model, width, height);
    }

    public DataFetcher loadBytes(byte[] model, int width, int height) {
        return new ByteArrayFetcher(model, cacheKey);
    }

    public static class ByteArrayLoaderFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry multiFactory) {
            return new ByteArrayLoader();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
