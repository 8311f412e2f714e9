/*
 * Ties a ContextModelLoader into the loader registry. On each build, the nested factory looks up
 * the registry's loader from Uri to ParcelFileDescriptor and wraps it together with the given
 * context; teardown does nothing.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.loader.base.ContextModelLoader;
import app.loader.base.ModelLoader;
import app.loader.base.ModelLoaderFactory;
import app.loader.base.ModelLoaderRegistry;

public class ContextUriLoader extends ContextModelLoader implements ModelLoader {
    public ContextUriLoader(Context context, ModelLoader uriLoader) {
        super(context, uriLoader);
    }

    public static class ContextUriLoaderFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry factories) {
            return new ContextUriLoader(context, factories.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }
}
