/*
 * Android service that owns the PlaybackController and hands itself to in-process clients through
 * a binder. play passes the paths to the controller. Once the media is prepared, the caller's
 * listener runs first and the notification is posted after it. A completion listener is wrapped so
 * that playback stops right after the caller's callback.
 */
package com.dorralix.realdarbuka.manager.player;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import app.lazy.LazyValue;

import inject.Injector;

import service.BaseService;

import app.player.PlaybackController;

public class PlayerService extends BaseService {

    private final IBinder binder = new PlayerBinder();

    /**
     * Read through getValue on each use; public so that clients such as PlayerConnection can query
     * its state.
     */
    public LazyValue<PlaybackController> engine;

    public PlayerService() {
        this.engine = Injector.inject(PlaybackController.class);
    }

    @Override
    public void stopPlayback() {
        // The controller stops all playback before the base service's own stop runs.
        engine.getValue().stopAll();
        super.stopPlayback();
    }

    public void play(String path,String sourcePath,String title, String artist, MediaPlayer.OnPreparedListener listener) {
        this.engine.getValue().play(path,sourcePath, mediaPlayer -> onPreparedAndPlay(listener, title, artist, mediaPlayer));
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        engine.getValue().getPlayer().setOnCompletionListener(mediaPlayer -> onCompletionAndStop(listener, mediaPlayer));
    }

    private void onPreparedAndPlay(MediaPlayer.OnPreparedListener listener, String title, String artist, MediaPlayer mediaPlayer) {
        listener.onPrepared(mediaPlayer);
        showNotification(title, artist);
    }

    private void onCompletionAndStop(MediaPlayer.OnCompletionListener listener, MediaPlayer mediaPlayer) {
        listener.onCompletion(mediaPlayer);
        stopPlayback();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

}
