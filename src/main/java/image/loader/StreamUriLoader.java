/*
 * Places the registry's Uri to InputStream loader inside a BaseModelLoader; all loading is handled
 * by the base class.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import loading.BaseModelLoader;
import loading.ModelLoader;
import loading.ModelLoaderFactory;
import loading.ModelLoaderRegistry;

public class StreamUriLoader extends BaseModelLoader implements ModelLoader {
    public StreamUriLoader(ModelLoader urlLoader) {
        super(urlLoader);
    }

    public static class StreamUriLoaderFactory implements ModelLoaderFactory {

        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry multiFactory) {
            // Each build resolves a new Uri loader from the registry.
            return new StreamUriLoader(multiFactory.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
