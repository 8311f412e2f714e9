/*
 * Shows one YouTube video and reports its playback events to an optional callback. The video id
 * survives recreation through the saved state bundle: e writes it, and a reads it back and only
 * then starts initialization with the API key string resource. On success the player is kept, and
 * the video is handed to it unless the player was restored. A listener then forwards events,
 * staying silent until its own a method has run once.
 */
package com.dorralix.realdarbuka.screens.playlist.youtube;

import android.os.Bundle;

import com.dorralix.realdarbuka.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class YouTubePlayerFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {

    /**
     * Null until initialization succeeds.
     */
    YouTubePlayer player;
    private String videoId;
    private PlaybackCallback callback;
    /**
     * Cleared only by the listener's a method. Until then b and c forward nothing, and that first
     * a call forwards nothing either.
     */
    private boolean firstLoad = true;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // With no bundle or no saved id, initialization is never started, so a new fragment stays
        // empty.
        if (savedInstanceState == null || !savedInstanceState.containsKey("KEY_VIDEO_ID")) {
            return;
        }
        videoId = savedInstanceState.getString("KEY_VIDEO_ID");

        initialize(getString(R.string.youtube_api_key), this);

    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only errors the user can resolve get a dialog, shown with request code 1. Other failures
        // produce no feedback here.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(m(), 1).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        // With no id, the player is stored but no video is loaded and no listener is attached.
        if (videoId != null) {

            // A restored player already holds its video, so handing it the id again is skipped.
            if (!wasRestored) {
                youTubePlayer.a(videoId);
                youTubePlayer.a();
            }
            // Forward playback events to the callback; the first play event is skipped
            if (youTubePlayer != null) {
                youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void a() {
                        if (!firstLoad && callback != null) {
                            callback.onPlaybackEnded();
                        }
                        firstLoad = false;
                    }

                    @Override
                    public void onSeekTo(int positionMillis) {

                    }

                    @Override
                    public void onBuffering(boolean isBuffering) {

                    }

                    @Override
                    public void b() {
                        if (!firstLoad && callback != null) {
                            callback.onPlaybackStarted();
                        }
                    }

                    @Override
                    public void c() {
                        // Reports the same onPlaybackStarted as b, so the callback cannot tell the
                        // two events apart.
                        if (!firstLoad && callback != null) {
                            callback.onPlaybackStarted();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        // Writes the key even when videoId is null. A later a call then finds the key, reads a
        // null id and still initializes, but success loads nothing.
        outState.putString("KEY_VIDEO_ID", videoId);
    }


    /**
     * Interface with callback methods for Playback.
     */
    public interface PlaybackCallback {

        void onPlaybackStarted();

        void onPlaybackEnded();
    }
}
