/*
 * Holds the views of one playlist row, found by id in the row layout, plus a ProgressUpdater. The
 * updater polls a MediaPlayer and writes its position to the row's seek bar. The adapter points it
 * at the player on each bind, starts it when the row shows playing and stops it when the row
 * resets. Seek bar values are scaled by MS_PER_SECOND, so a position of 2500 ms becomes progress
 * 2500000.
 */
package app.playlist;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.R;

import app.ui3.BaseViewHolder;

public class PlaylistViewHolder extends BaseViewHolder {
    /**
     * Scale factor for seek bar values and the base of the 10 ms poll interval. The scaled value
     * is cast to int, so positions past 2147483 ms, about 35.8 minutes, overflow.
     */
    public static long MS_PER_SECOND = 1000;

    public MAutoFItTextView titleView;

    public MAutoFItTextView durationView;

    public View itemView;

    public AppCompatImageView barsView;

    public AppCompatImageButton playButton;

    public AppCompatImageButton favoriteButton;

    public AppCompatImageButton moreButton;

    public AppCompatSeekBar seekBar;

    public ViewGroup container;

    public AppCompatImageButton recordButton;

    public ProgressUpdater progressUpdater;

    public AppCompatImageView thumbnail;

    /**
     * Every id looked up here must exist in the inflated layout; otherwise findViewById returns
     * null and the field stays null.
     */
    public PlaylistViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        titleView = (MAutoFItTextView) itemView.findViewById(R.id.title);
        playButton = (AppCompatImageButton) this.itemView.findViewById(com.dorralix.realdarbuka.R.id.play);
        barsView = (AppCompatImageView) this.itemView.findViewById(com.dorralix.realdarbuka.R.id.barras);
        thumbnail = (AppCompatImageView) this.itemView.findViewById(com.dorralix.realdarbuka.R.id.thumbnail);
        recordButton = (AppCompatImageButton) this.itemView.findViewById(com.dorralix.realdarbuka.R.id.record_button);
        durationView = (MAutoFItTextView) this.itemView.findViewById(com.dorralix.realdarbuka.R.id.duration);
        moreButton = (AppCompatImageButton) this.itemView.findViewById(com.dorralix.realdarbuka.R.id.more);
        favoriteButton = (AppCompatImageButton) this.itemView.findViewById(com.dorralix.realdarbuka.R.id.favorite);
        seekBar = (AppCompatSeekBar) this.itemView.findViewById(com.dorralix.realdarbuka.R.id.seekPlaylist);
        container = (ViewGroup) this.itemView.findViewById(com.dorralix.realdarbuka.R.id.container);
        progressUpdater = new ProgressUpdater();
    }

    public static class ProgressUpdater implements Runnable{
        private SeekBar seekBar;
        private MediaPlayer player;
        /**
         * Built with the no-argument constructor, so it posts to the looper of the thread that
         * creates the holder. RecyclerView creates holders on the UI thread.
         */
        private final Handler handler = new Handler();

        /**
         * Cancels any pending poll and resets the bar. setTarget must have run first, because
         * seekBar is used here.
         */
        public void stop(){
            if (handler != null) {
                handler.removeCallbacks(this);
                seekBar.setEnabled(false);
                seekBar.setProgress(0);
            }
        }

        /**
         * Returns this for chaining. Replacing the player does not cancel a poll that is already
         * posted.
         */
        public ProgressUpdater setTarget(SeekBar seekBar, MediaPlayer player){
            this.seekBar = seekBar;
            this.player = player;
            return this;
        }

        @Override
        public void run() {
            // Any exception, such as one from a null player, is swallowed. If it is thrown before
            // the repost, polling ends.
            try {
                if (this.player.isPlaying()) {
                    // The repost comes before the read, so polling runs every 1000 / 100 = 10 ms
                    // while the player plays. It stops at the first check where the player is not
                    // playing.
                    handler.postDelayed(this, (long) (PlaylistViewHolder.MS_PER_SECOND / 100f));
                    long currentPosition = this.player.getCurrentPosition() * PlaylistViewHolder.MS_PER_SECOND;
                    this.seekBar.setProgress((int) currentPosition);
                }
            }
            catch (Exception ignored){}
        }
    }

}
