package media

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import audiotools.WavInfo

/**
 * Gives the path of a song or recording in a form the studio can read: 16-bit PCM WAV, which is
 * what the app records. Other formats would need the device's codecs and are refused (null).
 */
object BackingDecoder {
    @JvmStatic
    fun decode(context: Context, id: String?, path: String?): String? =
        path?.takeIf { WavInfo.read(it) != null }

    /** A device song by its MediaStore id, as the music library lists it. */
    @JvmStatic
    fun getUri(id: String): Uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id.toLong())
}
