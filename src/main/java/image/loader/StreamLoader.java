/*
 * Wraps the registry's UriModel to InputStream loader in a StreamModelLoader, which does the
 * actual stream loading.
 */
package image.loader;

import android.content.Context;

import java.io.InputStream;

import loading.ModelLoader;
import loading.ModelLoaderFactory;
import loading.ModelLoaderRegistry;
import loading.StreamModelLoader;
import loading.UriModel;

public class StreamLoader extends StreamModelLoader {
    public StreamLoader(ModelLoader streamLoader) {
        super(streamLoader);
    }

    public static class StreamLoaderFactory implements ModelLoaderFactory {

        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry multiFactory) {
            // Each build resolves a new inner loader from the registry.
            return new StreamLoader(multiFactory.buildModelLoader(UriModel.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
