/*
 * Stand-in for the device's hardware video encoder (MediaCodec's H.264 encoder fed through its
 * input Surface), which Robolectric does not host: there, a codec gives no input surface, and a
 * surface holds no pixels to encode. This one takes the frames drawn on its input surface and keeps
 * the time of the last (in System.nanoTime microseconds, as the codec stamps surface frames), but
 * encodes nothing: the take's file it leaves is empty, a video with no picture track.
 */
package media;

import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.FileOutputStream;
import java.io.IOException;

public class VideoEncoder {

    private final HandlerThread thread = new HandlerThread("VideoEncoder");
    private final ImageReader reader;
    private volatile long lastTimestampUs;

    public VideoEncoder(int width, int height, int frameRate, int bitRate, String path) throws IOException {
        new FileOutputStream(path).close();
        thread.start();
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireNextImage();
            if (image == null) return;
            lastTimestampUs = System.nanoTime() / 1000L;
            image.close();
        }, new Handler(thread.getLooper()));
    }

    public Surface getInputSurface() {
        return reader.getSurface();
    }

    /** The end of the take: no more frames are taken. */
    public void finish() throws InterruptedException {
        thread.quitSafely();
        thread.join();
        reader.close();
    }

    public long getLastTimestampUs() {
        return lastTimestampUs;
    }
}
