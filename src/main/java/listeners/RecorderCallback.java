package listeners;

import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

import media.FileFlag;

/**
 * Told by the recorders when a recording starts, when it stops without an entry (a take added or
 * the takes dropped) and when it is saved as a new playlist entry.
 */
public interface RecorderCallback {
    void onRecordStarted(FileFlag fileType);

    void onRecordStopped();

    void onRecordSaved(PlaylistEntity record);
}
