/*
 * Unwraps a GifBitmapWrapper resource: a bitmap inside goes to the wrapped transcoder, otherwise
 * the wrapper's gif resource is returned unchanged.
 */
package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import image.gifbitmap.GifBitmapWrapper;

public class GifDrawableTranscoder implements Transcoder {

  private final Transcoder wrappedTranscoder;

  public GifDrawableTranscoder(Transcoder wrappedTranscoder) {
    this.wrappedTranscoder = wrappedTranscoder;
  }

  @Override
  public Resource transcode(Resource toTranscode) {
    GifBitmapWrapper drawable = (GifBitmapWrapper) toTranscode.get();
    Resource bitmapResource = drawable.getBitmapResource();
    // The bitmap takes precedence; the gif resource is only used when there is no bitmap resource.
    if (bitmapResource != null) {
      return wrappedTranscoder.transcode(bitmapResource);
    } else {
      return drawable.getGifResource();
    }
  }

  @Override
  public String getId() {
    return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
  }
}
