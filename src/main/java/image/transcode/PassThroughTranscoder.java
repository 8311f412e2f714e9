/*
 * A transcoder that returns its input resource unchanged, shared as one instance that
 * TranscoderRegistry returns whenever the source and target classes are equal.
 */
package image.transcode;

import com.bumptech.glide.load.engine.Resource;

public class PassThroughTranscoder implements Transcoder {
  private static final PassThroughTranscoder INSTANCE = new PassThroughTranscoder();

  @SuppressWarnings("unchecked")
  public static Transcoder getInstance() {
    return INSTANCE;
  }

  @Override
  public Resource transcode(Resource toTranscode) {
    return toTranscode;
  }

  @Override
  public String getId() {
    return "";
  }
}
