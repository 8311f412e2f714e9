/*
 * Converts one Glide Resource into another, and gives an id string for it.
 */
package image.transcode;

import com.bumptech.glide.load.engine.Resource;

public interface Transcoder {
    Resource transcode(Resource toTranscode);

    String getId();
}
