/*
 * Runs a timed video take of the on-screen instrument stage, optionally with a camera feed and a
 * backing track, and then hands the muxed file to the trim screen. The stage renderer draws into a
 * virtual display built on the Surface the export pipeline supplies, and the SurfaceView shows a
 * scaled copy whose touches are mapped back to stage pixels. A take moves through countdown,
 * recording and export, guarded by the recording and exporting flags. Audio is captured through
 * the JNI layer and joined with the encoded video on a worker thread. The result returns to the
 * main thread through the shared handler.
 */
package com.dorralix.realdarbuka.screens.videorecord;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity;
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;
import com.dorralix.realdarbuka.factory.Instrument;
import com.dorralix.realdarbuka.factory.InstrumentFactory;
import com.dorralix.realdarbuka.factory.instruments.BaseDrums;
import com.dorralix.realdarbuka.factory.instruments.combo.ComboInstrument;
import com.dorralix.realdarbuka.jni.JNICalls;
import com.dorralix.realdarbuka.screens.video.VideoTrimActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.util.concurrent.ListenableFuture;

import di.ServiceLocator;
import media.BackingDecoder;
import media.VideoEncoder;
import media.VideoMuxer;
import media.FileFlag;
import pipeline.ExportPipeline;
import app.data.ProjectRepository;
import storage.StorageUtils;
import util.Toaster;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import recorder.AudioEngine;
import recorder.RecordConfig;
import recorder.StageRenderer;

/**
 * Full-screen video recorder with a side tool strip.
 *
 * The stage is rendered into a VirtualDisplay backed by the encoder Surface; the user sees it
 * through a scaled-down preview panel. Orientation is chosen before recording.
 */
public class VideoRecordActivity extends AppCompatActivity implements ExportPipeline.SurfaceListener {

    /**
     * Intent key under which launch() stores the Parcelable RecordConfig and onCreate reads it
     * back.
     */
    private static final String EXTRA_CONFIG = "video_record_config";

    /**
     * 3 × 60 × 1000 = 180000 ms, the delay stopHandler schedules before stopRunnable ends a take.
     */
    private static final int MAX_DURATION_MS = 3 * 60 * 1000;
    private static final int FRAME_RATE = 30;

    /**
     * Bound to the main looper, so every countdown tick, timer update, auto-stop and export result
     * posted here runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a field so that stopRecording and onDestroy can cancel exactly this instance with
     * removeCallbacks.
     */
    private final Runnable stopRunnable = this::stopIfRecording;

    private RecordConfig config;

    // stage
    private SurfaceView stagePreview;
    /**
     * Created in onSurfaceAvailable at stage size; the stage renderer draws onto its Display, and
     * onDestroy releases it.
     */
    private VirtualDisplay virtualDisplay;
    /**
     * Null until onSurfaceAvailable succeeds, so the touch, swap, adjust and camera handlers all
     * check it first.
     */
    private StageRenderer stage;
    /**
     * Fixed at 1080×1920 (portrait) or 1920×1080 (landscape) in onCreate; touch mapping, preview
     * fitting and the encoder all use these sizes.
     */
    private int stageWidth;
    private int stageHeight;
    private int densityDpi;

    // views
    private View topBar;
    private View recDot;
    private TextView timerText;
    private View toolStrip;
    private AppCompatImageButton btnClose, btnRotate, btnFlip, btnFace, btnSwapBg, btnAdjust, btnRecord;
    private View btnMusic;
    private TextView musicLabel;
    private View countdownOverlay;
    private TextView countdownText;
    private View exportingOverlay;

    private ExportPipeline pipeline;
    private AudioEngine audioEngine;
    private VideoEncoder encoder;

    private ProcessCameraProvider cameraProvider;

    private boolean recording;
    private boolean exporting;
    /**
     * Compared in muxVideo with the encoder's last timestamp to get the take length.
     */
    private long recordStartNanos;      // record start anchor (µs)
    /**
     * Wall-clock origin used only by updateTimer for the mm:ss display.
     */
    private long recordStartMillis;     // timer origin
    private String tempPath;
    private int bitRate;

    /**
     * Volatile because decode threads write it and the main thread reads it in
     * startBackingPlayback; it is null while a decode is pending or when no song is chosen.
     */
    private volatile String backingPath;   // decoded backing track
    private MediaPlayer backingPlayer;     // song preview player
    private boolean samplePlaying;         // project preview playing on the audio engine
    /**
     * stopBackingPlayback resets this to the play icon, and playBackingPreview compares it so that
     * a second tap on the same row stops the preview.
     */
    private AppCompatImageButton playingButton;   // the row play button currently showing "pause"

    private boolean adjustMode;
    /**
     * Set on ACTION_DOWN when the finger lands inside the overlay bounds, and held for the rest of
     * that gesture so moves keep dragging the overlay even if they leave the hitbox.
     */
    private boolean overlayTouch;
    /**
     * Last pan centre and pinch span in preview pixels, re-anchored on each pointer change so
     * handleMultiTouch only ever applies deltas.
     */
    private float lastTouchX, lastTouchY, lastPinchDistance;

    public static void launchWithDefaults(AppCompatActivity activity) {
        launch(activity, defaultConfig());
    }

    /** Default config for the active instrument. */
    private static RecordConfig defaultConfig() {
        // Starts from RecordConfig's own defaults and changes only orientation and layout flags
        // according to the active instrument type.
        RecordConfig c = new RecordConfig();
        try {
            Instrument active = InstrumentFactory.getActiveInstrument();
            // Drum kits record in landscape with the background swapped and the picture-in-picture
            // hidden. Dual instruments only switch to landscape. Any other instrument keeps the
            // defaults.
            if (active instanceof BaseDrums) {
                c.portrait = false;          // landscape
                c.backgroundSwapped = true;
                c.pipHidden = true;
            } else if (active instanceof ComboInstrument) {
                c.portrait = false;          // landscape
            }
        } catch (Exception ignored) {
        }
        return c;
    }

    public static void launch(AppCompatActivity activity, RecordConfig config) {
        // The whole config travels as a Parcelable extra, so every field set by the caller is
        // restored in onCreate.
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivity(intent);
    }

    /** Open the recorder pre-set for a studio playlist. */
    public static void launchWithPlaylist(AppCompatActivity activity, PlaylistEntity playlist) {
        // Keeps the instrument-based defaults and adds the playlist's path, id and title; onCreate
        // then shows the title and starts decoding.
        RecordConfig c = defaultConfig();
        c.songPath = playlist.getPath();
        c.songId = playlist.getId();
        c.songTitle = playlist.getTitle();
        launch(activity, c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra falls back to a fresh default config, so the rest of onCreate never sees
        // a null config.
        config = getIntent().getParcelableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new RecordConfig();
        }
        // Set the orientation BEFORE super.onCreate so the window is created in it.
        setRequestedOrientation(config.portrait
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // FLAG_KEEP_SCREEN_ON stops the display from sleeping during a take of up to three
        // minutes.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Content is laid out edge to edge; applyInsets then pads the root so controls stay clear
        // of the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        insets.setAppearanceLightStatusBars(false);
        insets.setAppearanceLightNavigationBars(false);

        setContentView(R.layout.activity_video_record);
        stagePreview = findViewById(R.id.stagePreview);
        topBar = findViewById(R.id.topBar);
        recDot = findViewById(R.id.recDot);
        timerText = findViewById(R.id.recTimer);
        toolStrip = findViewById(R.id.toolStrip);
        btnClose = findViewById(R.id.btnClose);
        btnRotate = findViewById(R.id.btnRotate);
        btnFlip = findViewById(R.id.btnFlip);
        btnFace = findViewById(R.id.btnFace);
        btnSwapBg = findViewById(R.id.btnSwapBg);
        btnAdjust = findViewById(R.id.btnAdjust);
        btnRecord = findViewById(R.id.btnRecord);
        btnMusic = findViewById(R.id.btnMusic);
        musicLabel = findViewById(R.id.musicLabel);
        countdownOverlay = findViewById(R.id.countdownOverlay);
        countdownText = findViewById(R.id.countdownText);
        exportingOverlay = findViewById(R.id.exportingOverlay);

        // Both orientations give 2,073,600 pixels, so only the aspect ratio changes between them.
        stageWidth = config.portrait ? 1080 : 1920;
        stageHeight = config.portrait ? 1920 : 1080;
        densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Width × height × 30 fps × 0.15, clamped to 6–16 Mbit/s. For 1920×1080 this is 2,073,600
        // × 30 × 0.15 = 9,331,200, which is inside the range, and portrait gives the same value.
        bitRate = (int) Math.max(6_000_000L, Math.min(16_000_000L,
                (long) (stageWidth * (long) stageHeight * FRAME_RATE * 0.15)));

        // Preview fitting is posted until the container has been measured. The SurfaceView
        // callbacks registered here forward the preview surface to the pipeline.
        applyInsets();
        fitPreviewOnLayout();
        setupStageSurface();
        audioEngine = new AudioEngine();

        btnClose.setOnClickListener(v -> finish());
        btnRotate.setOnClickListener(v -> openEditor());
        btnFlip.setOnClickListener(v -> toggleFacing());
        btnFace.setOnClickListener(v -> toggleCamera());
        // Flips the background flag and asks the stage to rebuild so the new arrangement appears
        // immediately; before the stage exists the flag alone changes and the stage uses it when
        // it is built.
        btnSwapBg.setOnClickListener(v -> {
            config.backgroundSwapped = !config.backgroundSwapped;
            if (stage != null) {
                stage.rebuild();
            }
        });
        btnAdjust.setOnClickListener(v -> toggleAdjustMode());
        // A long press resets the stage layout without touching adjust mode, and it consumes the
        // event so the normal click does not also fire.
        btnAdjust.setOnLongClickListener(v -> {
            if (stage != null) {
                stage.resetLayout();
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
            return true;
        });
        btnMusic.setOnClickListener(v -> showBeatSheet());
        // The same button starts the three-second countdown when idle and ends the take while
        // recording.
        btnRecord.setOnClickListener(v -> {
            bounceView(v);
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            if (!recording) {
                startCountdown();
            } else {
                stopRecording();
            }
        });

        // The flip and swap buttons only make sense with a camera; swap is also hidden when the
        // picture-in-picture is hidden.
        boolean cameraOn = config.cameraEnabled;
        btnFlip.setVisibility(cameraOn ? View.VISIBLE : View.GONE);
        btnSwapBg.setVisibility(cameraOn && !config.pipHidden ? View.VISIBLE : View.GONE);

        // Pre-selected playlist → fill the music label + decode in background.
        if (config.songId != null || config.songPath != null) {
            if (config.songTitle != null) {
                musicLabel.setText(config.songTitle);
            }
            decodeBackingAsync(config.songId, config.songPath);
        }

        // Back during a take stops it and starts the export instead of leaving. Back during the
        // export is ignored, so the mux thread can finish and post its result.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (recording) {
                    stopRecording();
                } else if (exporting) {
                    // Can't quit mid-mux.
                } else {
                    finish();
                }
            }
        });

        // The pipeline reports its Surface through onSurfaceAvailable, which builds the virtual
        // display and stage; start() comes last so every view and field is ready first.
        pipeline = new ExportPipeline(stageWidth, stageHeight, this);
        pipeline.start();
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        // The pipeline can report its surface after the activity has started finishing, and in
        // that case no display or stage is built.
        if (isFinishing()) {
            return;
        }
        // Turn the camera off if the CAMERA permission is not granted.
        if (config.cameraEnabled && ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            config.cameraEnabled = false;
            btnFlip.setVisibility(View.GONE);
            btnSwapBg.setVisibility(View.GONE);
            btnFace.setImageResource(R.drawable.ic_videocam_off);
        }

        // The virtual display has the stage's size and the screen's density, with flags 0, and
        // renders into the pipeline's surface; a null result makes recording impossible, so the
        // screen closes with the export-failed message.
        DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        virtualDisplay = dm.createVirtualDisplay("darbuka-stage", stageWidth, stageHeight,
                densityDpi, surface, 0);
        if (virtualDisplay == null) {
            Toaster.show(this, getString(R.string.video_export_failed), Toast.LENGTH_LONG);
            finish();
            return;
        }
        // If the stage renderer cannot be built or shown on the virtual display, the screen closes
        // the same way as when the display fails.
        try {
            stage = new StageRenderer(this, virtualDisplay.getDisplay(), config, stageWidth, stageHeight);
            stage.show();
        } catch (Exception ex) {
            Toaster.show(this, getString(R.string.video_export_failed), Toast.LENGTH_LONG);
            finish();
            return;
        }

        // The camera is bound only after the stage exists, because the preview view comes from the
        // stage.
        if (config.cameraEnabled) {
            bindCameraPreview(stage.getCameraPreview());
        }
    }

    private void bindCameraPreview(PreviewView previewView) {
        // The provider arrives asynchronously, and the listener runs on the main executor, so
        // views and config are read on the UI thread.
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
                // The target rotation comes from the current screen rotation, which is fixed by
                // the orientation requested in onCreate.
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                Preview preview = new Preview.Builder().setTargetRotation(rotation).build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // cameraFlipped selects between the two CameraSelector constants; toggleFacing
                // flips it and binds again through this method.
                CameraSelector selector = config.cameraFlipped
                        ? CameraSelector.DEFAULT_BACK_CAMERA
                        : CameraSelector.DEFAULT_FRONT_CAMERA;
                cameraProvider.unbindAll();
                // Binding to this activity's lifecycle ties the camera session to the activity,
                // and any failure leaves the stage without a camera feed.
                cameraProvider.bindToLifecycle(this, selector, preview);
            } catch (Exception e) {
                // Camera unavailable.
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Leaves adjust mode first, so touches during the take reach the stage instead of panning it,
     * and stops any sheet preview.
     */
    private void startCountdown() {
        if (adjustMode) {
            toggleAdjustMode();
        }
        stopBackingPlayback();
        toolStrip.setVisibility(View.GONE);
        btnMusic.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        btnRecord.setVisibility(View.GONE);
        countdownOverlay.setVisibility(View.VISIBLE);
        startCountdownFrom(3);
    }

    private void startCountdownFrom(int count) {
        // Counts down recursively: 3, then 2 and 1 one second apart, and at 0 the overlay is
        // hidden and recording starts, about three seconds after the tap.
        if (count <= 0) {
            countdownOverlay.setVisibility(View.GONE);
            startRecording();
            return;
        }
        countdownText.setText(String.valueOf(count));
        countdownText.setScaleX(0.5f);
        countdownText.setScaleY(0.5f);
        countdownText.setAlpha(0f);
        // Each number grows from half size and fades in over 250 ms, inside the one-second tick.
        countdownText.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(250).start();
        countdownText.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        // The tick goes through the shared handler, so onDestroy's removeCallbacksAndMessages
        // cancels a countdown that is still running.
        handler.postAtTime(() -> countdownTick(count), countdownText,
                SystemClock.uptimeMillis() + 1000);
    }

    /** One second after startCountdownFrom(count) is displayed — continue with count-1. */
    private void countdownTick(int count) {
        startCountdownFrom(count - 1);
    }

    private void startRecording() {
        Surface encoderSurface;
        try {
            // The temp file name carries the current millisecond time; if the encoder cannot be
            // created, the take never starts and the recording flag stays false.
            tempPath = StorageUtils.getVideoDir()
                    + "/" + System.currentTimeMillis() + "_tmp.mp4";
            encoder = new VideoEncoder(stageWidth, stageHeight, FRAME_RATE, bitRate, tempPath);
            encoderSurface = encoder.getInputSurface();
        } catch (Exception e) {
            Toaster.show(this, getString(R.string.video_export_failed), Toast.LENGTH_LONG);
            toolStrip.setVisibility(View.VISIBLE);
            btnMusic.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);
            btnRecord.setVisibility(View.VISIBLE);
            return;
        }

        // Start time in µs; the mux measures the take length from here.
        long nowMicros = System.nanoTime() / 1000L;
        // nanoTime / 1000 gives microseconds, the unit muxVideo uses when it subtracts this from
        // the encoder's last timestamp.
        recordStartNanos = nowMicros;
        // Record-playback mode is turned on before the native capture starts, and stopRecording
        // and onDestroy turn it back off.
        JNICalls.instance.setRecordPlayback(true);
        JNICalls.instance.startRecording((OnSuccessListener<Boolean>) started -> {
        });
        // The backing track starts together with the audio capture, so music and recorded audio
        // share the same start.
        startBackingPlayback();

        // Encoding begins only once the pipeline has the encoder surface; the recording flag is
        // then set, which starts the timer and the dot pulse.
        pipeline.setEncoderSurface(encoderSurface);
        recording = true;
        recordStartMillis = System.currentTimeMillis();
        btnRecord.setBackgroundResource(R.drawable.record_button_stop);
        btnRecord.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        pulseRecDot();
        btnRecord.performHapticFeedback(HapticFeedbackConstants.CONFIRM);

        // With the picture-in-picture hidden, the record button slides to the top-right corner for
        // the take.
        if (config.pipHidden) {
            moveRecordButtonAfterLayout();
        }
        // Starts the one-second timer loop and schedules the three-minute auto-stop.
        updateTimer();
        stopHandler();
    }

    private void stopIfRecording() {
        if (recording) {
            stopRecording();
        }
    }

    private void stopRecording() {
        // Guards against a second stop coming from back, onPause, the button or the auto-stop.
        if (!recording) {
            return;
        }
        // Clearing the flag first ends the timer and the dot pulse and makes
        // playBackingIfRecording ignore a decode that finishes late.
        recording = false;
        // Cancels the pending three-minute auto-stop.
        handler.removeCallbacks(stopRunnable);

        // Native failures here are swallowed so that the UI still moves on to the export.
        try {
            JNICalls.instance.pauseRecord();
            JNICalls.instance.setRecordPlayback(false);
        } catch (Exception ignored) {
        }
        stopAudioEngine();
        topBar.setVisibility(View.GONE);
        btnRecord.setVisibility(View.GONE);
        // exporting blocks back, orientation change and a second take until onExportFinished
        // clears it.
        exporting = true;
        exportingOverlay.setVisibility(View.VISIBLE);

        // Mux off the UI thread, then hand off to the trim/edit screen.
        final VideoEncoder done = encoder;
        // Encoder, temp path and start time are copied into finals so the mux thread works on this
        // take's values.
        final String path = tempPath;
        final long startNanos = recordStartNanos;
        new Thread(() -> muxVideo(done, startNanos, path), "VideoMux").start();
    }

    /** Fits the stage preview once the container has been laid out. */
    private void fitPreviewOnLayout() {
        // Posting defers fitting until the container has a measured size.
        View previewContainer = findViewById(R.id.previewContainer);
        previewContainer.post(() -> fitPreview(previewContainer));
    }

    /** Size the centered stage preview to the canvas aspect ratio, fitted into the container. */
    private void fitPreview(View container) {
        // An unmeasured container returns early and leaves the preview at its layout size.
        int cw = container.getWidth();
        int ch = container.getHeight();
        if (cw == 0 || ch == 0) {
            return;
        }
        // Letterbox fit: the axis where the container is relatively larger is shrunk. For a
        // 2000×900 container and a 1920×1080 stage, 2.22 > 1.78, so h = 900 and w = 1600. For
        // 1000×600, 1.67 < 1.78, so w = 1000 and h = 562.
        float stageAspect = (float) stageWidth / stageHeight;
        float viewAspect = (float) cw / ch;
        int w;
        int h;
        if (viewAspect > stageAspect) {
            h = ch;
            w = (int) (ch * stageAspect);
        } else {
            w = cw;
            h = (int) (cw / stageAspect);
        }
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) stagePreview.getLayoutParams();
        flp.width = w;
        flp.height = h;
        flp.gravity = Gravity.CENTER;
        stagePreview.setLayoutParams(flp);
    }

    /** After layout, slide the record button to the top-right corner of the root view. */
    private void moveRecordButtonAfterLayout() {
        // Posting waits for a layout pass, so the positions measured below are current.
        btnRecord.post(this::moveRecordButtonToCorner);
    }

    private void moveRecordButtonToCorner() {
        View root = findViewById(R.id.recordRoot);
        int[] recordLoc = new int[2];
        btnRecord.getLocationInWindow(recordLoc);
        int[] rootLoc = new int[2];
        root.getLocationInWindow(rootLoc);

        // Positions are taken relative to the root, because both locations come in window
        // coordinates.
        float currentX = recordLoc[0] - rootLoc[0];
        float currentY = recordLoc[1] - rootLoc[1];
        // The target is 16 dp inside the padded top-right corner. With root width 2000, no right
        // padding, a button 150 wide and density 2, targetX = 2000 − 150 − 32 = 1818.
        float targetX = root.getWidth() - root.getPaddingRight() - btnRecord.getWidth()
                - dpToPx(16);
        float targetY = root.getPaddingTop() + dpToPx(16);

        // Translation is the difference from the current position, so the layout itself is not
        // changed and the button moves over 350 ms.
        btnRecord.animate()
                .translationX(targetX - currentX)
                .translationY(targetY - currentY)
                .setDuration(350)
                .start();
    }

    private void applyInsets() {
        View root = findViewById(R.id.recordRoot);
        // Pads the root by the combined bar insets, so controls sit inside the visible area of the
        // edge-to-edge window.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars()
                    | WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        ViewCompat.requestApplyInsets(root);
    }

    // ── stage touch: pan + pinch zoom, or drag the overlay ────

    private void setupStageSurface() {
        stagePreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int w, int h) {
                // Each surface size change is passed on so the pipeline can draw the scaled stage
                // into the new preview surface.
                if (pipeline != null) {
                    pipeline.setPreviewSurface(holder.getSurface(), w, h);
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // A destroyed preview surface is cleared from the pipeline with a 0×0 size.
                if (pipeline != null) {
                    pipeline.setPreviewSurface(null, 0, 0);
                }
            }
        });

        stagePreview.setOnTouchListener((v, event) -> onStageTouch(v, event));
    }

    private boolean onStageTouch(View v, MotionEvent event) {
        // Touches before the stage exists, or before the preview has a width, are not consumed.
        if (stage == null || stagePreview.getWidth() == 0) {
            return false;
        }
        // Preview is a scaled mirror of the stage — route touches in stage coordinates.
        float sx = (float) stageWidth / stagePreview.getWidth();
        // Preview pixels are scaled to stage pixels. With the preview 960 wide and the stage 1920,
        // sx = 2, so a touch at x = 100 becomes 200.
        float sy = (float) stageHeight / stagePreview.getHeight();
        int action = event.getActionMasked();

        // In adjust mode all touches drive pan/zoom.
        if (adjustMode) {
            handleMultiTouch(event, sx, sy);
            return true;
        }

        // The overlay hit test runs only at the start of a gesture and decides for the whole
        // gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            int px = (int) (event.getX() * sx);
            int py = (int) (event.getY() * sy);
            Rect hitbox = stage.getOverlayBounds();
            overlayTouch = hitbox != null && hitbox.contains(px, py);
        }
        if (overlayTouch) {
            stage.moveOverlay((int) (event.getX() * sx), (int) (event.getY() * sy));
            // The overlay drag ends on up or cancel, so the next gesture is tested again.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                overlayTouch = false;
            }
            return true;
        }

        // Scale event coordinates into stage space, then forward normally.
        MotionEvent scaled = MotionEvent.obtain(event);
        // A copy of the event is scaled into stage space and dispatched, and only that copy is
        // recycled; the original stays with the framework.
        Matrix m = new Matrix();
        m.setScale(sx, sy);
        scaled.transform(m);
        stage.dispatchStageTouch(scaled);
        scaled.recycle();
        return true;
    }

    /** Two-finger pan + pinch zoom of the stage. */
    private void handleMultiTouch(MotionEvent event, float sx, float sy) {
        // Called only in adjust mode, where every touch pans or zooms instead of reaching the
        // stage.
        if (stage == null) {
            return;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // A single finger starts as a pure pan; a zero span disables scaling until a
                // second pointer sets it.
                lastPinchDistance = 0f;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Anchor the span NOW so the first pinch frame is a genuine delta.
                lastTouchX = averagePointer(event, -1, true);
                lastTouchY = averagePointer(event, -1, false);
                lastPinchDistance = pinchDistance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Re-anchor pan on the pointers that remain, or the next delta spikes by
                // however far the lifted finger had moved.
                lastTouchX = averagePointer(event, event.getActionIndex(), true);
                lastTouchY = averagePointer(event, event.getActionIndex(), false);
                lastPinchDistance = 0f;
                break;
            case MotionEvent.ACTION_MOVE: {
                float cx = averagePointer(event, -1, true);
                float cy = averagePointer(event, -1, false);
                float scale = 1f;
                // Zoom uses the ratio of spans between frames. A span going from 200 to 220 gives
                // a scale of 1.1, and while the last span is 10 px or less the scale stays 1.
                if (event.getPointerCount() >= 2) {
                    float dist = pinchDistance(event);
                    if (lastPinchDistance > 10f) {
                        scale = dist / lastPinchDistance;
                    }
                    lastPinchDistance = dist;
                }
                // The pan delta is the move of the pointer centroid in preview pixels, converted
                // to stage pixels with sx and sy.
                stage.applyGesture(scale, (cx - lastTouchX) * sx, (cy - lastTouchY) * sy);
                lastTouchX = cx;
                lastTouchY = cy;
                break;
            }
        }
    }

    private static float pinchDistance(MotionEvent e) {
        // Only the first two pointers set the span, and fewer than two gives 0.
        if (e.getPointerCount() < 2) {
            return 0f;
        }
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    /** Mean coordinate of all pointers except skipIndex (-1 = include all). */
    private static float averagePointer(MotionEvent e, int skipIndex, boolean x) {
        float sum = 0f;
        int n = 0;
        // The pointer being lifted is left out. With pointers at x = 100 and x = 300 and index 1
        // lifting, the result is 100.
        for (int i = 0; i < e.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            sum += x ? e.getX(i) : e.getY(i);
            n++;
        }
        // No remaining pointers gives 0 instead of dividing by zero.
        return n == 0 ? 0f : sum / n;
    }

    private void toggleAdjustMode() {
        adjustMode = !adjustMode;
        // The button's amber tint marks adjust mode, and white marks normal mode.
        btnAdjust.setColorFilter(adjustMode
                ? 0xFFFFC534   // amber: editing geometry
                : 0xFFFFFFFF);
        btnAdjust.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        if (adjustMode) {
            Toaster.show(this, getString(R.string.video_adjust_hint), Toast.LENGTH_SHORT);
        }
    }

    // ── background music / backing track ────────────────────────────────────

    private void showBeatSheet() {
        // The list is rebuilt every time the sheet opens, so selection checks always reflect the
        // current config.
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.sheet_video_beats, null);
        LinearLayout list = view.findViewById(R.id.beatList);

        // The "None" row is checked only when no project, song id or song path is selected;
        // choosing it clears all three and the decoded path.
        boolean none = config.projectId == null && config.songId == null && config.songPath == null;
        list.addView(createBeatRow(R.drawable.ic_close, 0, getString(R.string.video_backing_none),
                null, none, null, () -> {
                    config.projectId = null;
                    config.songPath = null;
                    config.songId = null;
                    backingPath = null;
                    musicLabel.setText(R.string.video_beat);
                    stopBackingPlayback();
                    sheet.dismiss();
                }));

        // Projects are added when their async load returns.
        LinearLayout projectsGroup = new LinearLayout(this);
        // Both group containers are added before any rows, so projects always appear above songs
        // whatever order their loads finish in.
        projectsGroup.setOrientation(LinearLayout.VERTICAL);
        list.addView(projectsGroup);
        LinearLayout musicGroup = new LinearLayout(this);
        musicGroup.setOrientation(LinearLayout.VERTICAL);
        list.addView(musicGroup);

        audioEngine.loadProjects(projects -> {
            // The project load can return after the sheet has been dismissed, and in that case
            // nothing is added; an empty list adds no header.
            if (!sheet.isShowing() || projects.isEmpty()) {
                return;
            }
            addSectionHeader(projectsGroup, R.string.video_section_projects);
            for (GmProjectEntity p : projects) {
                final String projectId = p.getId();
                final String projectName = p.getName();
                boolean selected = projectId.equals(config.projectId);
                projectsGroup.addView(createBeatRow(R.drawable.ic_gm_note, p.getColor(),
                        projectName, getString(R.string.video_project_bpm, p.getBpm()), selected,
                        row -> previewSongProject(projectId, row),
                        () -> selectProject(projectId, projectName, sheet)));
            }
        });

        // Songs are read synchronously from the repository. An exception leaves the sheet without
        // a songs section instead of failing to open it.
        try {
            // Internal music tracks only.
            List<PlaylistEntity> songs = ((ProjectRepository) ServiceLocator.get(
                    ProjectRepository.class))
                    .getFilesByFlags(new FileFlag[]{FileFlag.MUSIC, FileFlag.INTERNAL});
            if (!songs.isEmpty()) {
                addSectionHeader(musicGroup, R.string.video_section_songs);
            }
            for (PlaylistEntity p : songs) {
                final String path = p.getPath();
                final String id = p.getId();
                final String title = p.getTitle();
                // A song counts as selected if either its id or its path matches the config, so a
                // song chosen by path alone is still checked.
                boolean selected = (id != null && id.equals(config.songId))
                        || (path != null && path.equals(config.songPath));
                musicGroup.addView(createBeatRow(R.drawable.ic_music_note, 0, title, null,
                        selected, row -> previewSong(id, path, row),
                        () -> selectSong(path, id, title, sheet)));
            }
        } catch (Exception ignored) {
        }

        sheet.setContentView(view);
        // The sheet container is made fully transparent so the row layout's own background shows.
        View bottomSheet = sheet.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(0x00000000);
        }
        // Dismissing the sheet in any way stops a running preview.
        sheet.setOnDismissListener(d -> stopBackingPlayback());
        sheet.show();
    }

    private View createBeatRow(int iconRes, int iconTint, String title, String subtitle,
                               boolean selected, Consumer<AppCompatImageButton> onPlay, Runnable onSelect) {
        View row = getLayoutInflater().inflate(R.layout.item_video_beat_row, null);
        AppCompatImageView icon = row.findViewById(R.id.rowIcon);
        icon.setImageResource(iconRes);
        // A tint of 0 means no color filter, which is why the music and none rows pass 0.
        if (iconTint != 0) {
            icon.setColorFilter(iconTint);
        }
        TextView titleView = row.findViewById(R.id.rowTitle);
        titleView.setText(title);
        TextView subtitleView = row.findViewById(R.id.rowSubtitle);
        // The subtitle view is only made visible when a subtitle is passed; here only project rows
        // pass one, the BPM line.
        if (subtitle != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        row.findViewById(R.id.rowCheck).setVisibility(selected ? View.VISIBLE : View.GONE);

        AppCompatImageButton play = row.findViewById(R.id.rowPlay);
        if (onPlay != null) {
            play.setOnClickListener(v -> onPlay.accept(play));
        } else {
            play.setVisibility(View.INVISIBLE); // "None" row — keeps titles aligned
        }
        // onSelect is always run on a row tap, so every caller passes one.
        row.setOnClickListener(v -> onSelect.run());
        return row;
    }

    /** Section label inside the sheet list. */
    private void addSectionHeader(LinearLayout group, int textRes) {
        TextView header = new TextView(this);
        header.setText(textRes);
        header.setTextColor(0xFFFFC534); // accent
        header.setTextSize(13);
        header.setTypeface(header.getTypeface(), android.graphics.Typeface.BOLD);
        header.setAllCaps(true);
        header.setLetterSpacing(0.08f);
        header.setPadding(dpToPx(10), dpToPx(14), dpToPx(10), dpToPx(4));
        group.addView(header);
    }

    /** Preview a library song; tapping the same row again stops it. */
    private void previewSong(String songId, String songPath, AppCompatImageButton button) {
        playBackingPreview(true, songId, songPath, null, button);
    }

    /** Preview a project on the audio engine; tapping the same row again stops it. */
    private void previewSongProject(String projectId, AppCompatImageButton button) {
        playBackingPreview(false, null, null, projectId, button);
    }

    private void playBackingPreview(boolean isSong, String songId, String songPath,
            String projectId, AppCompatImageButton button) {
        // A tap on the row that is already previewing only stops it.
        if (playingButton == button) {   // currently "playing" → tap means stop
            stopBackingPlayback();
            return;
        }
        // Any other preview is stopped first, so at most one player or project preview runs at a
        // time.
        stopBackingPlayback();
        playingButton = button;
        if (isSong) {
            try {
                backingPlayer = new MediaPlayer();
                // A local file that exists is used first; otherwise the id is resolved through
                // BackingDecoder; with neither, the preview is dropped.
                if (songPath != null && new java.io.File(songPath).exists()) {
                    backingPlayer.setDataSource(songPath);
                } else if (songId != null) {
                    backingPlayer.setDataSource(this, BackingDecoder.getUri(songId));
                } else {
                    stopBackingPlayback();
                    return;
                }
                backingPlayer.setOnCompletionListener(mp -> stopBackingPlayback());
                // Playback starts only after async preparation, and completion resets the row icon
                // through stopBackingPlayback.
                backingPlayer.setOnPreparedListener(MediaPlayer::start);
                backingPlayer.prepareAsync();
                button.setImageResource(R.drawable.ic_pause);
            } catch (Exception ignored) {
                stopBackingPlayback();
            }
        } else {
            try {
                // The flag is set before playProject so that stopBackingPlayback stops the engine
                // if the call throws.
                samplePlaying = true;
                audioEngine.playProject(projectId, null);
                button.setImageResource(R.drawable.ic_pause);
            } catch (Exception ignored) {
                stopBackingPlayback();
            }
        }
    }

    private void selectSong(String songPath, String songId, String displayName,
                            BottomSheetDialog sheet) {
        // Choosing a song clears any project, and the new decode replaces backingPath when it
        // finishes.
        config.songPath = songPath;
        config.songId = songId;
        config.projectId = null;
        musicLabel.setText(displayName);
        decodeBackingAsync(songId, songPath);
        stopBackingPlayback();
        sheet.dismiss();
    }

    private void selectProject(String projectId, String displayName,
                               BottomSheetDialog sheet) {
        // Projects play live on the audio engine, so any decoded song path is cleared to avoid
        // mixing up the two sources.
        config.projectId = projectId;
        config.songPath = null;
        config.songId = null;
        backingPath = null;
        musicLabel.setText(displayName);
        stopBackingPlayback();
        sheet.dismiss();
    }

    private void decodeBackingAsync(String songId, String songPath) {
        // Clearing first means startBackingPlayback decodes afresh instead of playing the previous
        // song while this decode is still running.
        backingPath = null;
        final android.content.Context appContext = getApplicationContext();
        new Thread(() -> decodeBacking(appContext, songId, songPath),
                "BackingDecode").start();
    }

    private void decodeBacking(android.content.Context appContext, String songId, String songPath) {
        // Runs on the BackingDecode thread; a null result leaves backingPath null, and
        // startBackingPlayback then tries to decode again.
        String path = BackingDecoder.decode(appContext, songId, songPath);
        handler.post(() -> {
            if (java.util.Objects.equals(songId, config.songId)
                    && java.util.Objects.equals(songPath, config.songPath)) {
                backingPath = path;
            }
        });
    }

    // ── playback & mux ────────────────────────────────────────────────────────────────

    private void startBackingPlayback() {
        // Priority at record start: a project plays on the engine, then an already decoded song,
        // then a decode done on the spot.
        if (config.projectId != null) {
            // Project selected — play it on the audio engine
            audioEngine.playProject(config.projectId, null);
            return;
        }
        if (config.songId == null && config.songPath == null) {
            return;  // no song selected
        }
        // Reads the volatile once, so the null check and the playback use the same value.
        String decoded = backingPath;
        if (decoded != null) {
            startPlayback(decoded);
            return;
        }
        // Decode now when no preload has finished.
        final android.content.Context appContext = getApplicationContext();
        // Config values are copied, so the thread decodes the song that was selected when the take
        // started.
        final String songId = config.songId;
        final String songPath = config.songPath;
        new Thread(() -> decodeAndPlayBacking(appContext, songId, songPath),
                "BackingDecode").start();
    }

    private void decodeAndPlayBacking(android.content.Context appContext, String songId, String songPath) {
        String path = BackingDecoder.decode(appContext, songId, songPath);
        if (path != null) {
            backingPath = path;
            // Playback is posted to the main thread and starts only if the take is still running
            // when the decode finishes.
            handler.post(() -> playBackingIfRecording(path));
        }
    }

    private void playBackingIfRecording(String path) {
        if (recording) {
            startPlayback(path);
        }
    }

    private void startPlayback(String path) {
        // Playback starts only in the load callback, after the native side has loaded the file;
        // the sample data passed in is not used here.
        JNICalls.instance.fetchPlayback(
                path, (OnSuccessListener<short[]>) data ->
                        JNICalls.instance.playPlaybackFile());
    }

    private void muxVideo(VideoEncoder done, long startNanos, String tempPath) {
        // Runs on the VideoMux thread. Capture stops before the encoder finishes, so no frames
        // arrive after it is finalized.
        pipeline.stopCapture();
        long lastTimestampMicros = 0;
        if (done != null) {
            try {
                // If finishing fails, the last timestamp stays 0, and the duration below clamps to
                // 0.
                done.finish();
                lastTimestampMicros = done.getLastTimestampUs();
            } catch (Exception e) {
                // keep 0
            }
        }
        // Null audio is passed to VideoMuxer as it is when the native capture cannot be read.
        short[] audio = null;
        try {
            audio = JNICalls.instance.getRecordingData();
        } catch (Exception ignored) {
        }
        // Take length in µs, measured from the record start.
        long durationMicros = Math.max(0L, lastTimestampMicros - startNanos);

        // Duration is the encoder's last timestamp minus the start in µs, clamped at 0. A last
        // timestamp of 125,000,000 against a start of 5,000,000 gives a 120-second take.
        String finalPath = StorageUtils.getVideoDir()
                + "/" + System.currentTimeMillis() + ".mp4";

        // Success needs both a true result from the mux and the output file actually existing.
        final boolean success = VideoMuxer.mux(tempPath, audio, durationMicros, finalPath)
                && new java.io.File(finalPath).exists();
        // The result goes back to the main thread, since the UI and the activity launch must run
        // there.
        handler.post(() -> onExportFinished(success, finalPath));
    }

    private void onExportFinished(boolean success, String finalPath) {
        // The flag is cleared even when the activity is already finishing or destroyed, and then
        // nothing more is done.
        exporting = false;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // On success the trim screen opens with the file and the take's orientation. In both cases
        // this screen closes.
        if (success) {
            VideoTrimActivity.launch(this, finalPath, config.portrait);
            finish();
        } else {
            Toaster.show(this, getString(R.string.video_export_failed), Toast.LENGTH_LONG);
            finish();
        }
    }

    // ── stage rebuild / recording chrome ──────────────────────────────────────────────

    private void openEditor() {
        // Relaunch the recorder in the other orientation with the overlay layout reset.
        if (recording || exporting) return;
        // Orientation can only be set before the window is created in onCreate, so the recorder
        // relaunches with the other orientation, a visible picture-in-picture and the overlay
        // reset to scale 1 at 0,0.
        stopBackingPlayback();
        config.portrait = !config.portrait;
        config.pipHidden = false;
        config.overlayScale = 1.0f;
        config.overlayX = 0.0f;
        config.overlayY = 0.0f;
        launch(this, config);
        finish();
        // Called after finish so that the swap to the new instance shows no animation.
        overridePendingTransition(0, 0); // no transition animation
    }

    private void toggleFacing() {
        // Rebinding happens only when the stage exists and the camera is on; otherwise the flag is
        // used at the next bind.
        config.cameraFlipped = !config.cameraFlipped;
        if (stage != null && config.cameraEnabled) {
            bindCameraPreview(stage.getCameraPreview());
        }
    }

    private void toggleCamera() {
        // Turning the camera on needs the CAMERA permission, and without it the tap does nothing;
        // turning it off is always allowed.
        if (!config.cameraEnabled && ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        config.cameraEnabled = !config.cameraEnabled;
        btnFace.setImageResource(config.cameraEnabled
                ? R.drawable.ic_videocam_black_24dp
                : R.drawable.ic_videocam_off);
        btnFlip.setVisibility(config.cameraEnabled ? View.VISIBLE : View.GONE);
        btnSwapBg.setVisibility(config.cameraEnabled && !config.pipHidden ? View.VISIBLE : View.GONE);
        // The stage rebuilds its scene for the new camera state, and the camera is then bound
        // again or the provider unbinds it.
        if (stage != null) {
            stage.rebuild(); // rebuild the stage scene
            if (config.cameraEnabled) {
                bindCameraPreview(stage.getCameraPreview());
            } else if (cameraProvider != null) {
                cameraProvider.unbindAll();
            }
        }
    }

    private void pulseRecDot() {
        // The loop stops itself once recording is false and leaves the dot fully opaque.
        if (!recording) {
            recDot.animate().cancel();
            recDot.setAlpha(1f);
            return;
        }
        // One pulse fades to 25 % over 500 ms and back over 500 ms, then calls itself again.
        recDot.animate().alpha(0.25f).setDuration(500).withEndAction(() ->
                recDot.animate().alpha(1f).setDuration(500).withEndAction(this::pulseRecDot).start()
        ).start();
    }

    private void updateTimer() {
        if (!recording) {
            return;
        }
        // Whole seconds since the take began: 125 s shows as "02:05".
        long seconds = (System.currentTimeMillis() - recordStartMillis) / 1000;
        timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        handler.postDelayed(this::updateTimer, 1000);
    }

    /** Stops the recording automatically after the maximum duration. */
    private void stopHandler() {
        // Schedules stopRunnable, which calls stopIfRecording after MAX_DURATION_MS and so does
        // nothing if the take has already ended.
        handler.postDelayed(stopRunnable, MAX_DURATION_MS);
    }

    private void stopAudioEngine() {
        try {
            // A native stop failure is ignored so the audio engine below is still stopped.
            JNICalls.instance.stopPlayback();
        } catch (Exception ignored) {
        }
        audioEngine.stop();
    }

    private void bounceView(View v) {
        // Shrinks to 90 % over 80 ms and springs back over another 80 ms as tap feedback.
        v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80)
                .withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }

    private int dpToPx(int dp) {
        // Multiplies by the display density and truncates: 16 dp at density 2.75 gives 44 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void stopBackingPlayback() {
        // Safe to call repeatedly: each part runs only if its player or flag is set, and
        // everything is reset afterwards.
        if (backingPlayer != null) {
            try {
                backingPlayer.stop();
            } catch (Exception ignored) {
            }
            try {
                backingPlayer.release();
            } catch (Exception ignored) {
            }
            backingPlayer = null;
        }
        // The engine is stopped here only for a sheet preview, so a project playing for the take
        // is left running.
        if (samplePlaying) {
            try {
                audioEngine.stop();
            } catch (Exception ignored) {
            }
            samplePlaying = false;
        }
        // Returns the previewing row to its play icon and forgets it, so the next tap on it starts
        // a new preview.
        if (playingButton != null) {
            playingButton.setImageResource(R.drawable.ic_play);
            playingButton = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends a running take, which starts the export on the mux thread.
        stopBackingPlayback();
        handler.removeCallbacksAndMessages(countdownText);
        if (recording) {
            stopRecording();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown interrupted by leaving the screen starts again from the beginning.
        if (!recording && !exporting && countdownOverlay.getVisibility() == View.VISIBLE) {
            startCountdownFrom(3);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending countdown tick, timer update, auto-stop and posted export result.
        handler.removeCallbacksAndMessages(null);
        // Make sure record playback is switched off.
        try {
            JNICalls.instance.setRecordPlayback(false);
        } catch (Exception ignored) {
        }
        stopBackingPlayback();
        if (audioEngine != null) {
            audioEngine.release();
        }
        // The stage is dismissed before the virtual display it is shown on is released, and that
        // display before the pipeline whose surface backs it.
        try {
            if (stage != null) {
                stage.dismiss();
            }
        } catch (Exception ignored) {
        }
        try {
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
        } catch (Exception ignored) {
        }
        // The pipeline is released last, after everything that draws into it has been shut down.
        if (pipeline != null) {
            pipeline.release();
        }
        super.onDestroy();
    }

}
