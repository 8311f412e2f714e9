/*
 * Turns a Bitmap resource into a drawable resource by wrapping the bitmap in a GlideBitmapDrawable
 * for the given Resources. The bitmap pool goes to the resulting resource.
 */
package image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import image.drawable.GlideBitmapDrawable;
import image.drawable.GlideBitmapDrawableResource;
import image.pool.BitmapPool;

public class BitmapTranscoder implements Transcoder {
  private final Resources resources;
  private final BitmapPool bitmapPool;

  public BitmapTranscoder(Resources resources, BitmapPool bitmapPool) {
    this.resources = resources;
    this.bitmapPool = bitmapPool;
  }

  @Override
  public Resource transcode(Resource toTranscode) {
    // The resource must hold a Bitmap, or the cast throws ClassCastException.
    return new GlideBitmapDrawableResource(new GlideBitmapDrawable(resources, (Bitmap) toTranscode.get()),
        bitmapPool);
  }

  @Override
  public String getId() {
    return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
  }
}
