package image.transcode;

import image.engine.Resource;

/**
 * Converts one resource into another; getId names the conversion.
 */
public interface Transcoder {
    Resource transcode(Resource toTranscode);

    String getId();
}
