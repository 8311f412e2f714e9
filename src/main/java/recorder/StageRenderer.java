package recorder;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import com.dorralix.realdarbuka.factory.InstrumentFactory;

import listeners.DarbukaListener;

/**
 * The stage a video take films, shown on the recorder's virtual display: the active instrument,
 * which plays from the touches the recorder passes on, and the camera picture, either behind the
 * instrument (background swapped) or in a window over it. The overlay, the layer on top (the
 * camera window, or else the instrument), is scaled and placed by the config's overlay values.
 */
public class StageRenderer extends Presentation {

    private final RecordConfig config;
    private final int width;
    private final int height;
    private final int margin;
    private FrameLayout root;
    private View instrumentView;
    private PreviewView cameraPreview;
    private boolean cameraWindow;

    public StageRenderer(Context context, Display display, RecordConfig config, int width, int height) {
        super(context, display);
        this.config = config;
        this.width = width;
        this.height = height;
        this.margin = width / 24;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        setContentView(root, new FrameLayout.LayoutParams(width, height));
        rebuild();
    }

    /** Lays the stage out afresh from the config: camera on or off, behind or in its window. */
    public void rebuild() {
        root.removeAllViews();
        cameraPreview = config.cameraEnabled ? new PreviewView(getContext()) : null;
        cameraWindow = cameraPreview != null && !config.backgroundSwapped && !config.pipHidden;
        if (cameraPreview != null) {
            cameraPreview.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        }
        if (cameraPreview != null && config.backgroundSwapped) {
            root.addView(cameraPreview, new FrameLayout.LayoutParams(width, height));
        }
        instrumentView = new DarbukaListener(getContext(), InstrumentFactory.getActiveInstrument());
        root.addView(instrumentView, new FrameLayout.LayoutParams(width, height));
        if (cameraWindow) {
            root.addView(cameraPreview, new FrameLayout.LayoutParams(width / 3, height / 3));
        }
        applyLayout();
    }

    public PreviewView getCameraPreview() {
        return cameraPreview;
    }

    /** The camera window's place on the stage, in stage pixels; null when no window shows. */
    public Rect getOverlayBounds() {
        if (!cameraWindow) return null;
        int left = (int) cameraPreview.getX();
        int top = (int) cameraPreview.getY();
        return new Rect(left, top, left + overlayWidth(), top + overlayHeight());
    }

    /** Centres the camera window on the stage point (x, y), inside the stage. */
    public void moveOverlay(int x, int y) {
        if (!cameraWindow) return;
        float left = Math.max(0, Math.min(width - overlayWidth(), x - overlayWidth() / 2f));
        float top = Math.max(0, Math.min(height - overlayHeight(), y - overlayHeight() / 2f));
        config.overlayX = left - homeLeft();
        config.overlayY = top - margin;
        applyLayout();
    }

    /** A touch in stage pixels, for the instrument (or the window it lands on). */
    public void dispatchStageTouch(MotionEvent event) {
        root.dispatchTouchEvent(event);
    }

    /** Zooms the overlay by scale (kept between half and three times its size) and moves it by (dx, dy). */
    public void applyGesture(float scale, float dx, float dy) {
        config.overlayScale = Math.max(0.5f, Math.min(3f, config.overlayScale * scale));
        config.overlayX += dx;
        config.overlayY += dy;
        applyLayout();
    }

    /** The overlay back at its own size and place. */
    public void resetLayout() {
        config.overlayScale = 1.0f;
        config.overlayX = 0.0f;
        config.overlayY = 0.0f;
        applyLayout();
    }

    private int overlayWidth() {
        return (int) (width / 3 * config.overlayScale);
    }

    private int overlayHeight() {
        return (int) (height / 3 * config.overlayScale);
    }

    /** The window's own place: the stage's top right corner. */
    private float homeLeft() {
        return width - margin - overlayWidth();
    }

    private void applyLayout() {
        if (cameraWindow) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cameraPreview.getLayoutParams();
            params.width = overlayWidth();
            params.height = overlayHeight();
            cameraPreview.setLayoutParams(params);
            cameraPreview.setX(homeLeft() + config.overlayX);
            cameraPreview.setY(margin + config.overlayY);
        } else {
            instrumentView.setScaleX(config.overlayScale);
            instrumentView.setScaleY(config.overlayScale);
            instrumentView.setTranslationX(config.overlayX);
            instrumentView.setTranslationY(config.overlayY);
        }
    }
}
