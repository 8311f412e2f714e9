/*
 * Binds to PlayerService and forwards playback requests to the bound instance. bind starts the
 * connection, and onServiceConnected stores the service. Until then playSource only loads ads and
 * stop does nothing. When media is prepared, the title and artist are stored, the service is also
 * started, and then the caller's listener runs.
 */
package com.dorralix.realdarbuka.manager.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import app.common.InterstitialAds;

import di.ServiceLocator;

/**
 * PlayerConnection adds the ability to control playback from the MediaPlayer
 * that is wrapped in the PlayerService
 *
 */


public class PlayerConnection implements ServiceConnection {

    private static final String TAG = "com.dorralix.realdarbuka.manager.player.a";


    private Intent serviceIntent;
    private PlayerService service;
    private Context context;

    String title, artist;

    public PlayerConnection(Context context) {
        this.context = context;
        serviceIntent = new Intent(context, PlayerService.class);
    }

    public String getArtist() {
        return this.artist;
    }

    public String getTitle() {
        return this.title;
    }

    public void bind() {
        context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    public boolean isPlaying() {
        // True once the engine has prepared media; false while no service is connected.
        return service != null && service.engine != null && service.engine.getValue().isPrepared();
    }

    public void unbind() {
        try {
            // Unbinding when not bound throws IllegalArgumentException; it is caught and logged,
            // so a second or early unbind does not crash.
            context.unbindService(this);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    public void playSource(final String name,final String songTitle, final String songArtist, MediaPlayer.OnPreparedListener listener) {
        // Passes null as the first value, so playSourceWithTitle gets no source title.
        playSourceWithTitle(null,name,songTitle,songArtist,listener);
    }

    public void playSourceWithTitle(String sourceTitle, final String path,final String songTitle, final String songArtist, MediaPlayer.OnPreparedListener listener) {
        // Ads load on each play request, even when no service has connected yet.
        ServiceLocator.get(InterstitialAds.class).load();
        if (service != null) {
            service.play(sourceTitle,path,songTitle,songArtist, mediaPlayer -> storeAndPlay(songTitle,songArtist,listener,mediaPlayer)
            );
        }
    }

    private void storeAndPlay(String songTitle,String songArtist,MediaPlayer.OnPreparedListener listener,MediaPlayer mediaPlayer){
        this.title = songTitle;
        this.artist = songArtist;
        // Starting the bound service as well keeps it running after unbind until it is stopped.
        context.startService(serviceIntent);
        listener.onPrepared(mediaPlayer);
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Needs a connected service, as service is used directly here.
        service.setCompletionListener(listener);
    }

    public void stop() {
        if(service!=null)
            service.stopPlayback();
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        PlayerService.PlayerBinder binder = (PlayerService.PlayerBinder) iBinder;
        service = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
