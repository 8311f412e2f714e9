/*
 * Holds mutable stream choices; both currently select the music stream.
 */
package app.mixer;

import android.media.AudioManager;

public abstract class AudioStreams {
    public static int musicStream = AudioManager.STREAM_MUSIC;
    public static int mixerStream = AudioManager.STREAM_MUSIC;
}
