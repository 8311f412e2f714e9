/*
 * Realm-stored playlist entry holding track metadata, a file type code, a favorite flag and a
 * creation time. Its public fields are read and written through short-named overridden accessor
 * methods, and the chained setters and readable getters call those accessors instead of touching
 * fields. setUuid is the exception and assigns the uuid field directly. FileType is kept as its
 * int code and converted back on read.
 */
package com.dorralix.realdarbuka.models;

import com.dorralix.realdarbuka.models.types.FileType;
import com.dorralix.realdarbuka.utils.TimeFormatter;

import io.realm.RealmObject;
import io.realm.h;
import io.realm.internal.k;

import java.io.Serializable;
import java.util.UUID;

public class PlaylistModel extends RealmObject implements h,
        Serializable {

    public String uuid;
    public String title;
    public String artist;
    public String album;
    public String composer;
    public String coverPath;
    public long duration;
    public int fileType;
    public boolean favorite;
    public long createdAt;
    public String name;

    public PlaylistModel() {
        // Realm managed proxies need their object context injected
        if (this instanceof k) {
            ((k) this).q_();
        }
    }


    public PlaylistModel setDuration(long duration) {
        d(duration);
        return this;
    }

    /**
     * Stores fileType.getCode() through a(int); a null fileType throws NullPointerException.
     */
    public PlaylistModel setFileType(FileType fileType) {
        a(fileType.getCode());
        return this;
    }

    public PlaylistModel setName(String name) {
        l(name);
        return this;
    }

    public PlaylistModel setFavorite(boolean favorite) {
        b(favorite);
        return this;
    }

    /**
     * Maps the stored code back with FileType.fromCode, so an unknown code reads as MIC, for
     * example 9 becomes MIC.
     */
    public FileType getFileType() {
        return FileType.fromCode(l());
    }

    public PlaylistModel setCreatedAt(long createdAt) {
        c(createdAt);
        return this;
    }

    public PlaylistModel setAlbum(String album) {
        i(album);
        return this;
    }

    public boolean isFavorite() {
        return r();
    }

    public PlaylistModel withUuid(String uuid) {
        setUuid(uuid);
        return this;
    }

    public String getName() {
        return u();
    }

    public PlaylistModel setTitle(String title) {
        g(title);
        return this;
    }

    public String getAlbum() {
        return o();
    }

    /**
     * Assigns a fresh random UUID string, replacing any uuid already set.
     */
    public PlaylistModel generateUuid() {
        setUuid(UUID.randomUUID().toString());
        return this;
    }

    public PlaylistModel setArtist(String artist) {
        h(artist);
        return this;
    }

    /**
     * Passes the stored duration to TimeFormatter.format; an unset duration is 0.
     */
    public String getFormattedDuration() {
        return TimeFormatter.format(t() != 0 ? t() : 0L);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getDuration() {
        return t();
    }

    public String getUuid() {
        return k();
    }

    public String getTitle() {
        return m();
    }

    /**
     * Falls back to the literal N/A when no artist is stored, so this getter does not return null.
     */
    public String getDisplayArtist() {
        return n() != null ? n() : "N/A";
    }


    /**
     * Accessor pairs: c/s createdAt, d/t duration, g/m title, h/n artist, i/o album, j/p composer,
     * k(String)/q coverPath, a/l() fileType, b/r favorite, l(String)/u name, and k() reads uuid.
     */
    @Override
    public void c(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public long s() {
        return createdAt;
    }

    @Override
    public void d(long duration) {
        this.duration = duration;
    }

    @Override
    public void g(String title) {
        this.title = title;
    }

    @Override
    public void h(String artist) {
        this.artist = artist;
    }

    @Override
    public void i(String album) {
        this.album = album;
    }

    @Override
    public void j(String composer) {
        this.composer = composer;
    }

    @Override
    public String k() {
        return uuid;
    }

    @Override
    public void a(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Returns the fileType code; the overload l(String) sets name instead, so the argument list
     * decides which field is touched.
     */
    @Override
    public int l() {
        return fileType;
    }

    @Override
    public void l(String name) {
        this.name = name;
    }

    @Override
    public String m() {
        return title;
    }

    @Override
    public String n() {
        return artist;
    }

    @Override
    public String o() {
        return album;
    }

    @Override
    public String p() {
        return composer;
    }

    @Override
    public String q() {
        return coverPath;
    }

    /**
     * Sets coverPath, while the no-argument k() returns uuid.
     */
    @Override
    public void k(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public boolean r() {
        return favorite;
    }

    @Override
    public void b(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public long t() {
        return duration;
    }

    /**
     * Backs getName; setName writes through l(String).
     */
    @Override
    public String u() {
        return name;
    }

}
