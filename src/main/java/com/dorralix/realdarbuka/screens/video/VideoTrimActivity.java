package com.dorralix.realdarbuka.screens.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;
import com.dorralix.realdarbuka.models.types.FileType;
import com.dorralix.realdarbuka.views.VideoTrimRangeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.ProjectRepository;
import di.ServiceLocator;
import media.VideoMuxer;
import storage.StorageUtils;
import util.Toaster;

/**
 * The last step of a video take: the recorded video plays in a loop over the chosen part while
 * the strip's handles choose where it starts and ends. Saving keeps only that part, as a new video
 * stored with the recordings; the whole take is then deleted.
 */
public class VideoTrimActivity extends AppCompatActivity implements VideoTrimRangeView.TrimListener {

    private static final String EXTRA_PATH = "trim_path";
    private static final String EXTRA_PORTRAIT = "trim_portrait";
    private static final int THUMBNAILS = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private ExoPlayer player;
    private VideoTrimRangeView range;
    private long durationMs;

    public static void launch(Activity activity, String path, boolean portrait) {
        Intent intent = new Intent(activity, VideoTrimActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_PORTRAIT, portrait);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(getIntent().getBooleanExtra(EXTRA_PORTRAIT, true)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        path = getIntent().getStringExtra(EXTRA_PATH);

        range = findViewById(R.id.trimRange);
        range.setListener(this);
        player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.trimPlayer)).setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
        player.prepare();
        player.play();
        findViewById(R.id.btnTrimSave).setOnClickListener(v -> save());

        new Thread(this::readVideo, "TrimThumbnails").start();
        followPlayhead();
    }

    /** The video's length and a row of pictures across it, for the strip. */
    private void readVideo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        List<Bitmap> thumbnails = new ArrayList<>();
        long duration = 0;
        try {
            retriever.setDataSource(path);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = length == null ? 0 : Long.parseLong(length);
            for (int i = 0; i < THUMBNAILS; i++) {
                Bitmap frame = retriever.getFrameAtTime(duration * 1000 * (2 * i + 1) / (2 * THUMBNAILS));
                if (frame != null) thumbnails.add(frame);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        long found = duration;
        handler.post(() -> {
            durationMs = found;
            range.setDuration(found);
            range.setThumbnails(thumbnails);
        });
    }

    /** The playhead follows the player; past the chosen end it goes back to the start. */
    private void followPlayhead() {
        long position = player.getCurrentPosition();
        range.setPlayhead(position);
        if (durationMs > 0 && position >= range.getEndMs()) {
            player.seekTo(range.getStartMs());
        }
        handler.postDelayed(this::followPlayhead, 50);
    }

    @Override
    public void onTrimDragged(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public void onTrimRangeChanged(long startMs, long endMs, boolean fromUser) {
        player.seekTo(startMs);
        player.play();
    }

    private void save() {
        findViewById(R.id.btnTrimSave).setEnabled(false);
        player.pause();
        long startMs = range.getStartMs();
        long endMs = durationMs > 0 ? range.getEndMs() : 0;
        String out = StorageUtils.getVideoDir() + "/" + System.currentTimeMillis() + ".mp4";
        new Thread(() -> {
            boolean trimmed = VideoMuxer.trim(path, out, startMs * 1000, endMs * 1000);
            if (trimmed) {
                PlaylistEntity video = new PlaylistEntity().setId().setPath(out)
                        .setFileType(FileType.SCREEN).setDuration(endMs - startMs)
                        .setDate(System.currentTimeMillis()).setByInstrumentTitle();
                video.fileName = new File(out).getName();
                ServiceLocator.get(ProjectRepository.class).updateProject(video);
                new File(path).delete();
            }
            handler.post(() -> onSaved(trimmed));
        }, "VideoTrim").start();
    }

    private void onSaved(boolean trimmed) {
        if (!trimmed) {
            Toaster.show(this, getString(R.string.video_export_failed), Toast.LENGTH_LONG);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        player.release();
        super.onDestroy();
    }
}
