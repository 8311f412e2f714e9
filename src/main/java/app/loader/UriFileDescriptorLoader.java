/*
 * Wraps the registry's loader from Uri to ParcelFileDescriptor in a BaseModelLoader, and holds no
 * context. The nested factory looks that loader up on every build call and ignores its context
 * argument; teardown has nothing to undo.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.loader.base.BaseModelLoader;
import app.loader.base.ModelLoader;
import app.loader.base.ModelLoaderFactory;
import app.loader.base.ModelLoaderRegistry;

public class UriFileDescriptorLoader extends BaseModelLoader implements ModelLoader {
    public UriFileDescriptorLoader(ModelLoader urlLoader) {
        super(urlLoader);
    }

    public static class UriFileDescriptorFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(Context context, ModelLoaderRegistry factories) {
            return new UriFileDescriptorLoader(factories.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }
}
