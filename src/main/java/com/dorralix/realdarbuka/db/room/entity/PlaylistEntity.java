/*
 * Holds one playlist item as a Room row that can also be passed around as Serializable. It carries
 * the file path and type, title, thumbnail, duration, favorite flag, date, description, MIDI JSON,
 * BPM and bars. Most setters return this, so an item can be built in one chain.
 */
package com.dorralix.realdarbuka.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.helper.ViewUtils;

import com.dorralix.realdarbuka.factory.Instrument;
import com.dorralix.realdarbuka.models.types.FileType;

import java.io.Serializable;
import java.util.UUID;

import com.dorralix.realdarbuka.factory.InstrumentFactory;

import media.FileFlag;

@Entity(tableName = "PlaylistEntity")
public class PlaylistEntity implements Serializable {

    @PrimaryKey
    @NonNull
    public String id;


    public String title;
    public String path;
    public String fileName;
    public String thumbnail;
    /**
     * Stored as the FileType's int code; setFileType and getFileType convert through
     * FileType.getCode and fromCode, setFlag and getFlag through the FileFlag of the same code.
     */
    public int fileType;
    public long duration;
    public boolean favorite;
    public long date;
    public String description;

    public String midiJson;

    public int bpm;

    public int bars;

    /** The recorder track the entry was taken on. */
    public int position;

    public PlaylistEntity setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Assigns a new random UUID on each call, replacing any existing id.
     */
    public PlaylistEntity setId() {
        this.id = UUID.randomUUID().toString();
        return this;
    }

    public int getBars() {
        return bars;
    }

    public void setBars(int bars) {
        this.bars = bars;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public PlaylistEntity setFileType(FileType fileType) {
        this.fileType = fileType.getCode();
        return this;
    }

    public PlaylistEntity setMidiJson(String midiJson) {
        this.midiJson = midiJson;
        return this;
    }

    public FileType getFileType() {
        return FileType.fromCode(fileType);
    }

    public String getId() {
        return id;
    }

    /**
     * Formatted for display via ViewUtils.formatTime; getDurationInMill returns the raw stored
     * value.
     */
    public String getDuration() {
        return ViewUtils.formatTime(duration);
    }

    public long getDurationInMill() {
        return duration;
    }

    public PlaylistEntity setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getPath() {
        return path;
    }

    public PlaylistEntity setPath(String path) {
        this.path = path;
        return this;
    }

    public String getTitle() {
        // The "N/A" fallback is only returned, never stored, so the field stays null.
        if (title != null) return title;

        return "N/A";
    }

    public PlaylistEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public PlaylistEntity setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public PlaylistEntity setFavorite(boolean favorite) {
        this.favorite = favorite;
        return this;
    }

    public PlaylistEntity setDate(long date) {
        this.date = date;
        return this;
    }

    public FileFlag getFlag() {
        return FileFlag.fromValue(fileType);
    }

    public PlaylistEntity setFlag(FileFlag flag) {
        this.fileType = flag.getFileType();
        return this;
    }

    public String getDescription() {
        return description;
    }

    public PlaylistEntity setDescription(String description) {
        this.description = description;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public PlaylistEntity setPosition(int position) {
        this.position = position;
        return this;
    }


    /**
     * Fills the title and thumbnail from the instrument the user picked last (InstrumentFactory), but
     * only when no title is set; an existing title, or no current instrument, leaves the item
     * unchanged. The thumbnail is the instrument's top preview resource turned into a URI string.
     */
    public PlaylistEntity setByInstrumentTitle() {
        if (this.title == null) {
            Instrument instrument = InstrumentFactory.getActiveInstrument();
            if (instrument != null) {
                setTitle(instrument.getName());
                setThumbnail(ViewUtils.toUri(instrument.getTopPreview()).toString());
            }
        }


        return this;
    }
}
