/*
 * Builds a ContextModelLoader around the registry's Uri to InputStream loader, passing the context
 * through; the loading itself lives in the base class.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import loading.ContextModelLoader;
import loading.ModelLoader;
import loading.ModelLoaderFactory;
import loading.ModelLoaderRegistry;

public class ContextUriLoader extends ContextModelLoader implements ModelLoader {
    public ContextUriLoader(Context context, ModelLoader uriLoader) {
        super(context, uriLoader);
    }

    public static class ContextUriLoaderFactory implements ModelLoaderFactory {

        /**
         * Each build asks the registry for a fresh Uri to InputStream loader to wrap.
         */
        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry multiFactory) {
            return new ContextUriLoader(context, multiFactory.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
