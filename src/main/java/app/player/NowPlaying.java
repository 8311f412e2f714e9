/*
 * Caches title and artist from a player connection and passes queue and reset calls to an audio
 * player; the getters return whatever the last refresh stored.
 */
package app.player;

import com.dorralix.realdarbuka.manager.player.PlayerConnection;

import app.audio.AudioPlayer;

public class NowPlaying {
    private PlayerConnection player;
    private AudioPlayer controller;
    private String title;
    private String artist;

    public NowPlaying(PlayerConnection p_player,AudioPlayer p_controller){
        player=p_player;
        controller=p_controller;
    }

    public String getArtist(){
        return artist;
    }

    public String getTitle(){
        return title;
    }

    public boolean hasNext(){
        return controller.hasNext();
    }

    /**
     * Both fields are cleared first, so after a refresh while nothing plays the getters return
     * null; it returns true only when values were copied.
     */
    public boolean refresh(){
        artist=null;
        title=null;
        if(player.isPlaying()){
            title = player.getTitle();
            artist = player.getArtist();
            return true;
        }
        return false;
    }

    public void advance(){
        player.stop();
        release();
    }

    public void release(){
        controller.reset();
    }
}
