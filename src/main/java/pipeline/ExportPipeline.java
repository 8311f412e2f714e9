package pipeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Carries the stage's picture to the screen and to the video encoder. start() makes the surface
 * the stage is drawn on (handed to the listener on the main thread); each picture drawn there is
 * kept and shown, scaled, on the preview surface, and drawn into the encoder surface while one is
 * set. The encoder also gets the picture as it is when it is set and when the capture stops, so
 * the video spans the whole take however still the stage is. All of it runs on the pipeline's own
 * thread.
 */
public class ExportPipeline {

    public interface SurfaceListener {
        void onSurfaceAvailable(Surface surface);
    }

    private final int width;
    private final int height;
    private final SurfaceListener listener;
    private HandlerThread thread;
    private Handler handler;
    private ImageReader reader;
    private Bitmap frame;
    private Surface encoderSurface;
    private Surface previewSurface;
    private int previewWidth;
    private int previewHeight;

    public ExportPipeline(int width, int height, SurfaceListener listener) {
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void start() {
        thread = new HandlerThread("ExportPipeline");
        thread.start();
        handler = new Handler(thread.getLooper());
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        reader.setOnImageAvailableListener(r -> onStageFrame(), handler);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSurfaceAvailable(reader.getSurface()));
    }

    /** Frames go into this surface from now on; null stops them. */
    public void setEncoderSurface(Surface surface) {
        handler.post(() -> {
            encoderSurface = surface;
            drawEncoder();
        });
    }

    public void setPreviewSurface(Surface surface, int width, int height) {
        handler.post(() -> {
            previewSurface = surface;
            previewWidth = width;
            previewHeight = height;
            drawPreview();
        });
    }

    /** Stops the frames to the encoder; once this returns, no more reach it. */
    public void stopCapture() {
        CountDownLatch stopped = new CountDownLatch(1);
        handler.post(() -> {
            drawEncoder();
            encoderSurface = null;
            stopped.countDown();
        });
        try {
            stopped.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    public void release() {
        handler.post(() -> {
            encoderSurface = null;
            previewSurface = null;
            reader.close();
            thread.quitSafely();
        });
    }

    /** The stage was drawn: its picture (RGBA rows, perhaps padded) is copied into the frame. */
    private void onStageFrame() {
        Image image = reader.acquireLatestImage();
        if (image == null) return;
        Image.Plane plane = image.getPlanes()[0];
        int rowPixels = plane.getRowStride() / plane.getPixelStride();
        if (frame.getWidth() != rowPixels) {
            frame = Bitmap.createBitmap(rowPixels, height, Bitmap.Config.ARGB_8888);
        }
        frame.copyPixelsFromBuffer(plane.getBuffer());
        image.close();
        drawPreview();
        drawEncoder();
    }

    private void drawPreview() {
        if (previewSurface == null || !previewSurface.isValid()) return;
        Canvas canvas = previewSurface.lockCanvas(null);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(frame, new Rect(0, 0, width, height), new Rect(0, 0, previewWidth, previewHeight), null);
        previewSurface.unlockCanvasAndPost(canvas);
    }

    private void drawEncoder() {
        if (encoderSurface == null) return;
        Canvas canvas = encoderSurface.lockHardwareCanvas();
        canvas.drawBitmap(frame, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        encoderSurface.unlockCanvasAndPost(canvas);
    }
}
