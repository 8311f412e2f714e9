/*
 * Provides the two fetchers ResourceModelLoader asks for: one for asset paths and one for URIs.
 * The factory wires in the registry's UriModel to InputStream loader.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import fetching.AssetFetcher;
import fetching.DataFetcher;
import fetching.UriFetcher;

import loading.ModelLoader;
import loading.ModelLoaderFactory;
import loading.ModelLoaderRegistry;
import loading.ResourceModelLoader;
import loading.UriModel;

public class ResourceLoader extends ResourceModelLoader implements ModelLoader {
    public ResourceLoader(Context context, ModelLoader uriLoader) {
        super(context, uriLoader);
    }

    /**
     * Takes the AssetManager from the application context, so the fetcher never holds the passed
     * context.
     */
    @Override
    protected DataFetcher assetFetcher(Context context, String asset) {
        return new AssetFetcher(context.getApplicationContext().getAssets(), asset);
    }

    /**
     * Unlike assetFetcher, this hands the context to UriFetcher as given.
     */
    @Override
    protected DataFetcher uriFetcher(Context context, Uri uri) {
        return new UriFetcher(context, uri);
    }

    public static class ResourceLoaderFactory implements ModelLoaderFactory {

        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry multiFactory) {
            return new ResourceLoader(context, multiFactory.buildModelLoader(UriModel.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
