/*
 * Adapts the registry's Uri to InputStream loader through UriModelLoader, which holds the model
 * conversion logic.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import loading.ModelLoader;
import loading.ModelLoaderFactory;
import loading.ModelLoaderRegistry;
import loading.UriModelLoader;

public class UrlLoader extends UriModelLoader implements ModelLoader {
    public UrlLoader(ModelLoader uriLoader) {
        super(uriLoader);
    }

    public static class UrlLoaderFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry multiFactory) {
            // Each build resolves a new Uri loader from the registry.
            return new UrlLoader(multiFactory.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
