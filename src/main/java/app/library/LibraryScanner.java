package app.library;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

import java.util.ArrayList;

import media.FileFlag;

/**
 * Reads the device's music from MediaStore in the background and hands it on as MUSIC entries,
 * each with its MediaStore id, which PlaybackController plays through contentUri.
 */
public class LibraryScanner extends AsyncTask<Void, Void, ArrayList> {
    public static final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    public interface ScanListener {
        void onScanComplete(ArrayList data);
    }

    private final Context context;
    private ScanListener listener;

    public LibraryScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public LibraryScanner setListener(ScanListener listener) {
        this.listener = listener;
        return this;
    }

    /** Null when the library can't be read. */
    @Override
    protected ArrayList doInBackground(Void... voids) {
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(contentUri, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, null)) {
            if (cursor == null) return null;
            ArrayList<PlaylistEntity> songs = new ArrayList<>();
            while (cursor.moveToNext()) {
                songs.add(new PlaylistEntity().setId(cursor.getString(0)).setTitle(cursor.getString(1))
                        .setPath(cursor.getString(2)).setDuration(cursor.getLong(3))
                        .setDate(cursor.getLong(4) * 1000).setFlag(FileFlag.MUSIC));
            }
            return songs;
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList songs) {
        listener.onScanComplete(songs);
    }
}
