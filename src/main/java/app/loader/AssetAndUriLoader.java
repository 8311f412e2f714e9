/*
 * Gives a ResourceModelLoader its two fetcher hooks. A Uri becomes a UriFetcher built with the
 * context, and an asset path becomes an AssetFetcher over the app's asset manager. The nested
 * factory builds a new loader on each call, wrapping whatever loader the registry returns for
 * UriModel to ParcelFileDescriptor, and its teardown has nothing to release.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.fetch.AssetFetcher;
import app.fetch.DataFetcher;
import app.fetch.UriFetcher;

import app.loader.base.ModelLoader;
import app.loader.base.ModelLoaderFactory;
import app.loader.base.ModelLoaderRegistry;
import app.loader.base.ResourceModelLoader;
import app.loader.base.UriModel;

public class AssetAndUriLoader extends ResourceModelLoader implements ModelLoader {
    public AssetAndUriLoader(Context context, ModelLoader uriLoader) {
        super(context, uriLoader);
    }

    @Override
    protected DataFetcher buildUriFetcher(Context context, Uri uri) {
        return new UriFetcher(context, uri);
    }

    @Override
    protected DataFetcher buildAssetFetcher(Context context, String path) {
        // The asset manager is taken from the application context, not from the context passed in.
        return new AssetFetcher(context.getApplicationContext().getAssets(), path);
    }

    public static class AssetAndUriLoaderFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry factories) {
            return new AssetAndUriLoader(context, factories.build(UriModel.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }
}
