/*
 * Wraps the registry's loader from Uri to ParcelFileDescriptor in a UriModelLoader. The nested
 * factory drops the context it receives and passes on only that wrapped loader; teardown does
 * nothing.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.loader.base.ModelLoader;
import app.loader.base.ModelLoaderFactory;
import app.loader.base.ModelLoaderRegistry;
import app.loader.base.UriModelLoader;

public class PlainUriLoader extends UriModelLoader implements ModelLoader {
    public PlainUriLoader(ModelLoader uriLoader) {
        super(uriLoader);
    }

    public static class PlainUriLoaderFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry factories) {
            return new PlainUriLoader(factories.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }
}
