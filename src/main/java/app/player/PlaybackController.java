/*
 * Plays one track at a time through a single MediaPlayer, using either a file path or a content
 * URI built from a library id as the source. play stores the id and path, prepares asynchronously,
 * then starts playback and notifies the caller's listener. The prepared flag tells stopAll whether
 * it must stop before resetting. getDuration uses its own short-lived player.
 */
package app.player;

import android.content.ContentUris;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.dorralix.realdarbuka.manager.App;

import app.mixer.AudioStreams;

import settings.AppSettings;

import app.library.LibraryScanner;

import storage.FileUtils;

import java.io.IOException;

public class PlaybackController {
    private MediaPlayer player=new MediaPlayer();
    private String contentId;
    private String sourcePath;
    private boolean prepared;
    
    /**
     * Prepares synchronously on a throwaway player, so it blocks until the file is read. A null
     * path or an IOException yields 0, and the player is released in every case.
     */
    public static int getDuration(String p_path){
        int l_duration = 0;
        if(p_path == null)
            return l_duration;
        MediaPlayer l_mp = new MediaPlayer();
        try{
        	setSource(null, l_mp, p_path);
                l_mp.prepare();
                l_duration = l_mp.getDuration();
            }catch (IOException e){
              l_duration=0;
              e.printStackTrace();
        	}finally{
              l_mp.release();
            }
        return l_duration;
    }
    public PlaybackController(){
        // Volume comes from settings; if reading or applying it throws, both channels fall back to
        // full volume 1.
        player.setAudioStreamType(AudioStreams.musicStream);
        try{
            Float volum=AppSettings.volume.getValue();
            player.setVolume(volum,volum);
        }catch (Exception e){
            player.setVolume(1,1);
        }
    }
    public MediaPlayer getPlayer(){
        return player;
    }
    public boolean isPrepared(){
        return prepared;
    }
    private void startPlayback(MediaPlayer.OnPreparedListener listener,MediaPlayer nPlayer){
        prepared=true;
        nPlayer.start();
        listener.onPrepared(nPlayer);
    }
    private static void setSource(String p_id,MediaPlayer li_mp, String p_path) throws IOException{
        // Reset returns the player to its idle state, which setDataSource needs even after
        // playback. A path is used directly when there is no id or it lies in the cache directory;
        // otherwise the id must parse as a long, and any failure is rethrown as an IOException.
        li_mp.reset();
        if(p_id==null || (p_path!=null && (p_path.startsWith(FileUtils.cacheDir().toString())))){
            li_mp.setDataSource(p_path);
        }else{
            try{
                Uri l_uri= ContentUris.withAppendedId(LibraryScanner.contentUri, Long.parseLong(p_id));
                li_mp.setDataSource(App.getAppInstance().getApplicationContext(), l_uri);
            }catch (Exception e){
                throw new IOException(e);
            }
        }
    }

    private void prepareSource(String p_path,final MediaPlayer.OnPreparedListener p_listener){
        try{
            setSource(contentId,player, p_path);
            player.prepareAsync();
            player.setOnPreparedListener((mp)->startPlayback(p_listener,mp));
        }catch (Exception e){
            p_listener.onPrepared(null);
        }
    }
    public void play(String p_id,String p_path,MediaPlayer.OnPreparedListener p_listener){
        sourcePath=p_path;
        contentId=p_id;
        prepareSource(p_path,p_listener);
    }

    public void stopAll(){
        Log.d("ServicePlayerTest","stopAll");
        // Stop and reset happen once playback has started, and prepared goes back to false
        // afterwards; otherwise a reset cancels any pending preparation.
        if(prepared){
            if(player!=null){
                player.stop();
                player.reset();
            }
            prepared=false;
        }else if(player!=null){
            player.reset();
        }
    }
}
